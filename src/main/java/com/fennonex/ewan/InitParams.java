/*
 * Parses the packaged config lines, given as key=value text, into the values used for SDK init and
 * web view caching. Defaults are set first, so a missing line, an unknown key or a null or empty
 * list leaves a field at its default.
 */
package com.fennonex.ewan;

import android.util.Log;

import com.fennonex.ewan.utils.StringUtil;

import java.util.List;

public class InitParams {

    private String appId;

    private String signKey;

    private String packetId;

    private String gameUrl;

    private boolean enableCache;

    private long maxCacheSize;

    private boolean clearCache;

    /**
     * Parses each line by splitting on the first equals sign only, so a value may itself contain
     * '='. Only the whole line is trimmed: "AppId = x" yields the key "AppId " and the value " x",
     * which match no known key.
     */
    public InitParams(List<String> configs) {
        // 设置默认值
        setDefault();
        // 解析配置文件
        if (configs != null && !configs.isEmpty()) {
            for (String item : configs) {
                if (StringUtil.isEmpty(item)) {
                    continue;
                }
                // A line of only spaces trims to empty, has no '=', and is skipped.
                item = item.trim();
                if (!item.contains("=")) {
                    continue;
                }
                String key = item.split("=", 2)[0];
                String value = item.split("=", 2)[1];
                if (key.equals("AppId")) {
                    appId = value;
                } else if (key.equals("SignKey")) {
                    signKey = value;
                } else if (key.equals("PacketId")) {
                    packetId = value;
                } else if (key.equals("GameUrl")) {
                    gameUrl = value;
                } else if (key.equals("EnableCache")) {
                    // Only the exact value "1" enables the cache; "true" or "yes" disable it.
                    enableCache = value.equals("1");
                } else if (key.equals("MaxCacheSize")) {
                    // A non-numeric value throws NumberFormatException out of the constructor.
                    maxCacheSize = Long.parseLong(value);
                } else if (key.equals("ClearCache")) {
                    clearCache = value.equals("1");
                }
            }
            // packetId is never null here, because setDefault sets it to "" and split never yields
            // null.
            if (packetId.equals("10000")) {
                Log.d("cw_demo", toString());
            }
        }
    }

    private void setDefault() {
        appId = "";
        signKey = "";
        packetId = "";
        gameUrl = "";
        enableCache = true;
        // 0 is the size passed to the web view settings when the config has no MaxCacheSize line.
        maxCacheSize = 0L;
        clearCache = false;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSignKey() {
        return signKey;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public boolean isEnableCache() {
        return enableCache;
    }

    public void setEnableCache(boolean enableCache) {
        this.enableCache = enableCache;
    }

    public long getMaxCacheSize() {
        return maxCacheSize;
    }

    public void setMaxCacheSize(long maxCacheSize) {
        this.maxCacheSize = maxCacheSize;
    }

    public boolean isClearCache() {
        return clearCache;
    }

    public void setClearCache(boolean clearCache) {
        this.clearCache = clearCache;
    }

    @Override
    public String toString() {
        return "InitParams [appId=" + appId + ", signKey=" + signKey + ", packetId=" + packetId + ", gameUrl=" + gameUrl
                + ", enableCache=" + enableCache + ", clearCache=" + clearCache + ", maxCacheSize=" + maxCacheSize
                + "]";
    }

}
