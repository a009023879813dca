/*
 * Loads disclaimers from the server for the given mnemonics, app name and version, then converts
 * each item to a domain model. The `Param` overload of `invoke` on the `UseCase` base runs
 * `execute` on the injected IO dispatcher and returns a `Result`.
 */
package ru.ixberix.migrant.core.disclaimers.domain.usecase

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.core.disclaimers.data.network.DisclaimersRepository
import ru.ixberix.migrant.core.disclaimers.domain.mappers.toDomainModel
import ru.ixberix.migrant.core.disclaimers.domain.models.DisclaimerDomainModel
import ru.ixberix.migrant.utils.UseCase

/**
 * Вариант использования - загрузка дисклеймеров с сервера
 */
class LoadRemoteDisclaimersUseCase @Inject constructor(
    private val repository: DisclaimersRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<LoadRemoteDisclaimersUseCase.Param, List<DisclaimerDomainModel>>(dispatcher) {

    data class Param(
        val mnemonis: List<String>,
        val appName: String,
        val appVersion: String
    )

    /**
     * Packs the three arguments into `Param` and passes them to the base `invoke`.
     */
    suspend operator fun invoke(
        mnemonics : List<String>,
        appName: String,
        appVersion: String
    ): Result<List<DisclaimerDomainModel>> =
        invoke(Param(mnemonics, appName, appVersion))

    override suspend fun execute(param: Param): List<DisclaimerDomainModel> {
        return repository.getRemoteDisclaimers(param.mnemonis, param.appName, param.appVersion)
            .mapNotNull {
                // `mapNotNull` drops items whose mapping yields null, so the result can be shorter
                // than the response, and an empty response gives an empty list.
                it.toDomainModel()
            }
    }
}
