package com.solvovio.teacher.utils;

import java.util.Locale;

/**
 * Human-readable sizes and transfer speeds.
 */
public class FormatUtils {

    public static String formatFileSize(long bytes) {
        if (bytes < 1024) return bytes + " B";
        if (bytes < 1024 * 1024) return String.format(Locale.US, "%.1f KB", bytes / 1024.0);
        if (bytes < 1024L * 1024 * 1024) return String.format(Locale.US, "%.1f MB", bytes / (1024.0 * 1024));
        return String.format(Locale.US, "%.2f GB", bytes / (1024.0 * 1024 * 1024));
    }

    /**
     * bytes transferred over intervalMs milliseconds, e.g. 500,000 over 500 ms gives "976.6 KB/s".
     */
    public static String formatSpeed(long bytes, double intervalMs) {
        double perSecond = intervalMs <= 0 ? 0 : bytes * 1000.0 / intervalMs;
        if (perSecond < 1024 * 1024) return String.format(Locale.US, "%.1f KB/s", perSecond / 1024);
        return String.format(Locale.US, "%.1f MB/s", perSecond / (1024 * 1024));
    }
}
