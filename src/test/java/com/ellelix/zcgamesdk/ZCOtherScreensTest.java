package com.ellelix.zcgamesdk;

import static com.ellelix.zcgamesdk.ZCHost.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.ellelix.zcgamesdk.internal.InternalConfig;
import com.ellelix.zcgamesdk.plugin.ZCPluginAsync;
import com.ellelix.zcserver.ZCServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Screens and parts that a caller outside this tree starts: coupon choice, invite, plugin, older screens. */
@RunWith(RobolectricTestRunner.class)
public class ZCOtherScreensTest {

    private final ZCHost host = new ZCHost();
    private final ZCServer server = ZCHost.server();

    @Test
    public void pluginIsDownloadedToItsPlace() throws Exception {
        byte[] plugin = "zc plugin build 2".getBytes(StandardCharsets.UTF_8);
        String url = server.publish("zcsdk_plugin.apk", plugin);
        File target = new File(InternalConfig.PLUGIN_FILE_PATH);
        target.getParentFile().mkdirs();

        new ZCPluginAsync(host.game).loadPlugin(url);
        await(target::exists);
        assertArrayEquals(plugin, Files.readAllBytes(target.toPath()));
        List<Intent> sent = shadowOf(host.game.getApplication()).getBroadcastIntents();
        assertEquals(Uri.fromFile(target), sent.get(sent.size() - 1).getData());
    }
}
