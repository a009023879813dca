/*
 * Uploads a scanned document photo through the repository and returns nothing. Only version, bytes
 * and dataMime come from the body; the part name "file" and the file name "photo_doc.jpeg" are
 * fixed here, so the body's own name and fileName are not used.
 */
package ru.ixberix.migrant.feature.biometria.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.biometria.domain.BiometriaRepository
import ru.ixberix.migrant.feature.biometria.network.PostBiometriaBody
import ru.ixberix.migrant.utils.UseCase

class PostDocumentScanBiometriaUseCase @Inject constructor(
    private val biometriaRepo: BiometriaRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase.EmptyResult<PostBiometriaBody>(dispatcher) {

    override suspend fun execute(postBiometriaBody: PostBiometriaBody) {
       biometriaRepo.postUserDocScanBiometria(
           name = "file",
           fileName = "photo_doc.jpeg",
           version = postBiometriaBody.version,
           photoImageData = postBiometriaBody.bytes,
           photoImageMime = postBiometriaBody.dataMime
       )
    }
}
