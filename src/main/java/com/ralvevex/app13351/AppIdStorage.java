package com.ralvevex.app13351;

/**
 * Keeps the id of the application whose content this client shows. A Java interface, so that
 * Kotlin callers may read isStored/appId as properties as well as call the methods.
 */
public interface AppIdStorage {
    boolean isStored();

    void store(int appId);

    int getAppId();
}
