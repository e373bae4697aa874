package com.solvovio.teacher.network;

/**
 * Envelope of every API reply: {"code": 0, "msg": "...", "data": ...}; code 0 means success.
 */
public class ResultData<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
