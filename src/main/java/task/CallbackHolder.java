/*
 * Pairs a fixed kind with a payload that can be set or replaced later.
 */
package task;

/**
 * Carries a kind and a payload to whoever calls back. Sign-out puts its connection in payload.
 */
public final class CallbackHolder {
    public final int kind;
    public Object payload;

    public CallbackHolder(int kind) {
        this.kind = kind;
    }
}
