/*
 * Exposes the crypto container's features as contract objects, each an anonymous implementation
 * over a manager taken from the shared TrustCryptoManager. Managers are fetched lazily and then
 * cached for the life of this instance. The ESIA service keeps state between calls, so
 * provideEsiaAuthView must run before the web view client or controller can be obtained.
 * startContainer and stopContainer initialize and clear the shared TrustCryptoManager.
 */
package ru.welsatec.container.contract

import android.content.Context
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import iit.trustx.esia_auth.EsiaAuthView
import java.io.IOException
import java.lang.ref.WeakReference
import java.security.cert.CertificateException
import okhttp3.OkHttpClient
import ru.welsatec.container.engine.TrustCryptoManager
import ru.welsatec.container.engine.esia_auth.WelsaTecAuthManager
import ru.welsatec.container.engine.esia_auth.auth
import ru.welsatec.container.engine.gamma.GammaFragment
import ru.welsatec.container.engine.secure_socket.SecureSocketManager
import ru.welsatec.container.engine.sign.QrSignManager
import ru.welsatec.container.engine.sign.TrustedPhotoSignManager
import ru.welsatec.container.logger.CryptoHealthCheckManager
import ru.welsatec.contracts.ContainerContract
import ru.welsatec.contracts.esia_auth.AuthController
import ru.welsatec.contracts.esia_auth.EsiaAuthServiceContract
import ru.welsatec.contracts.gamma.GammaConfiguration
import ru.welsatec.contracts.gamma.GammaContract
import ru.welsatec.contracts.health_check.CryptoHealthCheckConfig
import ru.welsatec.contracts.health_check.CryptoHealthCheckContract
import ru.welsatec.contracts.secure_socket.SecureSocketServiceContract
import ru.welsatec.contracts.sign.OfflineQrSignVerifyContract
import ru.welsatec.contracts.sign.TrustedPhotoSignVerifyContract

/**
 * Simple default implementation of [ContainerContract]
 *
 * Creates a new instance of [ContainerContract] object
 */
class ContainerContractImpl(
    private val trustCryptoManager: TrustCryptoManager
) : ContainerContract {

    /**
     * Each manager is requested from trustCryptoManager on first use and then reused, and the
     * cached instance is kept even after stopContainer clears the manager.
     */
    private val qrSignManager: QrSignManager by lazy {
        trustCryptoManager.provideQrSignManager()
    }

    private val trustedPhotoSignManager: TrustedPhotoSignManager by lazy {
        trustCryptoManager.provideTrustedPhotoSignManager()
    }

    private val welsaTecAuthManager: WelsaTecAuthManager by lazy {
        trustCryptoManager.provideAuthManager()
    }

    private val secureSocketManager: SecureSocketManager by lazy {
        trustCryptoManager.provideSecureSocketManager()
    }

    /**
     * Create qr sign feature
     *
     * @return [OfflineQrSignVerifyContract] interface with available functions to verify and update qr-signature data
     */
    override fun createOfflineQrSignVerifier() = object : OfflineQrSignVerifyContract {
        override suspend fun updateCertificates() {
            // Both verifiers pass true to updateCertificates, and every object returned by the
            // create methods shares the same cached manager.
            qrSignManager.updateCertificates(true)
        }

        override suspend fun verifyQR(
            sign: ByteArray,
            data: ByteArray,
            publicCertId: ByteArray
        ): Boolean {
            return qrSignManager.verifyQrSignature(sign, data, publicCertId)
        }
    }

    /**
     * Create trusted photo sign data verification
     *
     * @return [TrustedPhotoSignVerifyContract] interface with available functions to verify photo-signature and update certificates data
     */
    override fun createTrustPhotoSignVerifier() = object : TrustedPhotoSignVerifyContract {
        override suspend fun updateCertificates() {
            trustedPhotoSignManager.updateCertificates(true)
        }

        // With chaining maps to the check with a certificate, and without chaining maps to the
        // check without one.
        override suspend fun verifyTrustedPhotoWithChaining(
            cms: ByteArray,
            data: ByteArray
        ): Boolean {
            return trustedPhotoSignManager.verifyTrustedPhotoWithCertificate(cms, data)
        }

        override suspend fun verifyTrustedPhotoWithoutChaining(
            cms: ByteArray,
            data: ByteArray
        ): Boolean {
            return trustedPhotoSignManager.verifyTrustedPhotoWithoutCertificate(cms, data)
        }
    }

    /**
     * Create ESIA authorization feature
     *
     * @return [EsiaAuthServiceContract] to use embedded auth view
     */
    override fun createEsiaAuthService(): EsiaAuthServiceContract =
        object : EsiaAuthServiceContract {

            // Holds the view weakly so this service does not keep it alive. The client and
            // controller providers throw IllegalStateException if no view was created or it has
            // been collected.
            private var authView: WeakReference<EsiaAuthView>? = null

            override fun provideEsiaAuthView(
                context: Context,
                ebsAuthHandler: (String) -> Unit,
                navigationHandler: ((String) -> Unit)?
            ): WebView {
                // A new view is created on each call and replaces the stored reference, so later
                // client and controller requests use the most recently created view.
                return welsaTecAuthManager.createAuthView(context).also {
                    it.ebsAuthHandler = ebsAuthHandler
                    it.navigationHandler = navigationHandler
                }.also { view ->
                    authView = WeakReference(view)
                }
            }

            override fun provideEsiaAuthWebViewClient(): WebViewClient {
                // The client comes from the stored view, not from a fresh one, so it belongs to
                // the same view the caller placed on screen.
                return authView?.get()?.esiaAuthWebViewClient
                    ?: throw IllegalStateException("EsiaAuthView is null!")
            }

            override fun provideEsiaAuthController(): AuthController {
                // The view is captured strongly in a local variable, so the returned controller
                // keeps it alive regardless of the weak reference.
                val authView = this.authView?.get() ?: throw IllegalStateException("EsiaAuthView is null!")
                // Both auth and loadUrl of the controller call authView.auth, and stopAuth calls
                // stopAuthorization on the same view.
                return AuthControllerImpl(
                    { authView.auth(it) },
                    authView::stopAuthorization
                )
            }

        }

    /**
     * Create gamma feature.
     *
     * @return [GammaContract] creating a [GammaFragment] with the given configuration in its arguments
     */
    override fun createGammaContract(): GammaContract =
        object : GammaContract {
            override fun createGammaFragment(gammaConfiguration: GammaConfiguration): Fragment {
                // The configuration is stored under the GAMMA_ARGS_KEY key, which the fragment's
                // arguments must use to read it back.
                val bundle = Bundle()
                bundle.putParcelable("GAMMA_ARGS_KEY", gammaConfiguration)
                return GammaFragment().apply {
                    // Existing arguments on the fragment are kept and merged with putAll. If there
                    // are none, a new Bundle is used.
                    arguments = (arguments ?: Bundle()).apply { putAll(bundle) }
                }
            }
        }

    /**
     * Create secure socket feature. Configures an [OkHttpClient.Builder] with the container's
     * secure socket settings.
     */
    override fun createSecureSocketService(): SecureSocketServiceContract =
        object : SecureSocketServiceContract {
            override fun setupHttpClient(builder: OkHttpClient.Builder) {
                secureSocketManager.setupHttpClient(builder)
            }
        }

    /**
     * Create crypto health check. Registers the callback that receives health check reports.
     */
    override fun createCryptoHealthCheckContract(): CryptoHealthCheckContract =
        object : CryptoHealthCheckContract {
            // The callback is set on CryptoHealthCheckManager rather than on this object, so it is
            // shared beyond this contract instance.
            override fun setSendHealthCheckCallback(healthChecksCallback: (CryptoHealthCheckConfig) -> Unit) =
                CryptoHealthCheckManager.setHealthCheckCall(healthChecksCallback)
        }

    @Throws(IOException::class, CertificateException::class)
    override suspend fun startContainer() {
        trustCryptoManager.initialize()
    }

    override fun stopContainer() {
        // Clears the shared manager, but managers already cached by the lazy fields stay
        // referenced here.
        trustCryptoManager.clear()
    }
}
