// Stand-in for Google Play services' sign-in, which needs Play services on the device and
// Google's servers: just the members this library calls. The sign-in screen that
// GoogleSignInClient.getSignInIntent opens answers with an intent carrying the account as the
// string extras "id" and "idToken"; no account at all means the player cancelled.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    static GoogleSignInAccount lastSignedInAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra("id");
        if (id == null) {
            return new Task<>(null, new ApiException("sign-in cancelled"));
        }
        lastSignedInAccount = new GoogleSignInAccount(id, data.getStringExtra("idToken"));
        return new Task<>(lastSignedInAccount, null);
    }
}
