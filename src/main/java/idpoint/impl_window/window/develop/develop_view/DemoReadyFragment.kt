/*
 * Shows a ReadyView as a standalone demo of the completion indicator. onCreateView builds the view
 * with its info text, then onViewCreated starts its ready animation once the view exists.
 */
package idpoint.impl_window.window.develop.develop_view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import idpoint.impl_window.common.view.ready.ReadyView

import iit.trustx.common.TitleOwner

internal class DemoReadyFragment : Fragment(), TitleOwner {

    override val title: String get() = T("Индикатор завершения")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ReadyView(requireXContext()).apply {
            info = T("Что-то завершилось")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireView returns the ReadyView built in onCreateView, so the cast holds. The
        // animation restarts whenever the view is recreated.
        super.onViewCreated(view, savedInstanceState)
        (requireView() as ReadyView).playReadyAnimation()
    }

}
