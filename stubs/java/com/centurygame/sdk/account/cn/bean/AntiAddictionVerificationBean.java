// Stand-in for the CG SDK's AntiAddictionVerificationBean: the result of an anti-addiction check,
// carrying the error that says why play is not allowed.
package com.centurygame.sdk.account.cn.bean;

import com.centurygame.sdk.CGError;

public class AntiAddictionVerificationBean {
    private final CGError mCGError;

    public AntiAddictionVerificationBean(CGError cgError) {
        mCGError = cgError;
    }

    public CGError getCGError() {
        return mCGError;
    }

    /**
     * For example {"error":{"code":2305,"msg":"..."}}.
     */
    public String toJsonString() {
        return "{\"error\":" + mCGError.toJsonString() + "}";
    }
}
