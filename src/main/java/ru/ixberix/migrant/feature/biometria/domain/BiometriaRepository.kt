/*
 * Declares the suspending operations on a user's biometric data: reading its current state for a
 * language, uploading a sample with its collecting metadata and metrics, sending a document photo,
 * fetching the check result and starting self-registration. Every method suspends, so callers must
 * run them from a coroutine.
 */
package ru.ixberix.migrant.feature.biometria.domain

import java.io.File

import ru.ixberix.migrant.feature.biometria.domain.models.UserBiometriaDomainModel
import ru.ixberix.migrant.feature.biometria.network.BioCollectingElement
import ru.ixberix.migrant.feature.biometria.network.BioCollectingElementWithMetaData
import ru.ixberix.migrant.feature.biometria.network.BioResultResponse
import ru.ixberix.migrant.feature.biometria.network.BiometriaResponse
import ru.ixberix.migrant.feature.biometria.network.StartSelfRegistrationBody
import ru.ixberix.migrant.feature.biometria.network.StartSelfRegistrationResponse

interface BiometriaRepository {
    suspend fun getUserBiometria(lang: String): UserBiometriaDomainModel
    /**
     * The sample can come as the data bytes or as file, which defaults to null. dataMime describes
     * whichever of the two is sent.
     */
    suspend fun postUserBiometria(
        name: String,
        fileName: String,
        version: String,
        checkType: String?,
        modality: String,
        data: ByteArray,
        dataMime: String,
        bioCollectingBody: BioCollectingElement,
        file: File? = null,
        bioMetrics: Any?
    ): BiometriaResponse
    suspend fun postUsersFullVoiceBiometria(
        name: String,
        fileName: String,
        version: String,
        checkType: String?,
        modality: String,
        photoImageData: ByteArray,
        photoImageMime: String,
        bioCollectingBody: BioCollectingElementWithMetaData,
        file: File? = null,
        bioMetrics: Any?
    ): BiometriaResponse
    /**
     * Returns nothing, so the caller knows it succeeded only because the call finished without an
     * exception.
     */
    suspend fun postUserDocScanBiometria(
        name: String,
        fileName: String,
        version: String,
        photoImageData: ByteArray,
        photoImageMime: String
    )
    suspend fun getBioResult(): BioResultResponse
    suspend fun startSelfRegistrationBiometria(
        body: StartSelfRegistrationBody
    ): StartSelfRegistrationResponse
}
