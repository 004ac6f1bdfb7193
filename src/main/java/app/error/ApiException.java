/*
 * Base checked exception that carries a numeric code; getMessage joins that code with the stored
 * message text.
 */
package app.error;

public abstract class ApiException extends Exception {
    private int code;

    public ApiException(String msg, int code) {
        this.code = code;
        this.message = msg;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return " code: " + code + " message: " + message;
    }

    private String message;
}
