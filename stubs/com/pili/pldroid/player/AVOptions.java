// Stand-in for Qiniu PLDroidPlayer 2.x (not served): integer player options; PLVideoTextureView honours KEY_START_POSITION (ms).
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    public static final String KEY_START_POSITION = "start-position";

    private final Map<String, Integer> mValues = new HashMap<>();

    public void setInteger(String key, int value) {
        mValues.put(key, value);
    }

    public int getInteger(String key, int defaultValue) {
        Integer v = mValues.get(key);
        return v == null ? defaultValue : v;
    }
}
