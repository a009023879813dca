/*
 * Fetches the square avatar for the current session's user through the repository. The use case
 * takes no parameter and returns nothing, so the repository's result is discarded here.
 */
package ru.ixberix.migrant.feature.auth.usecase

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.data.auth.Session
import ru.ixberix.migrant.data.profile.EsiaProfileRepository
import ru.ixberix.migrant.utils.UseCase

class LoadSquareAvatarUseCase @Inject constructor(
    private val profileRepository: EsiaProfileRepository,
    private val session: Session,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase.NoParam.EmptyResult(dispatcher) {

    override suspend fun execute() {
        profileRepository.getSquareAvatar(session.userId)
    }
}
