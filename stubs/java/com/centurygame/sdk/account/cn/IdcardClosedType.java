// Stand-in for the CG SDK's IdcardClosedType: whether the id card window may be closed.
package com.centurygame.sdk.account.cn;

public enum IdcardClosedType {
    CONFIGURABLE
}
