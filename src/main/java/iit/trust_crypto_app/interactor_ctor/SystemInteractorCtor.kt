/*
 * Builds system interactors: time waiting needs only the run manager, while logs collecting also
 * takes file and log.
 */
package iit.trust_crypto_app.interactor_ctor

import idpoint.domain_interactor.system.LogsCollecting
import idpoint.domain_interactor.system.TimeWaiting
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_interactor.system.LogsCollectingInteractor
import idpoint.impl_interactor.system.TimeWaitingInteractor

fun InfrastructureManagers.makeTimeWaiting(): TimeWaiting =
    TimeWaitingInteractor(
        runManager = run,
    )

/**
 * Each call constructs a new logs-collecting interactor.
 */
fun InfrastructureManagers.makeLogsCollecting(): LogsCollecting =
    LogsCollectingInteractor(
        fileManager = file,
        logManager = log,
        runManager = run,
    )
