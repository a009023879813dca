/*
 * Serializable request listing per-token push settings under the "mobileDeviceConfig" key, each
 * with the token's id and its push and active flags.
 */
package ru.ixberix.migrant.core.push.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ConfigurePushRequest(
    @SerialName("mobileDeviceConfig")
    val configs: List<Config>,
) {
    @Serializable
    class Config(
        @SerialName("id")
        val tokenId: Int,
        val activePush: Boolean,
        val active: Boolean,
    )
}
