/*
 * Full-screen activity that runs a Google sign-in asking for an ID token for clientID and for the
 * email, then passes the outcome to NativeLib.SignResult as JSON and closes. onCreate starts the
 * flow. A still-valid cached account is reported at once; otherwise the sign-in screen is launched
 * and onActivityResult reports what it returns. Both paths go through GetAccountInfo and
 * CreationJsonData, which build the user_id, session_id and success fields.
 */
package com.belreto.googlesign;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.belreto.nativelib.NativeLib;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import org.json.JSONObject;

public class ShieldActivity extends Activity {
    /**
     * Passed to requestIdToken, so any returned ID token is issued for this client ID.
     */
    private String clientID = "YOUR_CLIENT_ID.apps.googleusercontent.com";
    private String TAG = "Unity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        GoogleSign();
    }

    private void GoogleSign() {
        try {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(clientID)
                    .requestEmail()
                    .build();
            // A cached account whose ID token is still valid skips the sign-in screen, so the result
            // is sent and the activity closes at once.
            GoogleSignInAccount lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(this);
            if (lastSignedInAccount != null && lastSignedInAccount.getIdToken() != null && !lastSignedInAccount.isExpired()) {
                Log.d(TAG, "IsSign: 已登录，直接获取数据");
                GetAccountInfo(lastSignedInAccount);
                finish();
            } else {
                GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                // Request code 1 is never checked in onActivityResult, so any result arriving
                // there is treated as the sign-in result.
                startActivityForResult(signInIntent, 1);
            }
        } catch (Exception e) {
            Log.e(TAG, "GoogleSign: ", e);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        try {
            Log.d(TAG, "handleSignInResult: 登录成功");
            // getResult throws when sign-in failed or was cancelled, and the catch turns that into
            // a failure report.
            GetAccountInfo(task.getResult(ApiException.class));
        } catch (Exception e) {
            Log.d(TAG, "handleSignInResult: 登录异常");
            GetAccountInfo(null);
        }
        // Closes the shield whatever the outcome, so the launching activity comes back to the
        // front.
        finish();
    }

    @Override
    protected void onResume() {
        // Any requested orientation other than landscape is reset to unspecified before resuming.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        super.onResume();
    }

    private void GetAccountInfo(GoogleSignInAccount account) {
        Log.d(TAG, "GetAccountInfo: ");
        String userID = null;
        String idToken = null;
        boolean isSuccess = false;
        // A null account yields success false. Because JSONObject.put with a null value removes
        // the key, user_id and session_id are then absent from the JSON, as session_id is for an
        // account without an ID token.
        if (account != null) {
            isSuccess = true;
            idToken = account.getIdToken();//验证token
            userID = account.getId();//获取用户id
        }
        //登录结果回调
        NativeLib.getInstance().SignResult(CreationJsonData(userID, idToken, isSuccess).toString());
    }

    private JSONObject CreationJsonData(String userID, String userToken, boolean isSuccess) {
        JSONObject data = new JSONObject();
        try {
            data.put("user_id", userID);//平台id
            data.put("session_id", userToken);//平台验证标志
            data.put("success", isSuccess);
        } catch (Exception e) {
            Log.e(TAG, "CreationJsonData: 创建json文件失败", e);
        }
        return data;
    }
}
