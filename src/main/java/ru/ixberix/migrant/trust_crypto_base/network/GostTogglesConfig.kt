/*
 * Groups the feature, network and auth-network toggles, with value-based equals, hashCode and copy
 * over those three fields.
 */
package ru.ixberix.migrant.trust_crypto_base.network

import ru.obvera.trust.crypto.base.base.util.TcbAuthNetworkToggle
import ru.obvera.trust.crypto.base.base.util.TcbFeatureToggle
import ru.obvera.trust.crypto.base.base.util.TcbNetworkToggle

data class GostTogglesConfig(
    val tcbFeatureToggle: TcbFeatureToggle,
    val tcbNetworkToggle: TcbNetworkToggle,
    val tcbAuthNetworkToggle: TcbAuthNetworkToggle
)
