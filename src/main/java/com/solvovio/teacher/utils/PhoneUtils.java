package com.solvovio.teacher.utils;

/**
 * Mainland mobile number checks: 11 digits starting with 1.
 */
public class PhoneUtils {

    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Accepts the number with the spaces the login field inserts, e.g. "138 1234 5678".
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && isPhoneNumber(phone.replace(" ", ""));
    }
}
