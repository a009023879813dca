/*
 * Maps single-letter file-type codes to constants for Gson; reading accepts upper or lower case,
 * while writing always emits the uppercase value.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

import com.google.gson.annotations.SerializedName

enum class TypeFile {
    @SerializedName(value = "D", alternate = ["d"])
    D_CONTRACT,

    @SerializedName(value = "E", alternate = ["e"])
    E_RESULT_SIGN,

    @SerializedName(value = "U", alternate = ["u"])
    U_RESULT_MAIN_SIGN,

    @SerializedName(value = "S", alternate = ["s"])
    S_SIGN,

    @SerializedName(value = "R", alternate = ["r"])
    R_MAIN_SIGN
}
