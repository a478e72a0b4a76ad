// Stand-in for the CG SDK's CGSettings: the install settings, made with CGSettings.Build.
package com.centurygame.sdk;

public class CGSettings {
    public enum PlatformType {
        android
    }

    /**
     * Read by CGSdk.install, which logs it.
     */
    final PlatformType platformType;

    private CGSettings(PlatformType platformType) {
        this.platformType = platformType;
    }

    public static class Build {
        private PlatformType mPlatformType;

        public Build setPlatformType(PlatformType platformType) {
            mPlatformType = platformType;
            return this;
        }

        public CGSettings builder() {
            return new CGSettings(mPlatformType);
        }
    }
}
