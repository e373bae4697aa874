// Stand-in for Easemob IM SDK (com.hyphenate.exceptions.EMServiceNotReadyException).
package com.hyphenate.exceptions;

public class EMServiceNotReadyException extends HyphenateException {
    public EMServiceNotReadyException(int errorCode, String message) {
        super(errorCode, message);
    }
}
