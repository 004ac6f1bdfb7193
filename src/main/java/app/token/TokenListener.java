/*
 * Callback interface whose one method is handed a Token for implementers to act on.
 */
package app.token;

public interface TokenListener {
    void onTokenChanged(Token token);
}
