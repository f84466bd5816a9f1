/*
 * Holds the app's C2D_MESSAGE permission name as a constant.
 */
package com.dorsalio.chat.app;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.dorsalio.chat.app.permission.C2D_MESSAGE";
    }
}
