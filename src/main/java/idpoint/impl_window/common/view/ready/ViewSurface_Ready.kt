/*
 * Shows the ready result on a ViewSurface and, when a ReadyAnimationModel is given, runs the
 * deeplink and finishHandler at most once per model even if presentation is repeated. A model
 * already launched short-circuits to finishing any phases still open. A new one plays the
 * animation and lets the phase callbacks set the flags.
 */
package idpoint.impl_window.common.view.ready

import idpoint.domain_presentation.instrument.invoke
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.ReadyAnimationModel

import iit.trustx.helper.changeSurfacedView
import iit.trustx.view.ViewSurface

/**
 * successfully = false skips the animation: the deeplink, if any, runs and finishHandler follows
 * at once.
 */
internal fun ViewSurface.presentReady(successfully: Boolean = true, info: String?, commandDeeplink: String? = null, finishHandler: () -> Unit, animationModel: ReadyAnimationModel?) {
    // Already launched, as on a repeated call: open phases finish immediately in order, deeplink
    // before finishHandler, instead of playing the animation again.
    if (animationModel != null && animationModel.launched) {
        if (!animationModel.mainPhaseFinished) {
            commandDeeplink?.let {
                (this.context.applicationContext as PresentationContextHost).presentationContext.kit.deeplinkHandling.invoke(it)
            }
            animationModel.mainPhaseFinished = true
        }
        if (!animationModel.fullPhaseFinished) {
            finishHandler()
            animationModel.fullPhaseFinished = true
        }
        return
    }

    // Marked before any work, so a later call takes the short path above.
    animationModel?.launched = true

    if (!successfully) {
        commandDeeplink?.let {
            (this.context.applicationContext as PresentationContextHost).presentationContext.kit.deeplinkHandling.invoke(it)
        }
        animationModel?.mainPhaseFinished = true
        finishHandler()
        animationModel?.fullPhaseFinished = true
        return
    }

    (this.surfacedView as? ReadyView
        ?: ReadyView(context = context).also {
            this.changeSurfacedView(it)
        }).also { view ->
            view.info = info
            view.playReadyAnimation(
                mainPhaseFinishHandler = main@{
                    // The flag checks stop a phase from running twice, as when the short path
                    // already finished it; without a model the handlers run unguarded.
                    if (animationModel?.mainPhaseFinished == true) return@main
                    animationModel?.mainPhaseFinished = true
                    commandDeeplink?.let {
                        (this.context.applicationContext as PresentationContextHost).presentationContext.kit.deeplinkHandling.invoke(it)
                    }
                },
                fullPhaseFinishHandler = full@{
                    if (animationModel?.fullPhaseFinished == true) return@full
                    animationModel?.fullPhaseFinished = true
                    finishHandler()
                })
        }

}

/** Presents the ready state using ReadyPocketView, which has only the full animation phase. */
internal fun ViewSurface.presentPocketReady(info: String?, finishHandler: () -> Unit, animationModel: ReadyAnimationModel?) {
    // Same short path as presentReady, but only the full phase is left to finish.
    if (animationModel != null && animationModel.launched) {
        if (!animationModel.fullPhaseFinished) {
            finishHandler()
            animationModel.fullPhaseFinished = true
        }
        return
    }

    animationModel?.launched = true

    (this.surfacedView as? ReadyPocketView
        ?: ReadyPocketView(context = context).also {
            this.changeSurfacedView(it)
        }).also { view ->
            view.info = info
            // Only a full-phase handler is passed, and no deeplink is involved here.
            view.playReadyAnimation(
                fullPhaseFinishHandler = full@{
                    if (animationModel?.fullPhaseFinished == true) return@full
                    animationModel?.fullPhaseFinished = true
                    finishHandler()
                })
        }

}
