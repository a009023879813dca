/*
 * A biometric sample paired with its voice metadata; by default it is sound sample bs5 with
 * default BioMetaData.
 */
package ru.ixberix.migrant.feature.biometria.network

import com.google.gson.annotations.SerializedName

data class BioCollectingElementWithMetaData(
    @SerializedName("name")
    val name : String? = "bs5",
    @SerializedName("modality")
    val modality : String? = "sound",
    @SerializedName("bio_metadata")
    val bioMetaData : BioMetaData? = BioMetaData()
)
