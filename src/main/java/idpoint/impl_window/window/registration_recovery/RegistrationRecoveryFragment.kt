/*
 * Hosts the registration recovery screen: it obtains the shared view model and, once its view
 * exists, redraws the surface for every step the view model publishes. The companion's build
 * creates the fragment bound to an entry presenter.
 */
package idpoint.impl_window.window.registration_recovery

import android.os.Bundle
import android.view.View
import idpoint.impl_window.common.common.entryUseCaseViewModels
import idpoint.impl_window.common.fragment.surface.SurfaceFragment
import idpoint.impl_window.common.helper.bundleWithEntryPresenter

class RegistrationRecoveryFragment : SurfaceFragment() {

    internal val viewModel by entryUseCaseViewModels<RegistrationRecoveryViewModel>()

    // MARK: Fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, and
        // LiveData replays the latest step when a new view is created.
        viewModel.registrationRecoveryStep.observe(viewLifecycleOwner) { presentRegistrationStep(it) }
    }

    companion object {

        /**
         * The identifier goes into the fragment's arguments, which the framework keeps across
         * re-creation.
         */
        fun build(entryPresenterSharingIdentifier: Int) = RegistrationRecoveryFragment().apply {
            arguments = bundleWithEntryPresenter(entryPresenterSharingIdentifier)
        }
    }
}
