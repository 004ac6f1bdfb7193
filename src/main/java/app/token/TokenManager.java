/*
 * Fetches tokens asynchronously, with an optional forced refresh, and registers token listeners.
 */
package app.token;

import app.task.Task;

public interface TokenManager {

    Task<Token> getTokens();

    Task<Token> getTokens(boolean forceRefresh);

    void addTokenListener(TokenListener listener);

    void removeTokenListener(TokenListener listener);
}
