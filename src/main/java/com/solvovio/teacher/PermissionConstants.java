/*
 * Holds, as a constant, the name of the app-specific permission used for JPush messages.
 */
package com.solvovio.teacher;

public final class PermissionConstants {
    public static final class JPushPermission {
        public static final String JPUSH_MESSAGE_PERMISSION = "com.solvovio.teacher.permission.JPUSH_MESSAGE";
    }
}
