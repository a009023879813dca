/*
 * Serializable shape of one disclaimer returned by the API, in which every field except level
 * accepts null, so level must always decode to a value.
 */
package ru.ixberix.migrant.core.disclaimers.data.network.models

import kotlinx.serialization.Serializable
import ru.obvera.disclaimer_api.data.models.DisclaimerLevelApiModel

@Serializable
class DisclaimerApiModel(
    val id: Int?,
    val mnemonic: DisclaimerMnemonicApiModel?,
    val code: String?,
    val region: String?,
    val messages: List<MessageApiModel>?,
    val level: DisclaimerLevelApiModel,
    val notificationEnabled: Boolean?,
    val isPriority: Boolean?,
    val isHidden: Boolean?,
)
