package com.ralvevex.app13351.model.network;

/**
 * A social login provider of Config/Login. Java, so Kotlin callers may read isActive both as a
 * property and through isActive().
 */
public class LoginTypeModel {
    private String provider;
    private boolean isActive;
    private String iconPath;

    public String getProvider() {
        return provider;
    }

    public boolean isActive() {
        return isActive;
    }

    public String getIconPath() {
        return iconPath;
    }
}
