// Stand-in for the CG SDK's UserInfo: the game user's details that CGSdk.logUserInfoUpdate logs.
package com.centurygame.sdk.internal;

import com.google.gson.JsonObject;

public class UserInfo {
    private final JsonObject mInfo = new JsonObject();

    public void update(String gameServerId, String gameUserId, String gameUserName, String level, String vipLevel, boolean isCreateRole) {
        mInfo.addProperty("gameServerId", gameServerId);
        mInfo.addProperty("gameUserId", gameUserId);
        mInfo.addProperty("gameUserName", gameUserName);
        mInfo.addProperty("level", level);
        mInfo.addProperty("vipLevel", vipLevel);
        mInfo.addProperty("isCreateRole", isCreateRole);
    }

    /**
     * The details as JSON, for the log.
     */
    @Override
    public String toString() {
        return mInfo.toString();
    }
}
