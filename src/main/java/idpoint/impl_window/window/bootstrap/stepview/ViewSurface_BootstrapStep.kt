/*
 * Extension functions on ViewSurface that show the bootstrap steps. Each one reuses the surfaced
 * view if it already has the expected step type. Otherwise it creates that view and swaps it in
 * with changeSurfacedView, then attaches the caller's callback.
 */
package idpoint.impl_window.window.bootstrap.stepview

import idpoint.domain_presentation.common.UserInterfaceMechanics
import idpoint.impl_window.common.common.PresentationContextHost

import iit.trustx.helper.changeSurfacedView
import iit.trustx.view.ViewSurface

public fun ViewSurface.presentEnvironmentChanged(confirmHandler: () -> Unit) {
    val environmentChangedStepView = surfacedView as? BootstrapEnvironmentChangedStepView
    ?: BootstrapEnvironmentChangedStepView(context).also { changeSurfacedView(it) }
    environmentChangedStepView.confirmHandler = confirmHandler
}

public fun ViewSurface.presentIntro(finishHandler: () -> Unit) {
    // When the user interface mechanics is EMBEDDED, the intro is skipped: finishHandler runs at
    // once and no view is created or surfaced. The application context must implement
    // PresentationContextHost, or this cast throws.
    val isIntroSkipped = (context
        .applicationContext as PresentationContextHost)
        .presentationContext
        .kit
        .environment
        .userInterfaceMechanics == UserInterfaceMechanics.EMBEDDED
    if (isIntroSkipped) {
        finishHandler()
        return
    }
    val introStepView = surfacedView as? BootstrapIntroStepView
    ?: BootstrapIntroStepView(context).also { changeSurfacedView(it) }
    introStepView.playIntroAnimation(finishHandler)
}

public fun ViewSurface.presentWelcome(doneHandler: () -> Unit) {
    val welcomeStepView = surfacedView as? BootstrapWelcomeStepView
    ?: BootstrapWelcomeStepView(context).also { changeSurfacedView(it) }
    welcomeStepView.doneHandler = doneHandler
}
