// Part of the Google sign-in stand-in (see LocalGoogleSignInProvider.kt): the <service> declared in
// the app manifest only to carry the meta-data "androidx.credentials.CREDENTIAL_PROVIDER_KEY" that
// names LocalGoogleSignInProvider, which is how CredentialManager finds a provider. It is never
// started or bound.
package localgooglesignin

import android.app.Service
import android.content.Intent
import android.os.IBinder

class LocalGoogleSignInService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
