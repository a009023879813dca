/*
 * Fragment that shows the identification flow on a surface and redraws it whenever the view model
 * publishes a new step. Create it through build, which puts the shared presenter identifier into
 * its arguments bundle.
 */
package idpoint.impl_window.window.identification

import android.os.Bundle
import android.view.View

import idpoint.impl_window.common.common.entryUseCaseViewModels
import idpoint.impl_window.common.fragment.surface.SurfaceFragment
import idpoint.impl_window.common.helper.bundleWithEntryPresenter

class IdentificationFragment : SurfaceFragment() {

    internal val viewModel by entryUseCaseViewModels<IdentificationViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is tied to the view lifecycle, so updates stop when the view is destroyed.
        // LiveData also sends the latest step to a new observer, so a recreated view redraws the
        // current step right away.
        viewModel.identificationStep.observe(viewLifecycleOwner) { identificationStep ->
            updateIdentificationStep(identificationStep)
        }
    }

    companion object {

        fun build(entryPresenterSharingIdentifier: Int): IdentificationFragment {
            return IdentificationFragment().apply {
                arguments = bundleWithEntryPresenter(entryPresenterSharingIdentifier)
            }
        }
    }
}
