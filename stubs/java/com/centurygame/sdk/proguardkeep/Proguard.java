// Stand-in for the CG SDK's Proguard: a marker interface for classes kept whole by ProGuard.
package com.centurygame.sdk.proguardkeep;

public interface Proguard {
}
