/*
 * Pair of two public, mutable strings that the constructor sets as given, with no null check.
 */
package com.solvovio.teacher.g;

/**
 * 用于表示字符串数值对，方便组装
 */

public class StringPair {

    public String first, second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
