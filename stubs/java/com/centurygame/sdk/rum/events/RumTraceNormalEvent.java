// Stand-in for the CG SDK's RumTraceNormalEvent: a RUM event, a key and its properties.
package com.centurygame.sdk.rum.events;

import com.google.gson.JsonObject;

public class RumTraceNormalEvent {
    private final String mKey;
    private final JsonObject mProperties;

    public RumTraceNormalEvent(String key, JsonObject properties) {
        mKey = key;
        mProperties = properties;
    }

    /**
     * The key and properties, for the log.
     */
    @Override
    public String toString() {
        return mKey + " " + mProperties;
    }
}
