/*
 * Maps mnemonic strings in API JSON to enum entries by their serial names.
 */
package ru.ixberix.migrant.core.disclaimers.data.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Suppress("EnumEntryName")
enum class DisclaimerMnemonicApiModel {

    @SerialName("SMU_MAIN")
    SmuMain,

    @SerialName("SMU_MAIN_ANDROID")
    SmuMainAndroid,

    @SerialName("SMU_COMMON")
    SmuCommon,

    @SerialName("SMU_COMMON.V2")
    SmuCommonV2,

    @SerialName("SMU_NA")
    SmuNa,

    /**
     * The Kotlin name is spelled differently from the serial name, and encoding and decoding use
     * the serial name only.
     */
    @SerialName("SMU_INNER_SNECKBAR")
    SmuInnerSnackbar,

    @SerialName("SMU_INNER_INFORMER")
    SmuInnerInformer
}
