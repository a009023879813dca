/*
 * Lets an implementer supply a single TrustCryptoApplication and get the messaging, presentation,
 * UI and use-case roles from it, since that interface extends all four.
 */
package iit.trust_crypto_app

import idpoint.impl_window.common.common.PresentationContext
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.UIContext
import idpoint.impl_window.common.common.UIContextHost
import idpoint.impl_window.common.common.UseCaseApplication
import idpoint.impl_window.common.common.UseCaseApplicationHost

import iit.trustservice.messaging.MessagingApplication
import iit.trustservice.messaging.MessagingApplicationHost

interface TrustCryptoApplicationHost: MessagingApplicationHost, PresentationContextHost, UIContextHost, UseCaseApplicationHost {

    /**
     * The only member an implementer must provide; every default getter below returns this same
     * object.
     */
    val trustCryptoApplication: TrustCryptoApplication

    /**
     * Overriding one of these getters separately would point that role at an object other than
     * trustCryptoApplication.
     */
    override val context: UIContext
        get() = trustCryptoApplication

    override val messagingApplication: MessagingApplication
        get() = trustCryptoApplication

    override val presentationContext: PresentationContext
        get() = trustCryptoApplication

    override val useCaseApplication: UseCaseApplication
        get() = trustCryptoApplication
}
