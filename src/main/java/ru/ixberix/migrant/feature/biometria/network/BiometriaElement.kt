/*
 * Holds one biometric record decoded from JSON, and can be passed between Android components as a
 * Parcelable.
 */
package ru.ixberix.migrant.feature.biometria.network

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class BiometriaElement(
    @SerialName("state_facts")
    val stateFacts: List<String>?,
    val itSystemId: Int,
    val itSystemName: String,
    val status: String,
    val placeOfRegistration: String,
    @SerialName("trust_circle")
    val trustCircle: String,
    @SerialName("exp_on")
    val expOn: String,
    @SerialName("bio_type")
    val bioType: String,
    @SerialName("crt_on")
    val crtOn: String,

) : Parcelable
