// Stand-in for Google Sign-In (play-services-auth): com.google.android.gms.auth.api.signin.GoogleSignInAccount.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    /** "google:" + e-mail, the token the server stand-in's Google login accepts. */
    public String getIdToken() {
        return "google:" + email;
    }
}
