/*
 * Serializable disclaimer request body in which appName is sent under the JSON key userAgent.
 */
package ru.ixberix.migrant.core.disclaimers.data.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GetDisclaimersRequestApiModel(
    val mnemonics: List<Mnemonic>,
    @SerialName("userAgent")
    val appName: String,
    val appVersion: String
) {
    /**
     * Each mnemonic serializes as an object with one mnemonic field.
     */
    @Serializable
    class Mnemonic(val mnemonic: String)
}
