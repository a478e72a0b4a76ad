/*
 * China-channel adapter that forwards the game activity's lifecycle, intent and activity-result
 * callbacks to the SdkManager singleton. Platform SDKs are registered in onCreate before the
 * create call is forwarded, so later callbacks reach them. Saving instance state and exiting the
 * game do nothing here.
 */
package com.obterex.familyfarm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.multidex.MultiDex;

import com.obterex.familyfarm.Native.NFFUtils;
import com.obterex.familyfarm.sdk.SdkManager;

public class FFSChannelImp extends FFSChannel {
    FFSChannelImp(FamilyFarm instance) {
        super(instance);
    }

    @Override
    public FFS_CHANNEL getChannel() {
        return FFS_CHANNEL.FFS_CHANNEL_CHINA;
    }

    @Override
    public void onAttachBaseContext(Context base) {
        // Installs multidex on the held game instance rather than on the passed base context.
        MultiDex.install(mInstance);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration must come first so that the following onCreate and every later forwarded
        // callback reach the registered SDKs.
        SdkManager.getInstance().registerSdkByPlatform();
        SdkManager.getInstance().onCreate(mInstance);
    }

    @Override
    public void onStart() {
        SdkManager.getInstance().onStart();
    }

    @Override
    public void onStop() {
        SdkManager.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        SdkManager.getInstance().onDestroy();
        // The process is killed only after the SDKs have handled destroy.
        NFFUtils.killApp();
    }

    @Override
    public void onResume() {
        SdkManager.getInstance().onResume();
    }

    @Override
    public void onPause() {
        SdkManager.getInstance().onPause();
    }

    @Override
    public void onNewIntent(Intent intent) {
        SdkManager.getInstance().onNewIntent(intent);
    }

    @Override
    public void onSaveInstance(Bundle outState) {

    }

    @Override
    public void onExitGame() {

    }

    @Override
    public boolean shouldShowRequestPermission(Activity activity, String permission) {
        // Returns true when the user has denied this permission before without choosing not to be
        // asked again.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SdkManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
