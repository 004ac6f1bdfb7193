/*
 * API exception that can also carry a detail code, which stays zero when the two-argument
 * constructor is used.
 */
package app.error;

public class ErrorCodeException extends ApiException {
    private int detailCode;

    public ErrorCodeException(String msg, int code) {
        super(msg, code);

    }

    public ErrorCodeException(String msg, int code, int detailCode) {
        this(msg, code);
        this.detailCode = detailCode;
    }
}
