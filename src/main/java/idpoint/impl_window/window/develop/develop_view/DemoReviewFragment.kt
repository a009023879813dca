/*
 * Shows one ExternalReviewStepView as a standalone demo screen for the review indicator. The title
 * property supplies the screen title, and onCreateView builds the view and sets its info text,
 * with nothing else driving it afterwards.
 */
package idpoint.impl_window.window.develop.develop_view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import idpoint.impl_window.window.external.stepview.ExternalReviewStepView

import iit.trustx.common.TitleOwner

internal class DemoReviewFragment : Fragment(), TitleOwner {

    override val title: String get() = T("Индикатор проверки")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ExternalReviewStepView(requireXContext()).apply {
            info = T("Что-то проверяется")
        }
    }

}
