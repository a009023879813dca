/*
 * Holds one biometric record as plain values; only stateFacts may be null, and every other field
 * is required.
 */
package ru.ixberix.migrant.feature.biometria.domain.models

data class BiometriaElementDomainModel(
    val stateFacts: List<String>?,
    val itSystemId: Int,
    val itSystemName: String,
    val status: String,
    val placeOfRegistration: String,
    val trustCircle: String,
    val expOn: String,
    val crtOn: String,
)
