// Stand-in for androidx.credentials' CredentialManager: no credential provider here, so each request fails with "no
// credentials" unless a test's own Companion.setNextCredential call gave the credential of the next request.
// Shaped as Kotlin shows it to Java: an interface with a static Companion field.
package androidx.credentials;

import android.content.Context;
import android.os.CancellationSignal;

import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.GetCredentialException;

import java.util.concurrent.Executor;

public interface CredentialManager {
    Companion Companion = new Companion();

    void getCredentialAsync(Context context, GetCredentialRequest request, CancellationSignal cancellationSignal,
                            Executor executor, CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback);

    void clearCredentialStateAsync(ClearCredentialStateRequest request, CancellationSignal cancellationSignal,
                                   Executor executor, CredentialManagerCallback<Void, ClearCredentialException> callback);

    final class Companion {
        private Credential next;

        private Companion() {
        }

        public CredentialManager create(Context context) {
            return new CredentialManager() {
                @Override
                public void getCredentialAsync(Context ctx, GetCredentialRequest request, CancellationSignal cancellationSignal,
                                               Executor executor, CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
                    // The request's options, the context and the cancellation signal are ignored.
                    // The credential set beforehand is used once and then cleared by takeNext. The
                    // real manager asks the device's credential providers for the requested
                    // options.
                    Credential credential = takeNext();
                    executor.execute(() -> {
                        if (credential == null) {
                            callback.onError(new GetCredentialException(GetCredentialException.TYPE_NO_CREDENTIAL, "No credentials available"));
                        } else {
                            callback.onResult(new GetCredentialResponse(credential));
                        }
                    });
                }

                @Override
                public void clearCredentialStateAsync(ClearCredentialStateRequest request, CancellationSignal cancellationSignal,
                                                      Executor executor, CredentialManagerCallback<Void, ClearCredentialException> callback) {
                    // Always reports success, and no provider state is touched.
                    executor.execute(() -> callback.onResult(null));
                }
            };
        }

        public synchronized void setNextCredential(Credential credential) {
            next = credential;
        }

        private synchronized Credential takeNext() {
            Credential credential = next;
            next = null;
            return credential;
        }
    }
}
