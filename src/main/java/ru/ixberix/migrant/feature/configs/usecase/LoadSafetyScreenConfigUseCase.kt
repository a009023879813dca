/*
 * Fetches the safety screen config from ConfigsRepository and maps its android block into a
 * SafetyScreenConfig, passing the IO dispatcher to the UseCase base class.
 */
package ru.ixberix.migrant.feature.configs.usecase

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.configs.domain.safetyScreen.SafetyScreenConfig
import ru.ixberix.migrant.utils.UseCase
import ru.obvera.configs_api.data.ConfigsRepository

class LoadSafetyScreenConfigUseCase @Inject constructor(
    private val configsRepository: ConfigsRepository,
    @IoDispatcher
    dispatcher: CoroutineDispatcher
) : UseCase.NoParam<SafetyScreenConfig>(dispatcher) {

    /**
     * Copies title and text as they are, so nulls in the response reach the domain model
     * unchanged.
     */
    override suspend fun execute(): SafetyScreenConfig {
        val response = configsRepository.getSafetyConfig()

        return SafetyScreenConfig(
            title = response.config.title,
            text = response.config.text
        )
    }
}
