/*
 * Fetches tokens asynchronously, with an option to force a refresh.
 */
package app.token;

import app.task.Task;

public interface TokenSource {
    Task<Token> getTokens();
    Task<Token> getTokens(boolean forceRefresh);
}
