/*
 * Wraps Google sign-in through the Credential Manager and reads the signed-in Firebase user's
 * provider. Callers build a request with createGoogleSignInRequest, then pass it with an activity
 * context to getGoogleIdTokenCredential. That call suspends until a credential is returned.
 * clearGoogleCredentialState runs on the injected scope, which uses the main dispatcher by
 * default.
 */
package com.obnovia.utils

import android.content.Context

import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.Credential
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.ClearCredentialException

import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider

import com.obnovia.R

import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

class AuthenticationManager(
    private val applicationContext: Context,
    private val credentialManager: CredentialManager,
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main),
) {
    interface Provider {
        data object Email : Provider

        data object Google : Provider

        data object SMS : Provider
    }

    fun createGoogleSignInRequest(): GetCredentialRequest {
        // A fresh random nonce is set on every call, so each request carries its own nonce. The
        // server client ID is read from resources.
        val credentialOptions =
            GetSignInWithGoogleOption.Builder(applicationContext.getString(R.string.default_web_client_id))
                .setNonce(UUID.randomUUID().toString())
                .build()

        return GetCredentialRequest.Builder()
            .addCredentialOption(credentialOptions)
            .build()
    }

    suspend fun getGoogleIdTokenCredential(
        request: GetCredentialRequest,
        activityContext: Context,
    ): GoogleIdTokenCredential {
        // Exceptions thrown by getCredential are not caught here and reach the caller.
        val result = credentialManager.getCredential(activityContext, request)
        val credential = result.credential
        // Only a custom credential of the Google ID token type is accepted. Any other credential
        // type throws IllegalStateException.
        return if (isGoogleTokenCredentials(credential)) {
            GoogleIdTokenCredential.createFrom(credential.data)
        } else {
            throw IllegalStateException("Unexpected type of credential")
        }
    }

    private fun isGoogleTokenCredentials(credential: Credential): Boolean =
        credential is CustomCredential &&
            credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL

    fun clearGoogleCredentialState() {
        // Launched without waiting, so the call returns before clearing finishes. Only
        // ClearCredentialException is caught and logged; other failures go to the scope.
        coroutineScope.launch {
            try {
                credentialManager.clearCredentialState(ClearCredentialStateRequest())
            } catch (e: ClearCredentialException) {
                Timber.e(e, "Failed to clear google credential state")
            }
        }
    }

    fun getProvider(): Provider {
        // The most recently linked provider decides the sign-in method
        val currentUser = FirebaseAuth.getInstance().currentUser
        // With no signed-in user the chain yields null, which falls to the else branch and gives
        // SMS. Any provider ID other than email or Google also gives SMS.
        return currentUser?.providerData?.get(
            currentUser.providerData.size - 1,
        )?.providerId.let {
            when (it) {
                EmailAuthProvider.PROVIDER_ID -> Provider.Email
                GoogleAuthProvider.PROVIDER_ID -> Provider.Google
                else -> Provider.SMS
            }
        }
    }

    companion object {
        fun getEmail(credential: GoogleIdTokenCredential): String? {
            // Reads the ID string from the credential's data bundle and returns null if the key is
            // absent.
            return credential.data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID")
        }
    }
}
