/*
 * Sends one selfie or voice sample to the repository and returns its BiometriaResponse, choosing
 * between two repository calls by the body's flags. The full-voice upload is used only when
 * isFullVoice is true and bioCollectingBodyWithMeta is present; every other body goes to the plain
 * upload.
 */
package ru.ixberix.migrant.feature.biometria.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.biometria.domain.BiometriaRepository
import ru.ixberix.migrant.feature.biometria.network.BiometriaResponse
import ru.ixberix.migrant.feature.biometria.network.PostBiometriaBody
import ru.ixberix.migrant.utils.UseCase

class PostSelfieOrVoiceBiometriaUseCase @Inject constructor(
    private val biometriaRepo: BiometriaRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<PostBiometriaBody, BiometriaResponse>(dispatcher) {

    override suspend fun execute(postBiometriaBody: PostBiometriaBody) : BiometriaResponse {
        // Comparing with == true makes a null flag count as false; a body with the flag set but no
        // meta body falls through to postUserBiometria.
        return if (postBiometriaBody.isFullVoice == true && postBiometriaBody.bioCollectingBodyWithMeta != null) {
            // This call always sends check type "long", whatever postBiometriaBody.checkType
            // holds.
            biometriaRepo.postUsersFullVoiceBiometria(
                name = postBiometriaBody.name,
                fileName = postBiometriaBody.fileName,
                version = postBiometriaBody.version,
                checkType = "long",
                modality = postBiometriaBody.modality,
                photoImageData = postBiometriaBody.bytes,
                photoImageMime = postBiometriaBody.dataMime,
                bioCollectingBody = postBiometriaBody.bioCollectingBodyWithMeta,
                file = postBiometriaBody.file,
                bioMetrics = postBiometriaBody.bioMetrics
            )
        } else {
            // bioCollectingBody!! throws NullPointerException when it is null, so callers on this
            // path must fill it in.
            biometriaRepo.postUserBiometria(
                name = postBiometriaBody.name,
                fileName = postBiometriaBody.fileName,
                version = postBiometriaBody.version,
                checkType = postBiometriaBody.checkType,
                modality = postBiometriaBody.modality,
                data = postBiometriaBody.bytes,
                dataMime = postBiometriaBody.dataMime,
                bioCollectingBody = postBiometriaBody.bioCollectingBody!!,
                file = postBiometriaBody.file,
                bioMetrics = postBiometriaBody.bioMetrics
            )
        }
    }
}
