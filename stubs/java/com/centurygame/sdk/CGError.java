// Stand-in for the CG SDK's CGError: an error code and message.
package com.centurygame.sdk;

import com.google.gson.JsonObject;

public class CGError {
    private final int mCode;
    private final String mMsg;

    public CGError(int code, String msg) {
        mCode = code;
        mMsg = msg;
    }

    public int getErrCode() {
        return mCode;
    }

    /**
     * For example {"code":3001,"msg":"payment service unavailable"}.
     */
    public String toJsonString() {
        JsonObject r = new JsonObject();
        r.addProperty("code", mCode);
        r.addProperty("msg", mMsg);
        return r.toString();
    }
}
