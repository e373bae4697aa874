/*
 * Event object carrying one boolean payment result, set by the constructor and read through
 * getValue.
 */
package com.solvovio.teacher.g;

public class PaySuccessEvent {
     boolean value;

    public PaySuccessEvent(boolean value) {
        this.value = value;
    }
    public boolean  getValue() {
        return value;
    }

}
