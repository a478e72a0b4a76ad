/*
 * Keeps the game's main activity informed of what the privacy screen decided and passes lifecycle
 * events on to CGSdk. onCreate copies two boolean extras from the launching intent into static
 * fields, which outlive any single instance of the activity. Activity results and permission
 * results are then forwarded to CGSdk on the UI thread. The base class sees activity results
 * before CGSdk does, but sees permission results after it.
 */
package com.obterex.familyfarm;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.centurygame.sdk.CGSdk;

public class FamilyFarmCN extends FamilyFarm {
	private final static String TAG = "FamilyFarm";
	/**
	 * Both flags stay false when no intent or extra is present, and each later onCreate overwrites
	 * them.
	 */
	private static boolean s_isFromPrivacyActivity = false;
	private static boolean s_isClickAgreeFromPrivacyActivity = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "FamilyFarmCN_onCreate");

		Intent intent = getIntent();
		if (intent != null) {
			//get info.from activity_1
			s_isFromPrivacyActivity = intent.getBooleanExtra("isFromPrivacyActivity", false);
			s_isClickAgreeFromPrivacyActivity = intent.getBooleanExtra("isClickAgreeFromPrivacyActivity", false);
			Log.d(TAG, "onCreate: s_isFromPrivacyActivity=" + s_isFromPrivacyActivity);
			Log.d(TAG, "onCreate: s_isClickAgreeFromPrivacyActivity=" + s_isClickAgreeFromPrivacyActivity);
		}
        // The SDK receives the same saved state bundle, which may be null on a fresh start.
        FamilyFarm.sharedInstance().runOnUiThread(() -> CGSdk.onCreate(FamilyFarmCN.this, savedInstanceState));
	}

	@Override
    public void onActivityResult(final int requestCode,final int resultCode,final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        FamilyFarm.sharedInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CGSdk.onActivityResult(FamilyFarmCN.this,requestCode,resultCode,data);
            }
        });
    }

	@Override
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        FamilyFarm.sharedInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CGSdk.onRequestPermissionsResult(requestCode,permissions,grantResults);
                // Runs inside the posted runnable, so the base class handles the result only after
                // CGSdk does, and possibly after this method has returned.
                FamilyFarmCN.super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        });
    }

	@Override
    protected void onDestroy(){
        super.onDestroy();
    }

	/**
	 * True only when the privacy screen showed its dialog during this launch and the user tapped
	 * agree; a stored earlier agreement gives false.
	 */
	public static boolean isClickAgreeFromPrivacyActivity() {
		return s_isClickAgreeFromPrivacyActivity;
	}
}
