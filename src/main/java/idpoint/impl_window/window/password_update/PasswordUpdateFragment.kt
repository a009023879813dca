/*
 * Hosts the password change flow. The view model, obtained through entryUseCaseViewModels,
 * publishes the current step, and each step it emits is drawn onto the surface by
 * updatePasswordUpdateStep. build puts the entry presenter identifier into the arguments so the
 * fragment can reach it after recreation.
 */
package idpoint.impl_window.window.password_update

import android.os.Bundle
import android.view.View
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.entryUseCaseViewModels
import idpoint.impl_window.common.fragment.surface.SurfaceFragment
import idpoint.impl_window.common.helper.bundleWithEntryPresenter

internal class PasswordUpdateFragment: SurfaceFragment() {
    internal val viewModel: PasswordUpdateViewModel by entryUseCaseViewModels()

    init {
        defaultTitle = T("Изменение пароля")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is tied to viewLifecycleOwner, so updates stop when the view is destroyed.
        viewModel.passwordUpdateStep.observe(viewLifecycleOwner) {
            updatePasswordUpdateStep(it)
        }
    }

    companion object {
        fun build(entryPresenterSharingIdentifier: Int): PasswordUpdateFragment {
            return PasswordUpdateFragment().also {
                it.arguments = bundleWithEntryPresenter(entryPresenterSharingIdentifier)
            }
        }
    }
}
