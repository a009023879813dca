/*
 * Shows the logout flow on a surface: the fragment gets a LogoutViewModel, observes its logoutStep
 * once the view exists and passes each step to updateLogoutStep. The companion's build attaches
 * the entry presenter's sharing identifier as arguments, which entryUseCaseViewModels relies on.
 */
package idpoint.impl_window.window.logout

import android.os.Bundle
import android.view.View

import idpoint.impl_window.common.common.entryUseCaseViewModels
import idpoint.impl_window.common.fragment.surface.SurfaceFragment
import idpoint.impl_window.common.helper.bundleWithEntryPresenter

internal class LogoutFragment : SurfaceFragment() {
    internal val viewModel: LogoutViewModel by entryUseCaseViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner, so steps arrive only while the view is active and the
        // observer is dropped when the view is destroyed.
        viewModel.logoutStep.observe(viewLifecycleOwner) { logoutStep -> updateLogoutStep(logoutStep) }
    }

    @Suppress("unused")
    companion object {
        fun build(entryPresenterSharingIdentifier: Int) =
            LogoutFragment().apply {
                this.arguments = bundleWithEntryPresenter(entryPresenterSharingIdentifier)
            }
    }
}
