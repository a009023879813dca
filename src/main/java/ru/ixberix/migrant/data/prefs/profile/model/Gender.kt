/*
 * Gson reads M from "M" or "1", and F from "F" or "2".
 */
package ru.ixberix.migrant.data.prefs.profile.model

import com.google.gson.annotations.SerializedName

enum class Gender {

    @SerializedName(value = "M", alternate = ["1"])
    M,

    @SerializedName(value = "F", alternate = ["2"])
    F,

    Undefined
}
