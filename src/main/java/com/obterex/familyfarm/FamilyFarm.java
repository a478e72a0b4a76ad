package com.obterex.familyfarm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.obterex.familyfarm.Native.NFFUtils;
import com.obterex.sns.FacebookServiceAndroidImpl;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.util.Map;

/**
 * Main game activity. It owns the channel, the web-view layer and the tracking handler, and
 * forwards its lifecycle to the channel and to FacebookServiceAndroidImpl.
 */
public class FamilyFarm extends Cocos2dxActivity {
    private final static String TAG = "FamilyFarm";
    /**
     * Orders recorded by recordPurchaseHistory, keyed by order id.
     */
    private final static String PURCHASE_HISTORY_PREFS = "purchase_history";

    /**
     * The running activity, set at the start of onCreate.
     */
    private static FamilyFarm s_instance = null;

    private FFSChannel m_channel = null;
    private WebViewHandler m_webViewHandler = null;
    private TrackingHandler m_trackingHandler = null;

    public static FamilyFarm sharedInstance() {
        return s_instance;
    }

    public FFSChannel getChannel() {
        return m_channel;
    }

    public WebViewHandler getWebViewHandler() {
        return m_webViewHandler;
    }

    public TrackingHandler getTrackingHandler() {
        return m_trackingHandler;
    }

    /**
     * The channel is created here, before onCreate, so that it can install secondary dex files
     * before any class in them is loaded.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        m_channel = new FFSChannelImp(this);
        m_channel.onAttachBaseContext(base);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        s_instance = this;
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        PermissionUtil.INSTANCE.init(this);

        m_webViewHandler = new WebViewHandler();
        m_webViewHandler.instantiate();

        m_trackingHandler = new TrackingHandler();

        FacebookServiceAndroidImpl.sharedInstance().setActivity(this);
        FacebookServiceAndroidImpl.sharedInstance().onCreate(savedInstanceState);

        m_channel.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        m_channel.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        m_channel.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        m_channel.onResume();
        FacebookServiceAndroidImpl.sharedInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        m_channel.onPause();
        FacebookServiceAndroidImpl.sharedInstance().onPause();
    }

    /**
     * The channel comes last, since on this channel it ends the process.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        FacebookServiceAndroidImpl.sharedInstance().onDestroy();
        m_channel.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        m_channel.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        m_channel.onSaveInstance(outState);
        FacebookServiceAndroidImpl.sharedInstance().onSaveInstanceState(outState);
    }

    /**
     * Public, because FamilyFarmCN overrides it as public. Facebook login and share results
     * arrive here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        m_channel.onActivityResult(requestCode, resultCode, data);
        FacebookServiceAndroidImpl.sharedInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.INSTANCE.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public void exitGame() {
        Log.d(TAG, "exitGame");
        m_channel.onExitGame();
        NFFUtils.exitGame();
    }

    /**
     * Keeps the order in the app's SharedPreferences, content stored under the order id.
     */
    public void recordPurchaseHistory(String orderId, String content) {
        Log.d(TAG, "recordPurchaseHistory: orderId=" + orderId);
        SharedPreferences prefs = getSharedPreferences(PURCHASE_HISTORY_PREFS, Context.MODE_PRIVATE);
        prefs.edit().putString(orderId, content).apply();
    }

    /**
     * Reads the recorded orders back and logs each one. On this channel the payment SDK itself
     * re-delivers unfinished orders through its delegate.
     */
    public void checkPendingReceipt() {
        SharedPreferences prefs = getSharedPreferences(PURCHASE_HISTORY_PREFS, Context.MODE_PRIVATE);
        Map<String, ?> orders = prefs.getAll();
        Log.d(TAG, "checkPendingReceipt: " + orders.size() + " recorded order(s)");
        for (Map.Entry<String, ?> order : orders.entrySet()) {
            Log.d(TAG, "checkPendingReceipt: orderId=" + order.getKey() + ", content=" + order.getValue());
        }
    }

    /**
     * Tells the game whether saveImageToPhotoLibrary wrote the image.
     */
    public static native void onSaveImage(boolean result);

    /**
     * Tells the game that the privacy step is done and the SDK install was requested.
     */
    public native void onPrivacyReadyCommon();
}
