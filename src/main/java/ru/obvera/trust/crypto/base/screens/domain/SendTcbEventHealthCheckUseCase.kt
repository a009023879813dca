package ru.obvera.trust.crypto.base.screens.domain

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.utils.UseCase
import ru.obvera.healthcheck.HealthCheckReporter
import ru.obvera.healthcheck.report

/**
 * The injected IO dispatcher is passed to the base UseCase.
 */
class SendTcbEventHealthCheckUseCase @Inject constructor(
    @IoDispatcher val dispatcher: CoroutineDispatcher,
    private val healthCheckReporter: HealthCheckReporter
) : UseCase.EmptyResult<SendTcbEventHealthCheckUseCase.Params>(dispatcher) {

    // The event goes to the health-check reports (md-health) under its id, its other fields as report params.
    override suspend fun execute(param: Params) = healthCheckReporter.report {
        url(param.eventId)
        error(param.errorCode)
        mapOf("errorDescription" to param.errorDescription, "initSkipped" to param.initSkipped, "isGost" to param.isGost)
            .forEach { (name, value) -> if (value != null) this.param(name, "$value") }
    }

    /**
     * Only eventId is required; omitted fields stay null in Params.
     */
    suspend operator fun invoke(
        eventId: String,
        errorCode: String? = null,
        errorDescription: String? = null,
        initSkipped: Boolean? = null,
        isGost: Boolean? = null
    ) {
        // Resolves to the inherited invoke(Params), not to this function, because the argument is
        // Params rather than a String.
        invoke(Params(eventId, errorCode, errorDescription, initSkipped, isGost))
    }

    /**
     * @param eventId - идентификатор события
     * @param errorCode - код ошибки
     * @param errorDescription - произвольное описание ошибки
     * @param initSkipped - признак пропуска инициализации
     * @param isGost - признак ГОСТ
     */
    data class Params(
        val eventId: String,
        val errorCode: String? = null,
        val errorDescription: String? = null,
        val initSkipped: Boolean? = null,
        val isGost: Boolean? = null
    )
}
