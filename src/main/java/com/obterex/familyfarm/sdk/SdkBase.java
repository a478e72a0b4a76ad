package com.obterex.familyfarm.sdk;

import android.content.Intent;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the SDKs that SdkManager drives. The lifecycle methods are empty here for subclasses to
 * override.
 */
public abstract class SdkBase {
    /**
     * One instance per class, created on first request.
     */
    private static final Map<Class<? extends SdkBase>, SdkBase> s_instances = new HashMap<>();

    protected Cocos2dxActivity mActivity = null;

    /**
     * The class needs a public no-argument constructor.
     */
    public static synchronized <T extends SdkBase> T getInstance(Class<T> cls) {
        SdkBase instance = s_instances.get(cls);
        if (instance == null) {
            try {
                instance = cls.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new RuntimeException("cannot create " + cls.getName(), e);
            }
            s_instances.put(cls, instance);
        }
        return cls.cast(instance);
    }

    public void onCreate(Cocos2dxActivity activity) {
        mActivity = activity;
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
