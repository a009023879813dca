/*
 * Fetches the user's region from the repository and stores it in two places: in the region prefs,
 * marked as not manual, and in the session's OKATO number. It takes no parameters and returns
 * nothing. It passes the injected IO dispatcher to the UseCase base. Whether anything is stored
 * after a failed response depends on getContentOrThrow.
 */
package ru.obvera.region.api

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.core.network.exception.getContentOrThrow
import ru.ixberix.migrant.data.auth.Session
import ru.ixberix.migrant.utils.UseCase
import ru.obvera.prefs.region.RegionPrefs
import ru.obvera.region.network.RegionRepository

class DetectRegionUseCase @Inject constructor(
    private val regionRepository: RegionRepository,
    private val regionPrefs: RegionPrefs,
    private val session: Session,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase.NoParam.EmptyResult(dispatcher) {
    override suspend fun execute() {
        regionRepository.getRegion()
            .getContentOrThrow()
            .let { region ->
                regionPrefs.setRegion(
                    region.code,
                    region.path,
                    region.name,
                    isManual = false
                )

                // The session field takes a non-null string, so a missing code becomes empty here,
                // while the prefs above still receive null.
                session.userOkatoNumber = region.code.orEmpty()
            }
    }
}
