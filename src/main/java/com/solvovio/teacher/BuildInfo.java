/*
 * Fixed build metadata for a release build: debug off, application id, build type, empty flavor,
 * version code 7 and name 1.1.6.
 */
package com.solvovio.teacher;

public final class BuildInfo {

    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "com.solvovio.teacher";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 7;
    public static final String VERSION_NAME = "1.1.6";
}
