/*
 * API exception that adds nothing to its base's message and code.
 */
package app.error;

public class ServerException extends ApiException{

    public ServerException(String msg, int code) {
        super(msg, code);
    }
}
