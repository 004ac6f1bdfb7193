// Stand-in for androidx.credentials' sign-out request.
package androidx.credentials;

public final class ClearCredentialStateRequest {
}
