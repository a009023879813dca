package ru.ixberix.migrant.feature.digitalprofile.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.digitalprofile.repository.DigitalProfileRepository
import ru.ixberix.migrant.utils.UseCase

/**
 * Takes no parameters. The dispatcher goes to UseCase.NoParam, and the repository's Result is
 * returned unchanged.
 */
class PostDigitalProfileUseCase @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher,
    private val repository: DigitalProfileRepository,
) : UseCase.NoParam<Result<Unit>>(dispatcher) {

    override suspend fun execute(): Result<Unit> = repository.postInfo()
}
