/*
 * Gives access to a token's string and its expiration value.
 */
package app.token;

public interface Token {

    String getTokenString();

    long getExpiration();
}
