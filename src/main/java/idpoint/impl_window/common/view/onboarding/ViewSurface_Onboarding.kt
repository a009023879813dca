/*
 * Picks the onboarding variant from the environment's userInterfaceMechanics: FNS gets
 * ModernOnboardingView, and RTL, EDO and STANDARD get StandardOnboardingView. Each present helper
 * reuses the view already on the surface when it has the right class, refreshing only its handler
 * and model. Otherwise it creates a new view and swaps it in with changeSurfacedView.
 */
package idpoint.impl_window.common.view.onboarding

import idpoint.domain_presentation.common.UserInterfaceMechanics
import idpoint.impl_window.common.common.PageModel
import idpoint.impl_window.common.common.PresentationContextHost
import iit.trustx.helper.changeSurfacedView
import iit.trustx.view.ViewSurface

/**
 * A null pageModel starts the chosen view at page 0 without remembering progress. In EMBEDDED mode
 * the handler runs synchronously, before this function returns.
 */
internal fun ViewSurface.presentOnboarding(pageModel : PageModel?, skippingHandler : () -> Unit) {
    when ((context.applicationContext as PresentationContextHost)
        .presentationContext.kit.environment.userInterfaceMechanics) {
        // Embedded mode shows no onboarding at all
        UserInterfaceMechanics.EMBEDDED ->
            skippingHandler.invoke()

        UserInterfaceMechanics.FNS ->
            presentModernOnboarding(pageModel, skippingHandler)

        UserInterfaceMechanics.RTL, UserInterfaceMechanics.EDO, UserInterfaceMechanics.STANDARD ->
            presentStandardOnboarding(pageModel, skippingHandler)
    }
}

private fun ViewSurface.presentModernOnboarding(pageModel : PageModel?, skippingHandler : () -> Unit) {
    val onboarding : ModernOnboardingView
    val curValue = surfacedView
    // Reusing the current view keeps its state across repeated presentations instead of rebuilding
    // the carousel.
    if (curValue is ModernOnboardingView) {
        onboarding = curValue
    } else {
        onboarding = ModernOnboardingView(context)
        changeSurfacedView(onboarding)
    }
    // The handler is set before the model, so the callback is already in place when the model
    // assignment moves the current page.
    onboarding.skippingHandler = skippingHandler
    onboarding.pageModel = pageModel
}

private fun ViewSurface.presentStandardOnboarding(pageModel: PageModel?, skippingHandler : () -> Unit) {
    val onboarding : StandardOnboardingView
    val curValue = surfacedView
    // Same reuse rule as the modern path, but keyed on StandardOnboardingView.
    if (curValue is StandardOnboardingView) {
        onboarding = curValue
    } else {
        onboarding = StandardOnboardingView(context)
        changeSurfacedView(onboarding)
    }
    onboarding.skippingHandler = skippingHandler
    onboarding.pageModel = pageModel
}
