/*
 * Converts app-side configuration types into the presentation-layer types that the environment
 * driver exposes. The enum conversions are exhaustive when expressions with no else branch, so
 * adding a constant to a source enum breaks compilation until a matching branch is added. The
 * certificate helper filters a list obtained from the TrustCryptoConfiguration type, using the
 * receiver's interface mechanics. JvmName fixes the name of the Java facade class that holds these
 * functions.
 */
@file:JvmName("EnvironmentDriverFactoryKt")

package iit.trust_crypto_app.driver_factory

import idpoint.domain_presentation.common.BackendServerAddress
import idpoint.domain_presentation.common.SupportContact
import idpoint.domain_presentation.common.SupportContactType
import idpoint.domain_presentation.common.UserInterfaceMechanics

import iit.trust_crypto_app.TrustCryptoConfiguration
import iit.trust_crypto_app.TrustCryptoServerURLs
import iit.trust_crypto_app.TrustCryptoSupportContact
import iit.trust_crypto_app.TrustCryptoSupportContactType
import iit.trust_crypto_app.TrustCryptoUserInterfaceMechanics
import iit.trust_crypto_app.getTrustedCertificates

/**
 * The arguments are positional, so their order must match the order of BackendServerAddress's
 * constructor parameters.
 */
fun TrustCryptoServerURLs.toBackendServerAddress(): BackendServerAddress =
    BackendServerAddress(tls1, tls2, tlsgw, wss, edo)

fun TrustCryptoSupportContact.toSupportContact(): SupportContact =
    SupportContact(type.toSupportContactType(), title, link)

/**
 * This is private and is reached only through toSupportContact. Each source constant maps to the
 * target constant of the same name.
 */
private fun TrustCryptoSupportContactType.toSupportContactType(): SupportContactType {
    return when (this) {
        TrustCryptoSupportContactType.EMAIL -> SupportContactType.EMAIL
        TrustCryptoSupportContactType.FEEDBACK -> SupportContactType.FEEDBACK
        TrustCryptoSupportContactType.PHONE -> SupportContactType.PHONE
        TrustCryptoSupportContactType.WEB_SITE -> SupportContactType.WEB_SITE
    }
}

fun TrustCryptoUserInterfaceMechanics.toUserInterfaceMechanics(): UserInterfaceMechanics =
    when (this) {
        TrustCryptoUserInterfaceMechanics.EDO -> UserInterfaceMechanics.EDO
        TrustCryptoUserInterfaceMechanics.EMBEDDED -> UserInterfaceMechanics.EMBEDDED
        TrustCryptoUserInterfaceMechanics.FNS -> UserInterfaceMechanics.FNS
        TrustCryptoUserInterfaceMechanics.RTL -> UserInterfaceMechanics.RTL
        TrustCryptoUserInterfaceMechanics.STANDARD -> UserInterfaceMechanics.STANDARD
    }

fun TrustCryptoConfiguration.getTrustedCertificates(): List<String> {
    // Certificates mentioning "FNS" are kept only for the FNS interface mechanics
    return TrustCryptoConfiguration.getTrustedCertificates().filter {
        // For example, with STANDARD mechanics the list ["a", "b-FNS"] becomes ["a"], and with FNS
        // both entries stay. The contains check is case-sensitive, so an entry containing only
        // "fns" is always kept.
        userInterfaceMechanics == TrustCryptoUserInterfaceMechanics.FNS || !it.contains("FNS")
    }
}
