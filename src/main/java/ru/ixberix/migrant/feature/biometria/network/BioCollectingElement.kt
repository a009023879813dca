/*
 * A biometric sample described for Gson, which by default is the photo modality named bs1.
 */
package ru.ixberix.migrant.feature.biometria.network

import com.google.gson.annotations.SerializedName

data class BioCollectingElement(
    @SerializedName("name")
    val name : String? = "bs1",
    @SerializedName("modality")
    val modality : String? = "photo"
)
