package ru.ixberix.migrant.feature.digitalprofile.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.core.network.classesFromAuth.ContentResponse
import ru.ixberix.migrant.feature.digitalprofile.network.model.DocumentInfoApiModel
import ru.ixberix.migrant.feature.digitalprofile.repository.DigitalProfileRepository
import ru.ixberix.migrant.utils.UseCase

/**
 * Takes no parameters. The dispatcher goes to UseCase.NoParam, and the repository's response is
 * returned unchanged inside the use case Result.
 */
class PostDigitalProfileUseCase @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher,
    private val repository: DigitalProfileRepository,
) : UseCase.NoParam<ContentResponse<List<DocumentInfoApiModel>>>(dispatcher) {

    override suspend fun execute(): ContentResponse<List<DocumentInfoApiModel>> = repository.postInfo()
}
