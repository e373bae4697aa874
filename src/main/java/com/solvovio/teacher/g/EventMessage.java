package com.solvovio.teacher.g;

/**
 * The EventBus event of the app. code says what happened (type always equals it), data carries
 * the payload and flag the boolean some posters send.
 */
public class EventMessage<T> {

    public int code;
    public int type;
    public boolean flag;
    public T data;

    public EventMessage(int code, boolean flag) {
        this.code = code;
        this.type = code;
        this.flag = flag;
    }

    public EventMessage(int code, T data) {
        this.code = code;
        this.type = code;
        this.data = data;
    }

    public EventMessage(int code, boolean flag, T data) {
        this(code, flag);
        this.data = data;
    }
}
