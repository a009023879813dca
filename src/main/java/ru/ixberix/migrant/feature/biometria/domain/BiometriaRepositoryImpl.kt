/*
 * Implements the biometric repository by passing each operation to one of three REST APIs. For
 * uploads, it first packs the inputs into multipart parts. Each upload method builds a sample part
 * from either a file or in-memory bytes. It then turns the collecting metadata and the metrics
 * into JSON parts named bio_collecting and metrics, and passes all the parts to the session API in
 * that order. Reads and self-registration pass their arguments straight through and return the API
 * response, except that the user's biometric state is copied into a domain model.
 */
package ru.ixberix.migrant.feature.biometria.domain

import com.google.gson.Gson

import java.io.File

import javax.inject.Inject

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.ixberix.migrant.feature.biometria.domain.models.UserBiometriaDomainModel
import ru.ixberix.migrant.feature.biometria.network.BioCollectingElement
import ru.ixberix.migrant.feature.biometria.network.BioCollectingElementWithMetaData
import ru.ixberix.migrant.feature.biometria.network.BioResultResponse
import ru.ixberix.migrant.feature.biometria.network.BiometriaEpguRestApi
import ru.ixberix.migrant.feature.biometria.network.BiometriaEsiaRestApi
import ru.ixberix.migrant.feature.biometria.network.BiometriaResponse
import ru.ixberix.migrant.feature.biometria.network.BiometriaSessionRestApi
import ru.ixberix.migrant.feature.biometria.network.StartSelfRegistrationBody
import ru.ixberix.migrant.feature.biometria.network.StartSelfRegistrationResponse

class BiometriaRepositoryImpl @Inject constructor(
    private val biometriaSessionRestApi: BiometriaSessionRestApi,
    private val biometriaRestApi: BiometriaEpguRestApi,
    private val biometriaEsiaRestApi: BiometriaEsiaRestApi,
    private val authPrefs: AuthPrefs,
) : BiometriaRepository {

    override suspend fun getBioResult(): BioResultResponse {
        return biometriaSessionRestApi.getBioResult()
    }

    override suspend fun startSelfRegistrationBiometria(
        body: StartSelfRegistrationBody
    ): StartSelfRegistrationResponse {
        return biometriaRestApi.startSelfRegistration(body)
    }

    /**
     * Runs the mapping with the response as receiver, so each named field is taken from the
     * response as it is, with no change.
     */
    override suspend fun getUserBiometria(lang: String): UserBiometriaDomainModel {
        return biometriaEsiaRestApi.getUserBiometria(lang)
            .run {
                UserBiometriaDomainModel(
                    stateFacts = stateFacts,
                    refusal = refusal,
                    size = size,
                    elements = elements,

                    )
            }
    }

    override suspend fun postUserBiometria(
        name: String,
        fileName: String,
        version: String,
        checkType: String?,
        modality: String,
        data: ByteArray,
        dataMime: String,
        bioCollectingBody: BioCollectingElement,
        file: File?,
        bioMetrics: Any?
    ): BiometriaResponse {
        // A non-null file wins: its content is streamed and data is ignored; otherwise data is
        // sent. Both sources use dataMime, so image/jpeg, for example, would label either one.
        val facePhotoPart = MultipartBody.Part.createFormData(
            name,
            fileName,
            if (file != null) file.asRequestBody(dataMime.toMediaType())
            else data.toRequestBody(dataMime.toMediaType())
        )
        val bioCollecting = MultipartBody.Part.createFormData(
            "bio_collecting",
            "",
            Gson().toJson(bioCollectingBody)
                .toRequestBody("application/json".toMediaTypeOrNull())
        )
        // bioMetrics is Any?, so Gson serializes whatever runtime object is given, and a null
        // value becomes the JSON text null.
        val metrics = MultipartBody.Part.createFormData(
            "metrics",
            "",
            Gson().toJson(bioMetrics)
                .toRequestBody("application/json".toMediaTypeOrNull())
        )
        // A null checkType picks the postBiometria overload that takes only the three parts.
        // Otherwise checkType is passed between bio_collecting and metrics.
        return if (checkType == null) {
            biometriaSessionRestApi.postBiometria(
                facePhotoPart,
                bioCollecting,
                metrics,

                )
        } else {
            biometriaSessionRestApi.postBiometria(
                facePhotoPart,
                bioCollecting,
                checkType,
                metrics,

                )
        }
    }

    override suspend fun postUsersFullVoiceBiometria(
        name: String,
        fileName: String,
        version: String,
        checkType: String?,
        modality: String,
        photoImageData: ByteArray,
        photoImageMime: String,
        bioCollectingBody: BioCollectingElementWithMetaData,
        file: File?,
        bioMetrics: Any?
    ): BiometriaResponse {
        // Uses the same file-over-bytes rule as the face upload. photoImageData and photoImageMime
        // supply the content and media type of this part.
        val voicePart = MultipartBody.Part.createFormData(
            name,
            fileName,
            if (file != null) file.asRequestBody(photoImageMime.toMediaType())
            else photoImageData.toRequestBody(photoImageMime.toMediaType())
        )
        val bioCollecting = MultipartBody.Part.createFormData(
            "bio_collecting",
            "",
            Gson().toJson(bioCollectingBody)
                .toRequestBody("application/json".toMediaTypeOrNull())
        )
        val metrics = MultipartBody.Part.createFormData(
            "metrics",
            "",
            Gson().toJson(bioMetrics)
                .toRequestBody("application/json".toMediaTypeOrNull())
        )
        // checkType goes through unchanged, including null, so this method always uses the
        // four-argument postBiometria call.
        return biometriaSessionRestApi.postBiometria(
            voicePart,
            bioCollecting,
            checkType,
            metrics,

            )
    }

    override suspend fun postUserDocScanBiometria(
        name: String,
        fileName: String,
        version: String,
        photoImageData: ByteArray,
        photoImageMime: String
    ) {
        // Only in-memory bytes are accepted here, so the whole image must be loaded before the
        // call.
        val photoFacePart = MultipartBody.Part.createFormData(
            name,
            fileName,
            photoImageData.toRequestBody(photoImageMime.toMediaType())
        )
        // The document type is fixed to photo_foreign_passport, and the response is discarded. A
        // failed request shows up only as an exception from the call.
        biometriaSessionRestApi.postUserDocScanBiometria(
            photoFacePart,
            "photo_foreign_passport",
        )
    }
}
