/*
 * Computes the lead-page title for the liquid onboarding. It is null when the assets report
 * liquidOnboardingCaptionExist. Otherwise it depends on the environment's userInterfaceMechanics:
 * EDO gets a fixed line, and every other value gets a welcome line with the application name
 * filled into the %s placeholder.
 */
@file:JvmName("StandardOnboardingViewKt")

package idpoint.impl_window.common.view.onboarding

import android.content.Context
import idpoint.domain_presentation.common.UserInterfaceMechanics
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.liquid_onboarding.components.liquidOnboardingCaptionExist

internal val Context.onboardingLeadPageTitle : String?
    get() = if (assets.liquidOnboardingCaptionExist) {
        null
    } else {
        // The application context must implement PresentationContextHost, otherwise this cast
        // throws.
        val presentationContext = (applicationContext as PresentationContextHost).presentationContext
        when (presentationContext.kit.environment.userInterfaceMechanics) {
            UserInterfaceMechanics.EDO ->
                T("ЭДО для самозанятых")
            else ->
                String.format(T("Добро пожаловать\nв %s"), presentationContext.kit.environment.applicationName)
        }
    }
