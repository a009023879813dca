/*
 * Shows one CertificateIssueWaitingView as a standalone demo screen for the issuing indicator. The
 * fragment's title gives the screen title, and onCreateView builds the view and sets the view's
 * own title text.
 */
package idpoint.impl_window.window.develop.develop_view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import idpoint.impl_window.common.view.certificate_issue_waiting.CertificateIssueWaitingView

import iit.trustx.common.TitleOwner

internal class DemoIssuingFragment : Fragment(), TitleOwner {

    override val title: String get() = T("Индикатор выпуска")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return CertificateIssueWaitingView(requireXContext()).apply {
            // Inside apply, title resolves to the view's property first, not the fragment's
            // read-only title.
            title = T("Выпуск сертификата")
        }
    }

}
