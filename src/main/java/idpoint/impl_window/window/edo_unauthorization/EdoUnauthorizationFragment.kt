/*
 * Builds a screen that shows only an ActivityView with a fixed label, and lazily binds it to
 * EdoUnauthorizationViewModel through useCaseViewModels. Instances are created through build,
 * which records the entry presenter identifier in the arguments.
 */
package idpoint.impl_window.window.edo_unauthorization

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.useCaseViewModels
import idpoint.impl_window.common.helper.bundleWithEntryPresenter
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import idpoint.impl_window.common.view.activity.ActivityView

internal class EdoUnauthorizationFragment(

) : Fragment() {


    internal val viewModel by useCaseViewModels<EdoUnauthorizationViewModel>()




    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return ActivityView(requireXContext()).also {
            it.info = T("Выход")

        }
    }


    companion object {
        /**
         * The identifier goes into arguments, not the constructor, because the framework recreates
         * fragments through the empty constructor and restores only their arguments.
         */
        fun build(entryPresenterSharingIdentifier: Int):EdoUnauthorizationFragment{
            return EdoUnauthorizationFragment().also { fragment ->
                fragment.arguments = bundleWithEntryPresenter(entryPresenterSharingIdentifier)
            }
        }

    }

}
