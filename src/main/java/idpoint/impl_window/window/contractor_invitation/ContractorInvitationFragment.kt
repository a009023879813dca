/*
 * Shows the contractor invitation flow on a surface. Once the view exists, it observes the view
 * model's step stream and hands each step to presentStep for rendering. build stores the result
 * request key in the fragment's arguments.
 */
package idpoint.impl_window.window.contractor_invitation

import android.os.Bundle
import android.view.View

import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.useCaseViewModels
import idpoint.impl_window.common.fragment.surface.SurfaceFragment
import idpoint.impl_window.common.helper.bundleWithResultRequestKey

class ContractorInvitationFragment : SurfaceFragment() {

    init {
        defaultTitle = T("Поиск в роуминге")
    }

    companion object {
        fun build(resultRequestKey: String): ContractorInvitationFragment =
            ContractorInvitationFragment().apply {
                arguments = bundleWithResultRequestKey(resultRequestKey)
            }
    }

    internal val viewModel: ContractorInvitationViewModel by useCaseViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so no steps are rendered after the view is destroyed.
        viewModel.step.observe(viewLifecycleOwner) {
            presentStep(it)
        }
    }
}
