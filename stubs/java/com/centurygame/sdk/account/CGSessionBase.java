// Stand-in for the CG SDK's CGSessionBase: a signed-in session (fpid, session key, account type).
package com.centurygame.sdk.account;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Only guest sessions exist here. A guest has no social account, e-mail or mobile, so those
 * getters return empty strings.
 */
public class CGSessionBase {
    private final String mFpid;
    private final String mSessionKey;
    private final CGAccountType mAccountType;

    /**
     * A new guest session with a fresh random fpid and session key.
     */
    CGSessionBase(CGAccountType accountType) {
        mFpid = UUID.randomUUID().toString();
        mSessionKey = UUID.randomUUID().toString().replace("-", "");
        mAccountType = accountType;
    }

    public String getFpid() {
        return mFpid;
    }

    public String getSessionKey() {
        return mSessionKey;
    }

    /**
     * The type's name, e.g. "Express".
     */
    public String getAccountType() {
        return mAccountType.name();
    }

    public String getSnsAccessToken() {
        return "";
    }

    public String getSnsName() {
        return "";
    }

    public String getEmail() {
        return "";
    }

    public String getMobile() {
        return "";
    }

    public String toJsonString() {
        JsonObject r = new JsonObject();
        r.addProperty("fpid", getFpid());
        r.addProperty("session_key", getSessionKey());
        r.addProperty("account_type", getAccountType());
        r.addProperty("sns_access_token", getSnsAccessToken());
        r.addProperty("sns_name", getSnsName());
        r.addProperty("email", getEmail());
        r.addProperty("mobile", getMobile());
        return r.toString();
    }
}
