package ru.ixberix.migrant.feature.registration.domain

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ru.ixberix.migrant.core.common.di.IoDispatcher

/**
 * Класс который помогает оперировать интерактором снаружи
 */
@Singleton
class RegistrationEventHelper @Inject constructor(
    val registrationInteractor: RegistrationInteractor,
    @IoDispatcher val dispatcher: CoroutineDispatcher
) {

    /**
     * Очищаем все данные из сценария
     */
    suspend fun clearRegistrationData() {
        // Switches to the IO dispatcher so a caller on the main thread is not blocked while the
        // data is cleared.
        withContext(dispatcher) {
            registrationInteractor.clearData()
        }
    }

    /**
     * Очищаем всё что относится к изменению емейла
     */
    suspend fun clearEmailChanges() {
        // Runs on the IO dispatcher for the same reason as clearRegistrationData.
        withContext(dispatcher) {
            registrationInteractor.cancelEmailEdition()
        }
    }
}
