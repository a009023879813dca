/*
 * Shows one ActivityView as a standalone demo screen for the activity indicator. The title
 * property supplies the screen title, and onCreateView builds the view and sets its info text,
 * with no further state or updates afterwards.
 */
package idpoint.impl_window.window.develop.develop_view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import idpoint.impl_window.common.view.activity.ActivityView

import iit.trustx.common.TitleOwner

internal class DemoActivityFragment : Fragment(), TitleOwner {

    override val title: String get() = T("Индикатор активности")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ActivityView(requireXContext()).apply {
            info = T("Что-то выполняется")
        }
    }

}
