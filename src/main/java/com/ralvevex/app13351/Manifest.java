/*
 * Declares one permission name constant, C2D_MESSAGE, scoped under the app's package.
 */
package com.ralvevex.app13351;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.ralvevex.app13351.permission.C2D_MESSAGE";
    }
}
