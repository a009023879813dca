package ru.ixberix.migrant.feature.configs.usecase

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.configs.domain.safetyScreen.SafetyScreenConfig
import ru.ixberix.migrant.feature.configs.network.responses.SafetyScreenConfigResponse
import ru.ixberix.migrant.utils.UseCase
import ru.obvera.configs_api.data.ConfigsRepository

class LoadSafetyScreenConfigUseCase @Inject constructor(
    private val configsRepository: ConfigsRepository,
    @IoDispatcher
    dispatcher: CoroutineDispatcher
) : UseCase.NoParam<SafetyScreenConfig>(dispatcher) {

    /**
     * Copies only title and text from the android block into the domain model.
     */
    override suspend fun execute(): SafetyScreenConfig {
        // The cast throws ClassCastException unless the repository returns a
        // SafetyScreenConfigResponse, so the repository must be backed by this type.
        val response = configsRepository.getSafetyConfig() as SafetyScreenConfigResponse

        return SafetyScreenConfig(
            title = response.config.title,
            text = response.config.text
        )
    }
}
