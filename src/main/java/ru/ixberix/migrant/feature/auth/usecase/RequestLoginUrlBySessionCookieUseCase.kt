/*
 * Gets an ESIA URL from AuthRepository under runWithRetry and follows it through
 * GetLoginDataUseCase. After checking the redirect's response_type, it returns that URL with its
 * address replaced by the redirect.
 */
package ru.ixberix.migrant.feature.auth.usecase

import javax.inject.Inject
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineDispatcher
import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.auth.repository.AuthRepository
import ru.ixberix.migrant.feature.auth.screen.auth.EsiaUrl
import ru.ixberix.migrant.utils.UseCase

/**
 * Запрос на данных для перехода в браузер.
 */
class RequestLoginUrlBySessionCookieUseCase @Inject constructor(
    private val repository: AuthRepository,
    private val getLoginDataUseCase: GetLoginDataUseCase,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase.NoParam<EsiaUrl>(dispatcher) {

    override suspend fun execute(): EsiaUrl = runWithRetry(
        3,
        2.toDuration(DurationUnit.SECONDS),
    ) { repository.getEsiaUrl() }.run {
        val redirect = getLoginDataUseCase.invoke(this).getOrThrow()
        // getQueryParameter gives null when the parameter is absent, so a redirect without
        // response_type also throws.
        if (redirect.getQueryParameter("response_type") != "fat_code")
            throw IllegalStateException("response_type != fat_code")
        // copy keeps the other EsiaUrl fields and swaps only url for the full redirect string.
        copy(url = redirect.toString())
    }
}
