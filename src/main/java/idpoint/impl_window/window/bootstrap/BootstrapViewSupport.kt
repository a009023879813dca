/*
 * Maps a startup step to the extra data its screen needs. Only Onboarding gets data, a new
 * PageModel wrapped in OnboardingViewing; every other step gets null.
 */
package idpoint.impl_window.window.bootstrap

import idpoint.domain_usecase.bootstrap.BootstrapStep
import idpoint.impl_window.common.common.PageModel

/**
 * Данные для построения визуального представления шагов инициализации приложения.
 */
internal sealed interface BootstrapViewSupport {

    @JvmInline
    value class OnboardingViewing(val pageModel: PageModel) : BootstrapViewSupport
}

/**
 * Each call builds a fresh PageModel.
 */
internal fun BootstrapStep.getViewSupport(): BootstrapViewSupport? = when (this) {
    is BootstrapStep.Onboarding -> BootstrapViewSupport.OnboardingViewing(PageModel())
    else -> null
}
