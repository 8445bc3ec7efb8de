/*
 * Drives phone, email/password and Google sign-in and account deletion, and reports results as
 * Event objects and posted ErrorCode values. Most entry points return early while isLoading is
 * true, call load(), then start a task object that is given this view model. getRemoteUser merges
 * the Firebase user into the stored remote User or a new one, saves it, marks the terms as
 * accepted, emits FinishAuthentication and calls finish(). Before phone or Google sign-in, the
 * phone number or email is MD5-hashed and matched against deleted users streamed in by
 * subscriptions started at construction. A match inside the configured block window ends the flow
 * with ShowBlockedUserDialog.
 */
package com.obnovia.ui.registration

import android.content.Context
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.obnovia.ui.base.viewmodel.ProcessViewModel
import com.obnovia.ui.registration.carrot.ShowErrorViewModel
import com.obnovia.ui.registration.tasks.SendPasswordResetEmail
import com.obnovia.ui.registration.tasks.SignInWithCredential
import com.obnovia.ui.registration.tasks.SignInWithEmailAndPassword
import com.obnovia.utils.AuthenticationManager
import com.obnovia.utils.LocaleUtils
import com.obnovia.utils.analytics.events.Registration
import java.math.BigInteger
import java.security.MessageDigest
import kotlinx.coroutines.launch
import obnovia.com.data.firebase.FirebaseRepository
import obnovia.com.data.preference.AppPreferences
import obnovia.com.data.preference.BooleanPreference
import obnovia.com.data.preference.LongPreference
import obnovia.com.domain.entity.user.DeletedUser
import obnovia.com.domain.entity.user.DeletedUserConfig
import obnovia.com.domain.entity.user.User
import obnovia.com.domain.error.ErrorCode
import timber.log.Timber

class RegistrationViewModel(
    private val appPreferences: AppPreferences,
    private val firebaseRepository: FirebaseRepository,
    private val firebaseAuth: FirebaseAuth,
    private val localeUtils: LocaleUtils,
    private val authenticationManager: AuthenticationManager,
) : ProcessViewModel<RegistrationViewModel.Event>(), ShowErrorViewModel {

    /**
     * Set with postValue, so showError can be called from a background thread.
     */
    val errorCode = MutableLiveData<ErrorCode>()
    /**
     * Read by registerWithSms for the deleted-user check; when it is null the check is skipped.
     */
    var phoneNumber: String? = null
    /**
     * Must be set before verifyCode, which otherwise reports VERIFICATION_ID_NOT_SET.
     */
    var verificationId: String? = null
    var resendToken: PhoneAuthProvider.ForceResendingToken? = null
    /**
     * Both stay null until their subscriptions deliver a value, and until then
     * isRecentlyDeletedUser returns false.
     */
    private val deletedUsers = MutableLiveData<List<DeletedUser>>()
    private val deletedUsersConfig = MutableLiveData<DeletedUserConfig>()
    /**
     * While true, logInWithSMS is ignored; while false, reauthenticateAndDeleteUser is ignored.
     */
    var deletingUser: Boolean = false

    init {
        firebaseRepository.subscribeToDeletedUsers(deletedUsers)
        firebaseRepository.subscribeToDeletedUsersConfig(deletedUsersConfig)
    }

    fun registerWithSms(phoneAuthOptions: PhoneAuthOptions) {
        if (isLoading.value == true) return
        load()
        // Set before verifyPhoneNumber so the verification SMS uses the app locale.
        firebaseAuth.setLanguageCode(localeUtils.getLocale())
        phoneNumber?.let { phone ->
            if (isRecentlyDeletedUser(phone)) {
                // finish() clears the loading state set by load() before the dialog event, and the
                // return skips sending any SMS.
                finish()
                showBlockedUserDialog()
                return
            }
        }
        PhoneAuthProvider.verifyPhoneNumber(phoneAuthOptions)
    }

    fun verifyCode(verificationCode: String) {
        verificationId?.let { verificationId ->
            val credential = PhoneAuthProvider.getCredential(verificationId, verificationCode)
            logInWithSMS(credential)
        } ?: run {
            showError(ErrorCode.VERIFICATION_ID_NOT_SET)
        }
    }

    fun logInWithSMS(credential: PhoneAuthCredential) {
        if (deletingUser) return
        if (isLoading.value == true) return
        load()
        SignInWithCredential(this, credential, Registration.Provider.SMS).execute()
    }

    fun loginWithEmail(email: String, password: String) {
        if (isLoading.value == true) return
        load()
        SignInWithEmailAndPassword(this, email, password).execute()
    }

    fun reauthenticateAndDeleteUser(credential: AuthCredential, onComplete: () -> Unit) {
        if (!deletingUser) return
        if (isLoading.value == true) return
        load()

        ReauthenticateUser(this, credential) {
            // Deletes using the user id held in preferences; on failure only finish() runs, so
            // local data stays and onComplete is not called.
            firebaseRepository.deleteUser(appPreferences.getUser().getUserId()) { success ->
                finish()
                if (success) {
                    // Replaces the stored user with an empty User and resets the intro flags and
                    // the last-opened time so the app behaves as on a first launch.
                    appPreferences.setUser(User())
                    appPreferences.save(BooleanPreference.HAS_WELCOME_INTRO_BEEN_SHOWN, false)
                    appPreferences.save(
                        BooleanPreference.HAS_DISCOUNT_CARD_INTRO_BEEN_SHOWN,
                        false,
                    )
                    appPreferences.save(LongPreference.LAST_OPENED_APP, 0L)
                    // Deletes the Firebase Auth account, if one is signed in, and then signs out
                    // locally.
                    FirebaseAuth.getInstance().currentUser?.delete()
                    FirebaseAuth.getInstance().signOut()
                    onComplete()
                }
            }
        }.execute()
    }

    /**
     * Checks whether the MD5 hash of the given email or phone number belongs to a user
     * deleted within the configured block duration.
     */
    private fun isRecentlyDeletedUser(emailOrNumber: String): Boolean {
        val md5String = MessageDigest
            .getInstance("MD5")
            .digest(emailOrNumber.toByteArray())
            .let {
                // BigInteger(1, …) reads the digest as a positive number, and toString(16) drops
                // leading zeros; a digest starting with byte 0x0a gives 31 hex characters, and
                // padStart restores the 32nd "0" so the result matches the stored ids.
                BigInteger(1, it).toString(16).padStart(32, '0')
            }
        val deletedUser = deletedUsers
            .value
            ?.find {
                md5String == it.id
            }
        // deletedOn is compared with the current time in seconds; with a 60-minute config the
        // window is 3600 s, so a user deleted at 1000 s is blocked while now ≤ 4600.
        val deletedOn = deletedUser?.deletedOn ?: 0L
        val blockDurationSeconds = (deletedUsersConfig.value?.userBlockDurationInMinutes
            ?: 0L) * 60
        val now = (System.currentTimeMillis() / 1_000)
        return deletedUser != null && deletedOn + blockDurationSeconds >= now
    }

    fun getRemoteUser(user: FirebaseUser, token: String, provider: Registration.Provider) {
        firebaseRepository.getUser(user.uid) { remoteUser ->
            handleRemoteUser(user, remoteUser, token, provider)
        }
    }

    private fun handleRemoteUser(
        user: FirebaseUser,
        remoteUser: User?,
        token: String,
        provider: Registration.Provider,
    ) {
        // A missing remote record becomes a new User, while its id, phone and email are always
        // overwritten from the Firebase user and the push token is added.
        val userToSave = remoteUser ?: User()
        userToSave.userId = user.uid
        userToSave.addFcmPushToken(token)
        userToSave.phoneNumber = user.phoneNumber
        userToSave.email = user.email
        // Completion runs in the save callback, so FinishAuthentication is emitted only after the
        // user is stored.
        appPreferences.setUser(userToSave) {
            completeAuthentication(provider)
        }
    }

    private fun completeAuthentication(provider: Registration.Provider) {
        appPreferences.save(BooleanPreference.HAS_ACCEPTED_TERMS_AND_CONDITIONS, true)
        finishAuthentication(provider)
        // finish() runs after the event, so loading ends once navigation has been requested.
        finish()
    }

    fun sendPasswordResetEmail(email: String) {
        if (isLoading.value == true) return
        load()
        SendPasswordResetEmail(this, email).execute()
    }

    fun navigateToLoginWithEmail(email: String? = null, password: String? = null) {
        event { Event.NavigateToLoginWithEmail(email, password) }
    }

    fun navigateToRegistrationWithSms() {
        event { Event.NavigateToRegistrationWithSms }
    }

    fun navigateToRegistrationWithSmsCode() {
        event { Event.NavigateToRegistrationWithSmsCode }
    }

    private fun finishAuthentication(provider: Registration.Provider) {
        Registration()
            .isComplete(true)
            .provider(provider)
            .log()
        event { Event.FinishAuthentication }
    }

    fun showPasswordSentDialog() {
        event { Event.ShowPasswordSentDialog }
    }

    private fun showBlockedUserDialog() {
        event { Event.ShowBlockedUserDialog }
    }

    fun requestGoogleSignIn(context: Context) {
        viewModelScope.launch {
            try {
                val googleIdOption = authenticationManager.createGoogleSignInRequest()
                val result = authenticationManager.getGoogleIdTokenCredential(googleIdOption, context)
                // load() runs only after the credential picker returns, and this method has no
                // isLoading guard.
                load()

                val email = AuthenticationManager.getEmail(result)

                // Without an email in the credential the block check is skipped and sign-in
                // proceeds.
                if (email != null && isRecentlyDeletedUser(email)) {
                    finish()
                    showBlockedUserDialog()
                } else {
                    // Firebase gets only the Google ID token; the access-token argument is null.
                    val authCredential = GoogleAuthProvider.getCredential(result.idToken, null)
                    SignInWithCredential(this@RegistrationViewModel, authCredential, Registration.Provider.GOOGLE).execute()
                }

            } catch (e: Exception) {
                // Cancellation leaves the coroutine at once, with no error shown and no finish()
                // call.
                val errorMessage = when (e) {
                    is GoogleIdTokenParsingException -> "Received an invalid Google id token response"
                    is GetCredentialCancellationException -> return@launch
                    else -> "Unexpected exception during Google sign in"
                }
                // Every other exception is shown as UNKNOWN, recorded in Crashlytics, logged, and
                // ends loading.
                showError(ErrorCode.UNKNOWN)
                FirebaseCrashlytics.getInstance().recordException(e)
                Timber.e(e, errorMessage)
                finish()
            }
        }
    }

    override fun showError(errorCode: ErrorCode) {
        this.errorCode.postValue(errorCode)
    }

    /**
     * One-off signals for the UI; NavigateToLoginWithEmail can carry an email and password to
     * prefill.
     */
    sealed class Event {
        object FinishAuthentication : Event()
        object ShowPasswordSentDialog : Event()
        object ShowBlockedUserDialog : Event()
        class NavigateToLoginWithEmail(
            val email: String? = null,
            val password: String? = null,
        ) : Event()
        object NavigateToRegistrationWithSmsCode : Event()
        object NavigateToRegistrationWithSms : Event()
    }
}
