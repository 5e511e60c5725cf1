/*
 * Drives NativeLib's Sign and SignOut through UnityExample's helpers, using a plain Robolectric
 * Activity set as UnityPlayer.currentActivity in Unity's place. Each helper call launches a
 * ShieldActivity and answers the sign-in screen it opens. The listener records every callback in
 * calls, so each test checks both the payloads and how many arrived. setUp clears the static
 * account in GoogleSignIn before each test so that no sign-in leaks between tests. The orientation
 * test builds ShieldActivity directly, without Sign.
 */
package com.belreto.nativelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.belreto.googlesign.ShieldActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// The sign-in stand-in reads the clock that ShadowSystemClock moves.
@Config(instrumentedPackages = "com.google.android.gms")
@RunWith(RobolectricTestRunner.class)
public class NativeLibTest {
    /**
     * JUnit makes a new test instance per method, so this list starts empty in every test and
     * keeps callbacks in arrival order.
     */
    private final List<String> calls = new ArrayList<>();
    private final UnityListener listener = new UnityListener() {
        @Override
        public void SignResult(String json) {
            calls.add(json);
        }

        @Override
        public void SignOutResult() {
            calls.add("SignOutResult");
        }
    };
    private Activity unity;

    @Before
    public void setUp() {
        // Sign launches the shield from this activity, which is why the tests read started intents
        // from its shadow.
        unity = Robolectric.setupActivity(Activity.class);
        UnityPlayer.currentActivity = unity;
        // The sign-in stand-in remembers its account for the whole process.
        GoogleSignIn.getClient(unity, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
    }

    /**
     * Returns null when Sign started nothing; the callers that pass this straight to shadowOf
     * expect a shield to be started.
     */
    private ShieldActivity openShield() {
        return UnityExample.sign(unity, "GoogleSign", listener);
    }

    /**
     * A null id answers the screen as cancelled, and a null token stores an account that has no
     * token.
     */
    private ShieldActivity signIn(String id, String token) {
        ShieldActivity shield = openShield();
        UnityExample.answerSignIn(shield, id, token);
        return shield;
    }

    @Test
    public void signInWithNewAccountSendsIdAndToken() {
        ShieldActivity shield = signIn("42", "token-42");
        assertEquals(Arrays.asList("{\"user_id\":\"42\",\"session_id\":\"token-42\",\"success\":true}"), calls);
        assertTrue(shield.isFinishing());
    }

    @Test
    public void signInWithCachedAccountAnswersAtOnce() {
        signIn("7", "token-7");
        calls.clear();
        ShieldActivity shield = openShield();
        // No intent was started because the cached account already answered.
        assertNull(shadowOf(shield).getNextStartedActivity());
        assertEquals(Arrays.asList("{\"user_id\":\"7\",\"session_id\":\"token-7\",\"success\":true}"), calls);
        assertTrue(shield.isFinishing());
    }

    @Test
    public void cachedAccountWithoutValidTokenOpensSignInScreen() {
        signIn("7", null);
        // The token-less account does not count, so a sign-in screen opens; that screen is never
        // answered, so it adds no call.
        assertNotNull(shadowOf(openShield()).getNextStartedActivity());
        signIn("7", "token-7");
        // The token expires at sign-in time plus 3,600,000 ms, and isExpired uses >=, so advancing
        // exactly one hour is enough to expire it.
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        assertNotNull(shadowOf(openShield()).getNextStartedActivity());
        // One result for each of the two answered sign-ins; the two unanswered screens add
        // nothing.
        assertEquals(2, calls.size());
    }

    @Test
    public void cancelledSignInSendsOnlyFailure() {
        signIn(null, null);
        assertEquals(Arrays.asList("{\"success\":false}"), calls);
    }

    @Test
    public void signOutReportsOnceAndForgetsListenerAndAccount() {
        signIn("7", "token-7");
        calls.clear();
        // After SignOut, the late SignResult must not reach the listener, which is why calls holds
        // only the sign-out.
        NativeLib.getInstance().SignOut();
        NativeLib.getInstance().SignResult("late");
        assertEquals(Arrays.asList("SignOutResult"), calls);
        assertNotNull(shadowOf(openShield()).getNextStartedActivity());
        // openShield registered the listener again, so the first of these two SignOut calls
        // reports and the second, with no listener, adds nothing.
        NativeLib.getInstance().SignOut();
        NativeLib.getInstance().SignOut();
        assertEquals(Arrays.asList("SignOutResult", "SignOutResult"), calls);
    }

    @Test
    public void signStartsNothingForUnknownSdkOrWithoutUnityActivity() {
        NativeLib.getInstance().Sign("NoSuchSign", listener);
        assertNull(shadowOf(unity).getNextStartedActivity());
        // A null activity must start nothing and must not call the listener.
        UnityPlayer.currentActivity = null;
        NativeLib.getInstance().Sign("GoogleSign", listener);
        assertNull(shadowOf(unity).getNextStartedActivity());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void shieldKeepsOnlyLandscapeOnResume() {
        ActivityController<ShieldActivity> controller = Robolectric.buildActivity(ShieldActivity.class).setup();
        ShieldActivity shield = controller.get();
        shield.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        controller.pause().resume();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, shield.getRequestedOrientation());
        // Portrait is not kept: the next resume resets it to UNSPECIFIED, while landscape
        // survived.
        shield.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        controller.pause().resume();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, shield.getRequestedOrientation());
    }
}
