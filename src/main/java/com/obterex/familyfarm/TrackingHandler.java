package com.obterex.familyfarm;

import android.provider.Settings;

/**
 * Reads the device's advertising id from the system settings.
 */
public class TrackingHandler {
    private final static String ADVERTISING_ID = "advertising_id";

    /**
     * Returns null where the device has no advertising id.
     */
    public String getAdId() {
        return Settings.Secure.getString(FamilyFarm.sharedInstance().getContentResolver(), ADVERTISING_ID);
    }
}
