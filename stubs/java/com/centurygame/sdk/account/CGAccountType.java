// Stand-in for the CG SDK's CGAccountType: the login types the game asks for.
package com.centurygame.sdk.account;

public enum CGAccountType {
    Cache,
    Express,
    WeChat,
    TapTap
}
