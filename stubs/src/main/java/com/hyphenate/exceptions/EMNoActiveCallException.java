// Stand-in for Easemob IM SDK (com.hyphenate.exceptions.EMNoActiveCallException).
package com.hyphenate.exceptions;

public class EMNoActiveCallException extends HyphenateException {
    public EMNoActiveCallException(String message) {
        super(0, message);
    }
}
