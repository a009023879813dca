/*
 * Hosts the token inspection screen. The fragment creates its own view surface, observes the steps
 * the view model publishes and draws each one through presentStep. Once the flow reaches its
 * finished step, it posts an empty fragment result under the request key read from its arguments.
 * Create it through build so the key is present; without it, complete posts under an empty key.
 */
@file:JvmName("TokenInspectionFragmentKt")
@file:JvmMultifileClass

package idpoint.impl_window.window.token_inspection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import idpoint.impl_window.common.common.useCaseViewModels
import idpoint.impl_window.common.helper.bundleWithResultRequestKey
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import idpoint.impl_window.window.token_inspection.stepview.TokenInspectionViewSurface
import iit.trustx.view.ViewSurface

private const val RESULT_REQUEST_KEY_ARGUMENT = "RESULT_REQUEST_KEY_ARGUMENT"

internal class TokenInspectionFragment : Fragment() {
    companion object {
        /**
         * Puts the caller's request key into the arguments, so it survives fragment re-creation
         * and can be read back in complete.
         */
        fun build(resultRequestKey: String): TokenInspectionFragment {
            return TokenInspectionFragment().apply {
                arguments = bundleWithResultRequestKey(resultRequestKey)
            }
        }
    }

    internal val viewModel: TokenInspectionViewModel by useCaseViewModels()
    /**
     * Valid only while the fragment has a view, because requireView throws before onCreateView and
     * after onDestroyView.
     */
    internal val viewSurface: ViewSurface
        get() = requireView() as ViewSurface

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return TokenInspectionViewSurface(requireXContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tying the observer to the view lifecycle stops updates when the view is destroyed.
        // LiveData then redelivers the latest step to a re-created view, so it is drawn again.
        viewModel.tokenInspectionStep.observe(viewLifecycleOwner, ::presentStep)
    }

    internal fun complete() {
        // A missing argument falls back to an empty key rather than failing.
        val resultRequestKey = arguments?.getString(RESULT_REQUEST_KEY_ARGUMENT).orEmpty()
        setFragmentResult(resultRequestKey, bundleOf())
    }
}
