/*
 * Exception that carries one of six int categories plus an optional server code. ApiSubscriber and
 * XApi create these to report request failures.
 */
package cn.droidlover.xdroidmvp.net;

public class NetError extends Exception {
    public static final int ParseError = 0;
    public static final int NoConnectError = 1;
    public static final int AuthError = 2;
    public static final int NoDataError = 3;
    public static final int BusinessError = 4;
    public static final int OtherError = 5;

    private final int type;
    private int code;

    /**
     * Following Exception(Throwable), getMessage() here is the cause's toString(), or null when
     * the cause is null.
     */
    public NetError(Throwable cause, int type) {
        super(cause);
        this.type = type;
    }

    public NetError(String message, int type) {
        super(message);
        this.type = type;
    }

    public NetError(String message, int type, int code) {
        this(message, type);
        this.code = code;
    }

    public int getType() {
        return type;
    }

    /** The server's error code for a BusinessError, else 0. */
    public int getCode() {
        return code;
    }
}
