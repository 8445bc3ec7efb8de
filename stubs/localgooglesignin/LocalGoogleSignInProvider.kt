// Stand-in for the Google sign-in credential provider of Play services (not available here): a
// CredentialProvider that androidx.credentials.CredentialManager finds through the meta-data
// "androidx.credentials.CREDENTIAL_PROVIDER_KEY" of LocalGoogleSignInService in the app manifest
// (once the host has turned the framework credential service off). It answers a Sign in with
// Google / Google ID request with a GoogleIdTokenCredential for a local account
// (LocalGoogleAccounts); with no local account the user is taken to have cancelled the chooser.
package localgooglesignin

import android.content.Context
import android.os.CancellationSignal
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.util.concurrent.Executor

class LocalGoogleSignInProvider(@Suppress("unused") private val context: Context) : CredentialProvider {

    override fun isAvailableOnDevice() = true

    override fun onGetCredential(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) {
        if (cancellationSignal?.isCanceled == true) return
        val (serverClientId, nonce) = request.credentialOptions.firstNotNullOfOrNull {
            when (it) {
                is GetSignInWithGoogleOption -> it.serverClientId to it.nonce
                is GetGoogleIdOption -> it.serverClientId to it.nonce
                else -> null
            }
        } ?: run {
            executor.execute { callback.onError(NoCredentialException("No Google sign-in option in the request")) }
            return
        }
        val account = LocalGoogleAccounts.pick() ?: run {
            executor.execute { callback.onError(GetCredentialCancellationException("No Google account on this device")) }
            return
        }
        val credential = GoogleIdTokenCredential.Builder()
            .setId(account.email)
            .setIdToken(LocalGoogleAccounts.issueIdToken(account, serverClientId, nonce))
            .apply { account.displayName?.let { setDisplayName(it) } }
            .build()
        executor.execute { callback.onResult(GetCredentialResponse(credential)) }
    }

    override fun onCreateCredential(
        context: Context,
        request: CreateCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>,
    ) {
        executor.execute { callback.onError(CreateCredentialUnsupportedException("Google sign-in creates no credentials")) }
    }

    /** Nothing is remembered between requests, so there is no state to clear. */
    override fun onClearCredential(
        request: ClearCredentialStateRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>,
    ) {
        executor.execute { callback.onResult(null) }
    }
}
