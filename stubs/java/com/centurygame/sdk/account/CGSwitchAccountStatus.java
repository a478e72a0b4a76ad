// Stand-in for the CG SDK's CGSwitchAccountStatus. The stand-in never switches accounts, so no
// status is ever reported and the enum has no values.
package com.centurygame.sdk.account;

public enum CGSwitchAccountStatus {
}
