// Stand-in for androidx.credentials' requested credential type.
package androidx.credentials;

public abstract class CredentialOption {
}
