/*
 * Bridges a Unity game to a sign-in SDK chosen at run time by name. Sign loads that SDK class by
 * reflection and starts sign-in, and the SDK reports back through SignResult and SignOutResult to
 * the stored Unity listener. All state lives in one shared instance, so Sign must run before any
 * results can reach a listener.
 */
package com.belreto.nativelib;

import android.app.Activity;
import android.util.Log;

import java.lang.reflect.Field;

public class NativeLib {
    private String TAG = NativeLib.class.getSimpleName();
    private String curSDKName;
    private ChannelSDK curSDK;
    private static NativeLib m_instance;
    private UnityListener curListener;

    private NativeLib() {
        if (m_instance == null) m_instance = this;
        Log.d(TAG, "NativeLib:调用构造函数 ");
    }

    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static NativeLib getInstance() {
        if (m_instance == null) {
            m_instance = new NativeLib();
        }
        return m_instance;
    }

    public void Sign(String SDKName, UnityListener unityListener) {
        curListener = unityListener;
        // For example, "GoogleSign" gives com.belreto.googlesign.GoogleSign.
        curSDKName = "com.belreto." + SDKName.toLowerCase() + "." + SDKName;
        Log.d(TAG, "Sign: SDKName = " + curSDKName);
        try {
            // A missing class or failed cast is only logged, and the listener stays set.
            curSDK = (ChannelSDK) Class.forName(curSDKName).newInstance();
            curSDK.OnSign();
        } catch (Exception e) {
            Log.e(TAG, "Sign: ", e);
        }
    }

    public void SignResult(String json) {
        if (curListener != null) curListener.SignResult(json);
        else
            Log.e(TAG, "SignResult: curListener == null : 未能初始化Unity监听");
    }

    public void SignOut() {
        try {
            curSDK.OnSignOut();
        } catch (Exception e) {
            // If the call fails, for example because curSDK was cleared by SignOutResult, a fresh
            // instance is built from the last name and sign-out is retried.
            try {
                curSDK = (ChannelSDK) Class.forName(curSDKName).newInstance();
                curSDK.OnSignOut();
            } catch (Exception ex) {
                Log.e(TAG, "SignOut: ", ex);
            }
        }
    }

    public void SignOutResult() {
        if (curListener != null) {
            curListener.SignOutResult();
            // Clearing both ends the session, so later results are only logged until Sign runs
            // again.
            curListener = null;
            curSDK = null;
        } else Log.e(TAG, "SignOutResult: curListener == null : 未能初始化Unity监听");
    }

    public static Activity GetUnityActivity() {
        Activity curActivity = null;
        try {
            Class<?> c = Class.forName("com.unity3d.player.UnityPlayer");
            Field f = c.getDeclaredField("currentActivity");
            // The field is static, so get ignores its argument, and null is returned if the Unity
            // player class is absent.
            curActivity = (Activity) f.get(c);
        } catch (Exception e) {
            Log.e("NativeLib", "GetUnityActivity: ", e);
        }
        return curActivity;
    }
}
