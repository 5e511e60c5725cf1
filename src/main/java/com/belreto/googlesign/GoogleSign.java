/*
 * Bridges the native layer's sign-in and sign-out requests to Google Sign-In, using the activity
 * found through NativeLib.GetUnityActivity. Signing in only opens ShieldActivity, which reports
 * its own result. Signing out builds a client with email-only options and, once the sign-out task
 * completes, reports back through NativeLib.SignOutResult.
 */
package com.belreto.googlesign;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.belreto.nativelib.ChannelSDK;
import com.belreto.nativelib.NativeLib;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Loaded by reflection in NativeLib.Sign, where SDK name "GoogleSign" becomes
 * com.belreto.googlesign.GoogleSign, so renaming or moving this class breaks loading.
 */
public class GoogleSign implements ChannelSDK {
    private String TAG = GoogleSign.class.getSimpleName();

    @Override
    public void OnSign() {
        Activity curActivity = NativeLib.GetUnityActivity();
        // Without a current activity there is nothing to launch from, so the request is dropped
        // and no result reaches the listener.
        if (curActivity == null) {
            Log.e(TAG, "OnSign: NativeLib.GetUnityActivity() == null");
            return;
        }
        curActivity.startActivity(new Intent(curActivity, ShieldActivity.class));
    }

    @Override
    public void OnSignOut() {
        Activity curActivity = NativeLib.GetUnityActivity();
        if (curActivity == null) {
            Log.e(TAG, "OnSignOut: NativeLib.GetUnityActivity() == null");
            return;
        }
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        GoogleSignIn.getClient(curActivity, signInOptions)
                .signOut()
                .addOnCompleteListener(curActivity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // The task's outcome is not checked, so a failed sign-out is reported the
                        // same way as a successful one.
                        NativeLib.getInstance().SignOutResult();
                    }
                });
    }
}
