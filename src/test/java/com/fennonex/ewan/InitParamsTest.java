/*
 * Tests that InitParams reads key=value lines into its settings, both from configs.txt through
 * GameUtils.getConfigs and from a given list. It also tests that defaults are kept for missing,
 * unknown or malformed lines.
 */
package com.fennonex.ewan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fennonex.ewan.utils.GameUtils;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InitParamsTest {

    @Test
    public void readsTheKeysOfConfigsTxt() {
        // configs.txt has a blank line before GameUrl=: the settings after it are read too
        InitParams params = new InitParams(GameUtils.getConfigs(RuntimeEnvironment.getApplication()));
        assertEquals("10001", params.getAppId());
        assertEquals("0123456789abcdef0123456789abcdef", params.getSignKey());
        assertEquals("20001", params.getPacketId());
        assertEquals("https://h5.game.example/index.html", params.getGameUrl());
        assertTrue(params.isEnableCache());
        assertEquals(104857600L, params.getMaxCacheSize());
        assertFalse(params.isClearCache());
    }

    @Test
    public void skipsLinesWithoutKeyAndKeepsDefaults() {
        // After trimming, "AppId=7=x" splits at the first '=', giving "7=x". The later lower-case
        // "appid=8" does not replace it. EnableCache=0 gives false and ClearCache=1 gives true.
        InitParams params = new InitParams(Arrays.asList("# 注释", "", "  AppId=7=x  ", "Unknown=1",
                "EnableCache=0", "ClearCache=1", "appid=8"));
        assertEquals("7=x", params.getAppId());
        assertEquals("", params.getSignKey());
        assertEquals("", params.getGameUrl());
        assertFalse(params.isEnableCache());
        assertTrue(params.isClearCache());
        assertEquals(0L, params.getMaxCacheSize());

        // A null list is accepted and leaves every default: caching on and empty strings.
        InitParams none = new InitParams(null);
        assertTrue(none.isEnableCache());
        assertEquals("", none.getPacketId());
    }
}
