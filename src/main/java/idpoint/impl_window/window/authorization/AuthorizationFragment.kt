package idpoint.impl_window.window.authorization

import android.os.Bundle
import android.view.View

import idpoint.impl_window.common.common.entryUseCaseViewModels
import idpoint.impl_window.common.fragment.surface.SurfaceFragment
import idpoint.impl_window.common.helper.bundleWithEntryPresenter

class AuthorizationFragment : SurfaceFragment() {

    /**
     * The view model is supplied by entryUseCaseViewModels rather than created here.
     */
    internal val viewModel: AuthorizationViewModel by entryUseCaseViewModels()

    companion object {
        fun build(entryPresenterSharingIdentifier: Int): AuthorizationFragment {
            val fragment = AuthorizationFragment()

            // Kept in arguments so the identifier survives fragment recreation.
            fragment.arguments = bundleWithEntryPresenter(entryPresenterSharingIdentifier)

            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to the view lifecycle, so a recreated view re-observes and gets the latest step.
        viewModel.authorizationStep.observe(viewLifecycleOwner) { step ->
            updateAuthorizationStep(step)
        }
    }
}
