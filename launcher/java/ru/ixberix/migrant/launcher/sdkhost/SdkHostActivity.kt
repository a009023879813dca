/*
 * Builds its container in code; only on a fresh start does it add the SDK's fragment, committed at
 * once, before launching the SDK. Intents with data are passed to the SDK as deeplinks, both the
 * one it was created with and any that arrive later.
 */
package ru.ixberix.migrant.launcher.sdkhost

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import iit.trust_crypto_app.TrustCryptoApplication
import iit.trust_crypto_app.TrustCryptoApplicationHost

/** The example host's one activity: it shows the SDK's scene fragment, launches the SDK and passes it deeplinks. */
class SdkHostActivity : FragmentActivity() {

    /**
     * Resolved on each use; the cast throws unless the application implements
     * TrustCryptoApplicationHost.
     */
    private val sdk get() = (application as TrustCryptoApplicationHost).trustCryptoApplication

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = CONTAINER }
        setContentView(container)
        // After recreation the restored fragment stays, and launch is not repeated.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(CONTAINER, TrustCryptoApplication.buildSceneFragment()).commitNow()
            sdk.launch()
        }
        intent?.dataString?.let { sdk.openDeeplink(it) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.dataString?.let { sdk.openDeeplink(it) }
    }

    private companion object {
        const val CONTAINER = 0x7f5d0001
    }
}
