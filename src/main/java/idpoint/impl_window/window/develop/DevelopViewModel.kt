/*
 * Assembles one Develop use case per view-model instance and exposes it as the fragment's
 * presenter. Onboarding reset is forwarded to it, and the use case is closed in onCleared.
 */
package idpoint.impl_window.window.develop

import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.develop.Develop
import idpoint.impl_window.common.common.UseCaseViewModel

class DevelopViewModel(
    useCaseAssembler: UseCaseAssembler
) : UseCaseViewModel(useCaseAssembler)
{
    private val develop: Develop =
        useCaseAssembler.assembleDevelop()

    val presenter: EntityPresenter get() = develop

    fun resetOnboarding()
    {
        develop.resetOnboarding()
    }

    override fun onCleared()
    {
        super.onCleared()

        develop.close()
    }
}
