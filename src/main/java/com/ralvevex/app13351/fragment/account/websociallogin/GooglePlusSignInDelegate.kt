/*
 * Signs a user in with Google for a fragment. It uses the last signed-in account if one exists,
 * otherwise tries a silent sign-in and falls back to the interactive sign-in activity. The
 * callbacks are kept in fields so a result arriving later through onActivityResult can reach them,
 * so the hosting fragment must forward its results here.
 */
package com.ralvevex.app13351.fragment.account.websociallogin

import android.content.Intent

import androidx.fragment.app.Fragment

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

class GooglePlusSignInDelegate {

    /**
     * Set only on the path without a cached account; handling a result before they are set throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onSignInSuccessListener: (GoogleSignInAccount) -> Unit
    private lateinit var onSignInFailedListener: (ApiException) -> Unit

    fun startSignInActivityForResult(fragment: Fragment,
                                     onSuccess: (GoogleSignInAccount) -> Unit,
                                     onFailed: (ApiException) -> Unit) {
        // The fragment must be attached, since a null context throws here.
        val context = fragment.context!!
        val lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(context)
        if (lastSignedInAccount != null) {
            // A cached account is reported synchronously, onFailed is never called, and the stored
            // listeners stay unchanged.
            onSuccess.invoke(lastSignedInAccount)
        } else {
            onSignInSuccessListener = onSuccess
            onSignInFailedListener = onFailed

            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken("default_web_client_id")
                    .requestEmail()
                    .build()

            val googleSignInClient = GoogleSignIn.getClient(context, gso)
            val task = googleSignInClient.silentSignIn()
            // If silent sign-in fails, the interactive activity's result comes back through
            // onActivityResult with request code 1000.
            task.addOnCompleteListener { silentTask ->
                if (silentTask.isSuccessful) {
                    handleSignInResult(silentTask)
                } else {
                    fragment.startActivityForResult(googleSignInClient.signInIntent, SIGN_IN_REQUEST_CODE)
                }
            }
        }
    }

    fun onActivityResult(requestCode: Int, data: Intent?) {
        // Other request codes are ignored, and the result code is not checked because a failure
        // surfaces through the task.
        if (requestCode == SIGN_IN_REQUEST_CODE) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult rethrows the task's ApiException, which is passed to the failure listener.
            val signInAccount = completedTask.getResult(ApiException::class.java)
            onSignInSuccessListener.invoke(signInAccount!!)
        } catch (e: ApiException) {
            onSignInFailedListener.invoke(e)
        }
    }

    companion object {
        private const val SIGN_IN_REQUEST_CODE = 1000
    }
}
