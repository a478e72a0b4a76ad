/*
 * Connects the game's SDK service calls to the CenturyGame SDK and sends results back as numbered
 * responses through mSdk.onResponse(code, success, payload). init sets the protocol URLs, reports
 * response 13 and calls onPrivacyReady, which sets the device guid once and installs the SDK. When
 * the install succeeds, the account, payment, Bugly, help and anti-addiction delegates are
 * registered and response 3 is sent. Most public calls queue their SDK work through runOnUiThread,
 * and most SDK callbacks pass back through runOnGLThread before responding. Successful logins go
 * through onCheckSessionSucc, which sends the session JSON and then calls OpenGameServerIn.
 */
package com.obterex.familyfarm;

import android.util.Log;

import com.centurygame.sdk.CGError;
import com.centurygame.sdk.CGSdk;
import com.centurygame.sdk.CGSettings;
import com.centurygame.sdk.ContextConstantUtils;
import com.centurygame.sdk.account.CGAccount;
import com.centurygame.sdk.account.CGAccountType;
import com.centurygame.sdk.account.CGSessionBase;
import com.centurygame.sdk.account.CGSwitchAccountStatus;
import com.centurygame.sdk.account.bean.CountryCallingCodeBean;
import com.centurygame.sdk.account.cn.AntiAddiction.PreventingAddictionPresenter;
import com.centurygame.sdk.account.cn.CGAccountCN;
import com.centurygame.sdk.account.cn.IdcardClosedType;
import com.centurygame.sdk.account.cn.bean.AntiAddictionVerificationBean;
import com.centurygame.sdk.bugly.CGBuglyHelper;
import com.centurygame.sdk.internal.UserInfo;
import com.centurygame.sdk.marketing.thinkinggame.CGThinkinggameHelper;
import com.centurygame.sdk.payment.CGPayment;
import com.centurygame.sdk.payment.cn.CGPaymentCNHelper;
import com.centurygame.sdk.rum.CGRum;
import com.centurygame.sdk.rum.events.RumTraceNormalEvent;
import com.centurygame.sdk.support.CGShowHelpViewInterface;
import com.centurygame.sdk.support.smarthelp.CGSmarthelpHelper;
import com.centurygame.sdk.utils.SystemUtil;
import com.obterex.familyfarm.Native.NFFUtils;
import com.google.gson.JsonObject;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Concrete service built around the FFSDianDianSDK passed to the superclass; mSdk and mLoginType
 * come from that superclass, and each SDK outcome reaches the game as a numeric code, a success
 * flag and a string payload.
 */
public class FFSDianDianServiceImp extends FFSDianDianService {
    /**
     * Read and reset to false by the onLogout delegate callback, so a true value triggers at most
     * one automatic login() after the next logout.
     */
    private boolean mWillReloginOnLogout = false;

    FFSDianDianServiceImp(FFSDianDianSDK sdk) {
        super(sdk);
    }

    @Override
    public void init() {
        Log.d("FFSDianDianService", "init: ");
        ContextConstantUtils.USER_PRIVACY_PROTOCOL_URL = "https://legal.example/privacy.html";
        ContextConstantUtils.USER_SERVER_PROTOCOL_URL = "https://legal.example/termsofservice.html";

        // Response 13 is sent on the caller's thread with an empty payload, before any of the work
        // that onPrivacyReady queues.
        mSdk.onResponse(13,true,"");

        onPrivacyReady();
    }

    /**
     * Called only from onPrivacyReady, under its once-only guard. The two ad config params are set
     * before CGSdk.install is called, all inside one queued UI task.
     */
    private void installSDK(){
        FamilyFarm.sharedInstance().runOnUiThread(()-> {
            Log.d("FFSDianDianService", "installSDK: ");
            ContextConstantUtils.setConfigParams("AD_TOPON_CSJ_CONTROLLER","true");
            ContextConstantUtils.setConfigParams("AD_TOPON_SIGMOB_CONTROLLER","true");
            CGSdk.install(new CGSettings.Build().setPlatformType(CGSettings.PlatformType.android).builder(),
                    new CGSdk.OnInstallSdkListener() {
                        @Override
                        public void onSuccess() {
                            // The success path passes through runOnGLThread and back to
                            // runOnUiThread, then checks isSdkInstalled again. If that check
                            // fails, only a log line is written and the game gets neither response
                            // 3 nor response 4.
                            FamilyFarm.sharedInstance().runOnGLThread(() -> FamilyFarm.sharedInstance().runOnUiThread(()->{

                                if(!CGSdk.isSdkInstalled()){
                                    Log.d("FFSDianDianService", "installSDK: onSuccess: install sdk fail");
                                    return;
                                }

                                Log.d("FFSDianDianService", "installSDK: onSuccess: install sdk succ");

                                // Each init method queues its own runOnUiThread task, so
                                // registration is only queued, not necessarily finished, when
                                // response 3 is posted below.
                                initAccountDelegate();
                                initPaymentDelegate();
                                initBugly();
                                initHelpshift();
                                initPreventingAddiction();

                                FamilyFarm.sharedInstance().runOnGLThread(()->{
                                    mSdk.onResponse(3,true,"install sdk succ");
                                });
                            }));
                        }

                        @Override
                        public void onError(CGError error) {
                            // Response 4 carries a fixed text. The full error JSON goes only to
                            // logcat.
                            FamilyFarm.sharedInstance().runOnGLThread(()->{
                                Log.e("FFSDianDianService", "installSDK: onError: install sdk fail"+error.toJsonString());
                                mSdk.onResponse(4,true,"install sdk fail");
                            });
                        }
                    });
            // Written as soon as CGSdk.install returns, which can be before either listener
            // callback runs.
            Log.d("FFSDianDianService", "installSDK: end");
        });
    }

    /**
     * Entered from onLoginSuccess and onBindOrLoginSuccess. Builds the session JSON on the UI
     * runner, starts a social-info bind, sends response 0 and finally calls OpenGameServerIn. If a
     * put throws JSONException, the partly filled object is still sent.
     */
    private void onCheckSessionSucc(CGSessionBase session){
        FamilyFarm.sharedInstance().runOnUiThread(()-> {
            Log.d("FFSDianDianService", "onCheckSessionSucc: ");
            // Channel fields appear under both snake_case and camelCase keys. With the constants
            // below, the object starts as
            // {"channel_name":"centurygame","channel_id":8,"channelName":"centurygame","channelId":8,...},
            // followed by the session fields.
            JSONObject object = new JSONObject();
            try {
                object.put("channel_name",getChannelName());
                object.put("channel_id",getChannelId());
                object.put("channelName",getChannelName());
                object.put("channelId",getChannelId());
                object.put("token", session.getSnsAccessToken());
                object.put("fpid",session.getFpid());
                object.put("session_key",session.getSessionKey());
                object.put("account_type",session.getAccountType());
                object.put("email",session.getEmail());
                object.put("mobile",session.getMobile());
                object.put("sns_name",session.getSnsName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String sessionData = object.toString();

            // The outcome of this bind arrives later through the delegate's onBindSocialInfo,
            // which only reports it to RUM.
            CGAccount.getInstance().bindSocialInfo(true);

            // the session data holds the token and session key, so only the fpid is logged
            logRum("cn android onLoginSuccess fpid="+session.getFpid());

            FamilyFarm.sharedInstance().runOnGLThread(()->{
                mSdk.onResponse(0,true,sessionData);
            });
            // Called after response 0 is posted. OpenGameServerIn queues yet another UI task, so
            // the game server starts after this task ends.
            OpenGameServerIn();
        });
    }
    /**
     * Installs one CGAccount delegate. Login success and bind-or-login success both end in
     * response 0 through onCheckSessionSucc. Login error and bind error both send response 1, bind
     * success sends 17 and logout sends 5. The remaining callbacks only log.
     */
    private void initAccountDelegate(){
        FamilyFarm.sharedInstance().runOnUiThread(() -> {
            CGAccount.Delegate accountDelegate = new CGAccount.Delegate(){
                @Override
                public void onAuthorizeVipMallUserCallback(CGError cgError) { }

                @Override
                public void onCloseUserCenter() {
                    FamilyFarm.sharedInstance().runOnGLThread(() -> {
                        Log.d("FFSDianDianService", "onCloseUserCenter: ");
                    });

                }

                @Override
                public void onLoginSuccess(CGSessionBase cgSessionBase) {
                    // Moves to the GL runner first. onCheckSessionSucc then queues its own work
                    // back on the UI runner.
                    FamilyFarm.sharedInstance().runOnGLThread(() -> {
                                Log.d("FFSDianDianService", "onLoginSuccess: ");
                                onCheckSessionSucc(cgSessionBase);
                            });
                }

                @Override
                public void onLoginError(CGError cgError) {
                    FamilyFarm.sharedInstance().runOnGLThread(()->{
                        String errStr = cgError.toJsonString();
                        String msg = "cn android onLoginError errStr="+errStr;
                        Log.e("FFSDianDianService", msg);
                        // Response 1 is sent with success false and the error JSON as payload.
                        mSdk.onResponse(1,false,errStr);
                        logRum(msg);
                    });
                }

                @Override
                public void onBindAccountSuccess(CGSessionBase cgSessionBase) {
                    FamilyFarm.sharedInstance().runOnGLThread(()->{
                        String rst = cgSessionBase.toJsonString();
                        Log.d("FFSDianDianService", "onBindAccountSuccess: ");
                        // Unlike response 0, response 17 carries the whole session from
                        // toJsonString rather than the selected fields.
                        mSdk.onResponse(17,true,rst);
                    });
                }

                @Override
                public void onBindAccountError(CGError cgError) {
                    FamilyFarm.sharedInstance().runOnGLThread(()->{
                        String errStr = cgError.toJsonString();
                        String msg = "cn android onBindAccountError errStr="+errStr;
                        Log.e("FFSDianDianService", msg);
                        // Uses the same response 1 as a login error, so the game cannot tell the
                        // two apart by code alone.
                        mSdk.onResponse(1,false,errStr);
                        logRum(msg);
                    });
                }

                @Override
                public void onResetPasswordPending(String s) {
                    FamilyFarm.sharedInstance().runOnGLThread(() -> {
                        Log.d("FFSDianDianService", "onResetPasswordPending: "+s);
                    });
                }

                @Override
                public void onResetPasswordError(CGError cgError) {
                    FamilyFarm.sharedInstance().runOnGLThread(() -> {
                        Log.e("FFSDianDianService","onResetPasswordError: "+cgError.toJsonString());
                    });
                }

                @Override
                public void onLogout() {
                    FamilyFarm.sharedInstance().runOnGLThread(() -> {
                        Log.d("FFSDianDianService", "cn android onLogout");
                        // Response 5 is sent before the relogin flag is checked, so the game sees
                        // the logout even when a new login follows.
                        mSdk.onResponse(5,true,"");

                        // The flag is copied and cleared before login() is called, so one request
                        // causes at most one relogin, even if that login leads to another logout.
                        boolean relogin = mWillReloginOnLogout;
                        mWillReloginOnLogout = false;
                        if (relogin){
                            login();
                        }
                    });


                }

                @Override
                public void onBindOrLoginSuccess(boolean succ, CGSessionBase cgSessionBase) {
                    FamilyFarm.sharedInstance().runOnGLThread(() -> {
                        Log.e("FFSDianDianService","onBindOrLoginSuccess: succ="+succ);
                        // succ is only logged. The session is handled exactly like a normal login
                        // success whatever its value.
                        onCheckSessionSucc(cgSessionBase);
                    });
                }

                @Override
                public void onBindOrLoginError(CGError cgError) {
                    FamilyFarm.sharedInstance().runOnGLThread(() -> {
                        Log.e("FFSDianDianService","onBindOrLoginError: errStr="+cgError.toJsonString());
                        // Forwards to this delegate's onLoginError, which posts again through
                        // runOnGLThread, so response 1 arrives one hop later than for a direct
                        // login error.
                        onLoginError(cgError);
                    });
                }


                @Override
                public void onBindSocialInfo(boolean succ, JSONArray bindsocialInfo) {
                    FamilyFarm.sharedInstance().runOnGLThread(() -> {
                        Log.d("FFSDianDianService","onBindSocialInfo: ");
                        String msg;
                        // bindsocialInfo is read only when succ is true.
                        if (succ){
                            msg = "cn android onBindSocialInfo succ=true, "+bindsocialInfo.toString();
                        }else{
                            msg = "cn android onBindSocialInfo succ=false";
                        }
                        logRum(msg);
                    });
                }

                @Override
                public void onUserCenterOpenFailed() {

                }

                @Override
                public void onBindOrLoginWithConfirm(String s) {
                    FamilyFarm.sharedInstance().runOnGLThread(() -> {
                        Log.d("FFSDianDianService", "onBindOrLoginWithConfirm: "+s);
                    });
                }

                @Override
                public void onSendSmsCodeSuccess(String s) {
                    FamilyFarm.sharedInstance().runOnGLThread(() -> {
                        Log.d("FFSDianDianService", "onSendSmsCodeSuccess: "+s);
                    });
                }

                @Override
                public void onSendSmsCodeError(CGError cgError) {
                    FamilyFarm.sharedInstance().runOnGLThread(() -> {
                        Log.e("FFSDianDianService","onSendSmsCodeError: "+cgError.toJsonString());
                    });
                }


                @Override
                public void onCountryCallingCodeSuccess(List<CountryCallingCodeBean> list) {
                    FamilyFarm.sharedInstance().runOnGLThread(() -> {
                        Log.d("FFSDianDianService", "onCountryCallingCodeSuccess: ");
                    });
                }

                @Override
                public void onCountryCallingCodeError(CGError cgError) {
                    FamilyFarm.sharedInstance().runOnGLThread(() -> {
                        Log.e("FFSDianDianService","onCountryCallingCodeError: "+cgError.toJsonString());
                    });
                }

                @Override
                public void onResetMobilePasswordSuccess(String s) {
                    FamilyFarm.sharedInstance().runOnGLThread(() -> {
                        Log.d("FFSDianDianService", "onResetMobilePasswordSuccess: "+s);
                    });
                }

                @Override
                public void onResetMobilePasswordError(CGError cgError) {
                    FamilyFarm.sharedInstance().runOnGLThread(() -> {
                        Log.e("FFSDianDianService","onResetMobilePasswordError: "+cgError.toJsonString());
                    });
                }

                @Override
                public void onCgIdAutoLogin(String s, String s1, String s2) {
                    FamilyFarm.sharedInstance().runOnGLThread(() -> {
                        Log.d("FFSDianDianService", "onCgIdAutoLogin: s="+s+", s1="+s1+", s2="+s2);
                    });
                }


                @Override
                public void onSwitchPGSAccountStatus(CGSwitchAccountStatus status, CGAccountType accountType, boolean b, String s, String s1) {
                    FamilyFarm.sharedInstance().runOnGLThread(() -> {
                        Log.d("FFSDianDianService", "onSwitchPGSAccountStatus: ");
                    });
                }

                @Override
                public void onNeedVIPMAllAuthorization() {

                }
            };

            // Replaces any delegate set earlier on the CGAccount singleton.
            CGAccount.getInstance().setDelegate(accountDelegate);

        });
    }
    /**
     * Installs the CN payment delegate. Order creation sends 11, purchase success sends 8 in two
     * payload shapes, purchase errors send 9 or 10, and order info sends 23 or 24.
     */
    private void initPaymentDelegate(){
        FamilyFarm.sharedInstance().runOnUiThread(() -> {
            CGPayment.Delegate paymentDelegate = new CGPayment.Delegate() {
                @Override
                public void onInitializeSuccess(String s) {
                    FamilyFarm.sharedInstance().runOnGLThread(() -> {
                        Log.d("FFSDianDianService", "onInitializeSuccess: "+s);
                    });
                }

                @Override
                public void onInitializeError(CGError cgError) {
                    FamilyFarm.sharedInstance().runOnGLThread(() -> {
                        Log.e("FFSDianDianService","onInitializeError: "+cgError.toJsonString());
                    });
                }

                @Override
                public void onCreateOrderIdComplete(String productId, String orderId, String throughCargo) {
                    FamilyFarm.sharedInstance().runOnGLThread(()->{
                        Log.d("FFSDianDianService", "onCreateOrderIdComplete: productId="+productId+", orderId="+orderId+", throughCargo="+throughCargo);
                        // Response 11 carries only the order id; product id and through cargo
                        // go only to logcat.
                        mSdk.onResponse(11,true,orderId);
                        String msg = "purchase ordered: "+orderId;
                        logRum(msg);
                    });
                }

                @Override
                public void onPurchaseSuccess(String productId, String throughCargo) {
                    FamilyFarm.sharedInstance().runOnGLThread(() -> {
                        Log.d("FFSDianDianService", "onPurchaseSuccess: productId"+productId+", throughCargo="+throughCargo);

                        // Response 8 payload example: productId "p1" with throughCargo "abc" gives
                        // {"throughCargo":"abc","productId":"p1"}.
                        JsonObject r = new JsonObject();
                        r.addProperty("throughCargo",throughCargo);
                        r.addProperty("productId",productId);
                        mSdk.onResponse(8,true,r.toString());
                        String msg = "purchase success: productId="+productId+", throughCargo="+throughCargo;
                        logRum(msg);
                    });
                }

                @Override
                public void OnPurchaseSuccessWithOrderId(String productId, String orderId) {
                    FamilyFarm.sharedInstance().runOnGLThread(()->{
                        Log.d("FFSDianDianService", "OnPurchaseSuccessWithOrderId: productId="+productId+", orderId="+orderId);
                        // Same response 8, but with orderId in place of throughCargo, so the game
                        // must check which key is present.
                        JsonObject r = new JsonObject();
                        r.addProperty("orderId",orderId);
                        r.addProperty("productId",productId);
                        mSdk.onResponse(8,true,r.toString());
                        String msg = "purchase success: productId="+productId+", orderId="+orderId;
                        logRum(msg);
                    });
                }

                @Override
                public void onPurchaseError(CGError cgError) {
                    FamilyFarm.sharedInstance().runOnGLThread(()-> {
                        int errCode = cgError.getErrCode();
                        String errStr = cgError.toJsonString();
                        Log.e("FFSDianDianService", "onPurchaseError: "+errStr);
                        // codes 3018, 3037 and 3038 are reported as response 10, all others as response 9
                        switch(errCode) {
                            case 1400:
                            case 1401:
                            case 1402:
                            case 1403:
                            case 1404:
                            case 1405:
                            case 3027:
                            case 3029:
                            case 3031:
                            case 3032:
                            case 3033:
                            case 3035:
                            case 3036:
                                // The payload is the error code as a decimal string. For example,
                                // errCode 1401 sends response 9 with "1401".
                                mSdk.onResponse(9,false,Integer.toString(errCode));
                                break;
                            case 3018:
                            case 3037:
                            case 3038:
                                // Example: errCode 3037 sends response 10 with payload "3037".
                                mSdk.onResponse(10,false,Integer.toString(errCode));
                                break;
                            default:
                                mSdk.onResponse(9,false,Integer.toString(errCode));
                                break;
                        }
                        // The full error JSON goes to RUM after the response is posted.
                        logRum(errStr);
                    });
                }

                @Override
                public void onCheckOnGoingSubScriptOrder(String s) {
                    FamilyFarm.sharedInstance().runOnGLThread(() -> {
                        Log.d("FFSDianDianService", "onCheckOnGoingSubScriptOrder: s="+s);
                    });
                }

                @Override
                public void onOrderInfoSuccess(String s, String s1) {
                    FamilyFarm.sharedInstance().runOnGLThread(() -> {
                        Log.d("FFSDianDianService", "onOrderInfoSuccess: s="+s+", s1="+s1);
                        // Only the first string is passed on in response 23. s1 goes to logcat
                        // only.
                        mSdk.onResponse(23,true,s);

                    });
                }

                @Override
                public void onOrderInfoError(CGError cgError) {
                    FamilyFarm.sharedInstance().runOnGLThread(() -> {
                        String errStr = cgError.toJsonString();
                        Log.e("FFSDianDianService", "onOrderInfoError: "+errStr);
                        // Response 24 is sent with success true, and the error JSON is its
                        // payload.
                        mSdk.onResponse(24,true,errStr);
                    });
                }

            };
            CGPaymentCNHelper.getInstance().setDelegate(paymentDelegate);
        });
    }
    /**
     * Bugly is initialized with the application context, the app id string, getChannelName()
     * ("centurygame") and false.
     */
    private void initBugly(){
        FamilyFarm.sharedInstance().runOnUiThread(()->{
            Log.d("FFSDianDianService", "initBugly: ");
            CGBuglyHelper.initialize(FamilyFarm.getContext(), "YOUR_BUGLY_APP_ID",getChannelName(),false);
        });
    }
    private void initHelpshift(){
        FamilyFarm.sharedInstance().runOnUiThread(() -> {
                    // Registers the help callbacks. onReceiveCSMessage always forwards the count
                    // as response 25. The other two callbacks only log and send nothing.
                    CGSmarthelpHelper.getInstance().setDelegate(
                            new CGShowHelpViewInterface.ShowSmartHelpCallback() {
                                @Override
                                public void onReceiveCSMessage(int count, CGError error) {
                                    if (error != null) {
                                        Log.d("FFSDianDianService", "[CGSmarthelpHelper] onReceiveCSMessage: err="+error.toJsonString()+" count="+count);
                                    } else {
                                    Log.d("FFSDianDianService", "[CGSmarthelpHelper] onReceiveCSMessage: succ! count="+count);
                                    }
                                    FamilyFarm.sharedInstance().runOnGLThread(()->{
                                        // Sent even when error is non-null. For example, a count
                                        // of 3 gives payload "3" with success true.
                                        mSdk.onResponse(25,true,Integer.toString(count));
                                    });

                                }

                                @Override
                                public void onShowHelpViewCallback(CGError error) {
                                    if (error != null) {
                                        Log.d("FFSDianDianService", "[CGSmarthelpHelper] onShowHelpViewCallback: err="+error.toJsonString());
                                    } else {
                                        Log.d("FFSDianDianService", "[CGSmarthelpHelper] onShowHelpViewCallback: succ!");
                                    }
                                }

                                @Override
                                public void onCloseCSView(CGError error) {
                                    if (error != null) {
                                        Log.d("FFSDianDianService", "[CGSmarthelpHelper] onCloseCSView: err="+error.toJsonString());
                                    } else {
                                        Log.d("FFSDianDianService", "[CGSmarthelpHelper] onCloseCSView: succ!");
                                    }
                                }
                            });
                }
        );
    }
    private void initPreventingAddiction(){
        FamilyFarm.sharedInstance().runOnUiThread(()->{
                // Registers the anti-addiction delegate. A real-name success sends response 20. A
                // real-name error is only logged. Play-check results are mapped to responses 18,
                // 19 or 21 by error code.
                PreventingAddictionPresenter.setPreventingAddictionDelegate(new PreventingAddictionPresenter.PreventingAddictionDelegate() {
                    @Override
                    public void OnRealNameAuthSuccess() {
                        FamilyFarm.sharedInstance().runOnGLThread(()->{
                            Log.d("FFSDianDianService", "OnRealNameAuthSuccess: ");
                            mSdk.onResponse(20,true,"");
                        });
                    }

                    @Override
                    public void OnAccountRealNameAuthError(CGError cgError) {
                        FamilyFarm.sharedInstance().runOnGLThread(() -> {
                            Log.e("FFSDianDianService","OnAccountRealNameAuthError: "+cgError.toJsonString());
                        });
                    }

                    @Override
                    public void onAntiAddictioncCallable(boolean isPlayable, AntiAddictionVerificationBean antiAddictionVerificationBean) {
                        FamilyFarm.sharedInstance().runOnGLThread(() -> {
                            Log.e("FFSDianDianService","onAntiAddictioncCallable isPlayable:"+isPlayable+" onAntiAddictioncCallable:"+antiAddictionVerificationBean.toJsonString());
                            // The verification bean's error is read only when play is not allowed.
                            // When isPlayable is true, nothing is sent to the game.
                            if(!isPlayable){
                                // The code is read from the CGError held in the verification bean.
                                int errCode = antiAddictionVerificationBean.getCGError().getErrCode();
                                Log.e("FFSDianDianService", "onAntiAddictioncCallable: errCode="+errCode);
                                switch (errCode){
                                    // 2305 falls through and also sends response 18
                                    case 2305:{
                                        Log.e("FFSDianDianService", "onAntiAddictioncCallable: event=kNeedRealNameAuth");
                                        mSdk.onResponse(19,true,"");
                                    }
                                    // Reached directly by 2306, which sends only response 18, or
                                    // by fall-through from 2305, which sends 19 and then 18.
                                    case 2306:{
                                        mSdk.onResponse(18,true,"");
                                        break;
                                    }
                                    // Codes 2502 to 2504 send response 21 with the code as
                                    // payload, for example "2503". Any other code sends nothing.
                                    case 2502:
                                    case 2503:
                                    case 2504:
                                        mSdk.onResponse(21,true,""+errCode);
                                    default:
                                        break;
                                }

                            }
                        });
                    }
                });

        });
    }

    /**
     * Set on the first run of onPrivacyReady's UI task. Every later run returns early, so the guid
     * is set and the SDK installed at most once.
     */
    private boolean privacyOnReadyCalled=false;
    private String mPrivacyStr = "";
    /**
     * Everything runs on the UI runner. The first run sets the guid, queues installSDK and posts
     * onPrivacyReadyCommon to the GL runner. Later runs only log.
     */
    private void onPrivacyReady() {
        FamilyFarm.sharedInstance().runOnUiThread(()->{
            Log.d("FFSDianDianService", "onPrivacyReady: ");
            if(privacyOnReadyCalled){
                Log.d("FFSDianDianService", "onPrivacyReady: end");
                return;
            }
            privacyOnReadyCalled = true;

            Log.d("FFSDianDianService", "onPrivacyReady: 1");

            String guid = NFFUtils.getAndroidId();
            Log.d("FFSDianDianService", "onPrivacyReady: guid="+guid);
            // The guid is set before installSDK is called, so it is already in place when the
            // install task runs.
            CGAccountCN.setGuid(guid);
            installSDK();


            FamilyFarm.sharedInstance().runOnGLThread(()->{
                FamilyFarm.sharedInstance().onPrivacyReadyCommon();
            });

            Log.d("FFSDianDianService", "onPrivacyReady: end");
        });

    }

    @Override
    public void traceServiceMonitoring(String s, String s1, String s2, int i, int i1, int i2) {
        FamilyFarm.sharedInstance().runOnUiThread(()->{
            Log.d("FFSDianDianService", "traceServiceMonitoring: ");
            if (!isPrivacyAuthority()){
                Log.d("FFSDianDianService", "traceServiceMonitoring: end !isPrivacyAuthority()");
                return;
            }
            Log.d("FFSDianDianService", "traceServiceMonitoring: 1");
            CGRum.getInstance().traceServiceMonitoring(s, s1, s2, i, i1, i2);
            Log.d("FFSDianDianService", "traceServiceMonitoring: end");
        });
    }

    @Override
    public void rumLogEvent(String key, String name, String desc, int channel, JSONObject extend) {
        FamilyFarm.sharedInstance().runOnUiThread(() -> {
            Log.d("FFSDianDianService", "rumLogEvent: ");
            if (!isPrivacyAuthority()){
                Log.d("FFSDianDianService", "rumLogEvent: end !isPrivacyAuthority()");
                return;
            }
            Log.d("FFSDianDianService", "rumLogEvent: 1");
            JsonObject r = new JsonObject();
            r.addProperty("log",name);
            r.addProperty("module", desc);
            r.addProperty("config_etag","channel_"+channel);
            // traceEvent is inside the same try as the copy loop, so a JSONException during
            // copying drops the whole event.
            try {
                for (Iterator it = extend.keys(); it.hasNext(); ) {
                    String ke = (String) it.next();
                    r.addProperty(ke, extend.getString(ke));
                }
                CGRum.getInstance().traceEvent(new RumTraceNormalEvent(key,r));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("FFSDianDianService", "rumLogEvent: end");
        });
    }

    @Override
    public void rumLogEvent(String key, String name, String desc, int channel, String numJsKey, String numJsVal) {
        FamilyFarm.sharedInstance().runOnUiThread(()-> {
            Log.d("FFSDianDianService", "rumLogEvent: ");
            if (!isPrivacyAuthority()){
                Log.d("FFSDianDianService", "rumLogEvent: end !isPrivacyAuthority()");
                return;
            }
            Log.d("FFSDianDianService", "rumLogEvent: 1");
            JsonObject r = new JsonObject();
            r.addProperty("log",name);
            r.addProperty("module", desc);
            r.addProperty("config_etag","channel_"+channel);
            if (!Objects.equals(numJsKey, "")) {
                r.addProperty(numJsKey,numJsVal);
            }
            CGRum.getInstance().traceEvent(new RumTraceNormalEvent(key,r));
            Log.d("FFSDianDianService", "rumLogEvent: end");
        });
    }

    /**
     * Passes an empty key, so the event carries only log, module and config_etag.
     */
    public void rumLogEvent(String key, String name, String desc, int channel) {
        rumLogEvent(key, name, desc, channel, "", "");
    }

    /**
     * Writes msg to logcat and sends it as a RUM event with key "ChinaIab", an empty module and
     * config_etag "channel_9". Before privacy consent, only the logcat line remains.
     */
    private void logRum(String msg) {
        Log.d("FFSDianDianService", msg);
        rumLogEvent("ChinaIab", msg, "", 9);
    }

    @Override
    public void setTGAUser(int code, String param) {
        FamilyFarm.sharedInstance().runOnUiThread(()->{
            Log.d("FFSDianDianService", "setTGAUser: ");
            CGThinkinggameHelper.getInstance().TGUserSet(param,code);
        });
    }
    @Override
    public void trackTGA(String name, String ext) {
        FamilyFarm.sharedInstance().runOnUiThread(()-> {
            Log.d("FFSDianDianService", "trackTGA: eventName="+name+" json="+name);
            JSONObject object = null;
            try {
                object = new JSONObject(ext);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.d("FFSDianDianService", "trackTGA: 111 eventName="+name+" json="+name);

            CGSdk.traceData(name, object, 2);
        });
    }

    @Override
    public void OpenGameServerIn() {
        FamilyFarm.sharedInstance().runOnUiThread(()-> {
            Log.d("FFSDianDianService", "OpenGameServerIn");
            CGSdk.startGameServer();
        });
    }

    @Override
    public void OpenGameServerOut() {
    }

    @Override
    public void login() {
        FamilyFarm.sharedInstance().runOnUiThread(()->{
            Log.d("FFSDianDianService", "login: ");

            if (CGAccount.getInstance().isUserLoggedIn()) {
                CGAccount.getInstance().login(CGAccountType.Cache);
            } else {
                Log.d("FFSDianDianService", "login: mLoginType="+mLoginType);
                if(mLoginType==3){
                    CGAccount.getInstance().login(CGAccountType.Express);
                }else if(mLoginType==2){
                    CGAccount.getInstance().login(CGAccountType.WeChat);
                }else if(mLoginType==8){
                    CGAccount.getInstance().login(CGAccountType.TapTap);
                }else{
                    CGAccount.getInstance().login();
                }
            }

        });
    }


    @Override
    public void logout() {
        FamilyFarm.sharedInstance().runOnUiThread(()->{
            Log.d("FFSDianDianService", "logout: ");
            CGAccount.getInstance().logout();
        });
    }

    @Override
    public void setLoginType(int loginType) {
        mLoginType = loginType;
        Log.i("FFSDianDianService", "FFSDianDianServiceImp setLoginType type == " + loginType);
    }

    @Override
    public boolean isLoggedIn() {
        return CGAccount.getInstance().isUserLoggedIn();
    }

    @Override
    public String getUserInfo() {
        CGSessionBase sb = CGAccount.getInstance().getSession();
        if(sb!=null){
            return sb.toJsonString();
        }else{
            return "";
        }
    }

    @Override
    public void getHelpshiftUnreadMsgCount() {

    }

    @Override
    public int getChannelId() {
        return 8;
    }

    @Override
    public String getChannelName() {
        return "centurygame";
    }

    @Override
    public void doPurchase(String paramsStr) {
        FamilyFarm.sharedInstance().runOnUiThread(() -> {
            if (!CGPaymentCNHelper.getInstance().canMakePurchases()) {
                Log.e("FFSDianDianService", "doPurchase: cannot purchase");
                return;
            } else {
                JSONObject param;
                try {
                    param = new JSONObject(paramsStr);
                } catch (JSONException e) {
                    FamilyFarm.sharedInstance().runOnGLThread(() -> {
                        mSdk.onResponse(12,false,"paramsStr not valid json str");
                    });
                    return;
                }
                String productId = "";
                try {
                    productId = param.getString("productId");
                } catch (JSONException e) {
                    FamilyFarm.sharedInstance().runOnGLThread(()->{
                        mSdk.onResponse(12,false,"productId is null");
                    });
                    return;
                }

                int serverId;
                try {
                    serverId = param.getInt("serverId");
                } catch (JSONException e) {
                    FamilyFarm.sharedInstance().runOnGLThread(()->{
                        mSdk.onResponse(12,false,"serverId is null");
                    });
                    return;
                }

                String through_cargo = "";
                try {
                    // A missing through_cargo keeps the default empty string, and the purchase
                    // still goes ahead.
                    through_cargo = param.getString("through_cargo");
                } catch (JSONException e) {
                }

                // Outcomes come back through the payment delegate as responses 11, 8, 9 or 10.
                CGPaymentCNHelper.getInstance().buy(productId,serverId+"",through_cargo);
            }
        });
    }



    @Override
    public void setPrivacyAuthority(boolean agree){
        super.setPrivacyAuthority(agree);
    }

    @Override
    public void showPrivacyWindow() {
        FamilyFarm.sharedInstance().runOnUiThread(()-> {
            Log.d("FFSDianDianService", "showPrivacyWindow: ");
            SystemUtil.showWebViewDialog(FamilyFarm.sharedInstance(), ContextConstantUtils.USER_PRIVACY_PROTOCOL_URL);
        });
    }

    @Override
    public void showUserServiceWindow() {
        FamilyFarm.sharedInstance().runOnUiThread(()->{
            Log.d("FFSDianDianService", "showUserServiceWindow: ");
            SystemUtil.showWebViewDialog(FamilyFarm.sharedInstance(), ContextConstantUtils.USER_SERVER_PROTOCOL_URL);
        });
    }

    @Override
    public void showUserCenter() {
        FamilyFarm.sharedInstance().runOnUiThread(()->{
            Log.d("FFSDianDianService", "showUserCenter: ");
            CGAccount.getInstance().showUserCenter();
        });
    }

    @Override
    public void showRealNameAutWindow(boolean b) {
        if (b) return;
        FamilyFarm.sharedInstance().runOnUiThread(()->{
            Log.d("FFSDianDianService", "showRealNameAutWindow: ");
            PreventingAddictionPresenter.getInstance().showBindIdCardWindow(IdcardClosedType.CONFIGURABLE);
        });
    }

    @Override
    public void onMinorOnlineRestrictionsCloseGame() {
        FamilyFarm.sharedInstance().runOnUiThread(() -> {
            Log.d("FFSDianDianService", "onMinorOnlineRestrictionsCloseGame: ");
            NFFUtils.exitGame();
        });
    }

    @Override
    public void onTrialTimeOutShowLogin() {
        logout();
    }

    @Override
    public void loadProducts(int[] productIdArray) {
        FamilyFarm.sharedInstance().runOnUiThread(() -> {
            if (productIdArray != null) {
                ArrayList<String> stringArray = new ArrayList<>();
                for (int productId : productIdArray) {
                    stringArray.add(String.valueOf(productId));
                }
                CGPaymentCNHelper.getInstance().startHelper(stringArray);
            }
        });
    }

    @Override
    public void showFAQs() {
        FamilyFarm.sharedInstance().runOnUiThread(() -> {
            Log.d("FFSDianDianService", "[CGSmarthelpHelper] before showFAQs: 1");
            CGSmarthelpHelper.getInstance().showHelpView(CGShowHelpViewInterface.CGSmartHelpViewType.FAQ);
            Log.d("FFSDianDianService", "[CGSmarthelpHelper] after showFAQs: 2");
        });
    }

    @Override
    public void showGuestLimitedWindow() {
    }

    @Override
    public void logUserInfoUpdate(String gameServerId, String gameUserId, String gameUserName, int level, int vipLevel, boolean isCreateRole) {

        FamilyFarm.sharedInstance().runOnUiThread(() -> {
            Log.d("FFSDianDianService", "FFSDianDianServiceImp logUserInfoUpdate gameServerId == " + gameServerId + ", gameUserId == " + gameUserId + ", gameUserName == " + gameUserName + ", level == " + level + ", vipLevel == " + vipLevel);
            UserInfo cgUserInfo = new UserInfo();
            cgUserInfo.update(gameServerId, gameUserId, gameUserName, "" + level, "" + vipLevel, isCreateRole);
            CGSdk.logUserInfoUpdate(cgUserInfo);
        });
    }

    @Override
    public void buglyLog(final String info) {
        FamilyFarm.sharedInstance().runOnUiThread(() -> {
            BuglyLog.d("log", info);
        });
    }

    @Override
    public void setBuglyUserLog(final String key,final String value) {
        FamilyFarm.sharedInstance().runOnUiThread(() -> {
            Log.d("FFSDianDianService", "setBuglyUserLog: ");
            CrashReport.putUserData(CrashReport.getContext(), key, value);
        });
    }
}
