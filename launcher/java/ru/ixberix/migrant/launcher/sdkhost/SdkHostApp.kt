package ru.ixberix.migrant.launcher.sdkhost

import android.app.Application
import iit.trust_crypto_app.TrustCryptoApplication
import iit.trust_crypto_app.TrustCryptoApplicationHost
import iit.trust_crypto_app.constructTrustCryptoApplication
import ru.welsatec.container.utils.extractTcbConfigFromJson

/**
 * The example host of the SDK's own windows (started with -Dlauncher.host=sdk): an application that does the
 * host's part and no more. It builds the SDK's application with the SDK's own constructTrustCryptoApplication over
 * assets/config.json and hands it to the windows as TrustCryptoApplicationHost (their applicationContext casts).
 */
class SdkHostApp : Application(), TrustCryptoApplicationHost {

    override val trustCryptoApplication: TrustCryptoApplication by lazy {
        constructTrustCryptoApplication(configuration = extractTcbConfigFromJson(this).application)
    }
}
