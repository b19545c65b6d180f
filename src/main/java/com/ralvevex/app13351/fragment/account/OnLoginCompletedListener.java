/*
 * Callback run when a login finishes, passing no result.
 */
package com.ralvevex.app13351.fragment.account;

public interface OnLoginCompletedListener {
    void onLoginCompleted(); 
}
