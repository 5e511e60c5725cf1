package com.belreto.nativelib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belreto.googlesign.ShieldActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays Unity's part, and the sign-in screen's, under Robolectric: signs in twice, then out.
 * Not a test: the README's example command runs it with -Dexample.sdk, -Dexample.id and
 * -Dexample.token; with no id the player cancels.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    /** Unity's Sign call; gives the ShieldActivity it started, or null when nothing started. */
    static ShieldActivity sign(Activity unity, String sdkName, UnityListener listener) {
        NativeLib.getInstance().Sign(sdkName, listener);
        Intent started = shadowOf(unity).getNextStartedActivity();
        return started == null ? null : Robolectric.buildActivity(ShieldActivity.class, started).setup().get();
    }

    /** Answers the sign-in screen that shield opened with the given account, or cancelled for no id. */
    static void answerSignIn(ShieldActivity shield, String id, String token) {
        Intent screen = shadowOf(shield).getNextStartedActivity();
        if (screen == null) {
            return;
        }
        Intent answer = id == null ? null : new Intent().putExtra("id", id).putExtra("idToken", token);
        shadowOf(shield).receiveResult(screen, id == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
    }

    @Test
    public void run() {
        Activity unity = Robolectric.setupActivity(Activity.class);
        UnityPlayer.currentActivity = unity;
        UnityListener listener = new UnityListener() {
            @Override
            public void SignResult(String json) {
                System.out.println("SignResult " + json);
            }

            @Override
            public void SignOutResult() {
                System.out.println("SignOutResult");
            }
        };
        // The second Sign takes the cached account while its ID token is valid, with no sign-in screen.
        for (int i = 0; i < 2; i++) {
            ShieldActivity shield = sign(unity, System.getProperty("example.sdk", "GoogleSign"), listener);
            if (shield == null) {
                return;
            }
            answerSignIn(shield, System.getProperty("example.id"), System.getProperty("example.token"));
        }
        NativeLib.getInstance().SignOut();
    }
}
