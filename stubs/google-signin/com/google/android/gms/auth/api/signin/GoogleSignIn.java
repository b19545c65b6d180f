// Stand-in for Google Sign-In (play-services-auth): com.google.android.gms.auth.api.signin.GoogleSignIn. The device's signed-in account is the e-mail
// in the system property google.signin.account; without it every sign-in fails with ApiException 12501 (cancelled).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private static final int SIGN_IN_CANCELLED = 12501;

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String email = System.getProperty("google.signin.account");
        return email == null || email.isEmpty() ? null : new GoogleSignInAccount(email);
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        return deviceAccountTask();
    }

    static Task<GoogleSignInAccount> deviceAccountTask() {
        GoogleSignInAccount account = getLastSignedInAccount(null);
        return account != null ? Tasks.forResult(account) : Tasks.forException(new ApiException(SIGN_IN_CANCELLED));
    }
}
