/*
 * Drives the blocking disclaimer screen. reInit reads the disclaimer from the arguments Bundle,
 * reports which condition metric applies and emits a Data state. The tap handlers report taps, and
 * cancel also skips the disclaimer through the interactor and closes the screen via the router.
 */
package ru.ixberix.migrant.core.disclaimers.ui.blockingDisclaimer

import android.os.Bundle

import javax.inject.Inject

import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.disclaimers.domain.interactors.DisclaimerInteractor
import ru.ixberix.migrant.core.disclaimers.navigation.DisclaimersRouter
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl
import ru.obvera.analytics.metrics.DisclaimersMetrics

class DisclaimerViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val router: DisclaimersRouter,
    private val interactor: DisclaimerInteractor
) : BaseViewModel(baseDependencies), UDFDelegate<DisclaimerUiState> by UDFDelegateImpl(
    DisclaimerUiState.Initial
) {
    override fun reInit(args: Bundle) {
        val disclaimerInfo = args.getParcelable<DisclaimerDTO>("DISCLAIMER_INFO")

        // Without DISCLAIMER_INFO nothing is reported and Data(0) is emitted: id 0, every text
        // null and closable false.
        disclaimerInfo?.let {
            // A non-closable disclaimer counts as blocking and gets the block metric; a closable
            // one gets the not-block metric.
            if (!it.closable)
            report(DisclaimersMetrics.conditionForceUpdateBlockAuth(it.id))
            else
            report(DisclaimersMetrics.conditionForceUpdateNotBlockAuth(it.id))
            emitState(
                DisclaimerUiState.Data(
                    it.id,
                    it.title,
                    it.description,
                    it.img,
                    it.buttonText,
                    it.buttonLink,
                    it.closable
                )
            )
        } ?: emitState(DisclaimerUiState.Data(0))

    }

    fun clickCancelButton(id: Int) {
        report(DisclaimersMetrics.tapForceUpdateNotBlockAuthClose(id))
        interactor.skipDisclaimer()
        router.finish()
    }

    fun tapReport(id: Int) {
        report(DisclaimersMetrics.tapForceUpdateBlockAuthUpdate(id))
    }
}
