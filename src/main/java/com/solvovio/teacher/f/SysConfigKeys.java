/*
 * Holds only a private constant that names a preferences store for system settings.
 */
package com.solvovio.teacher.f;

/**
 * SharePreferences-系统配置存储
 */

public class SysConfigKeys {

    private static final String SYS_CONFIG_NAME = "SysConfig";
}
