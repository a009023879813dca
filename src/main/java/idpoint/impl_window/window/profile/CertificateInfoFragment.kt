/*
 * Shows a web page for certificate issuing in a WebBrowserView. build stores the URL in the
 * fragment's arguments, which Android keeps across fragment recreation. onViewCreated reads the
 * URL back and loads it into the browser created in onCreateView.
 */
package idpoint.impl_window.window.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import idpoint.impl_window.common.view.web_browser.WebBrowserView
import iit.trustx.common.TitleOwner

class CertificateInfoFragment : Fragment(), TitleOwner {

    companion object {
        private const val INFO_URL_KEY = "INFO_URL_KEY"

        private fun Bundle.getFnsCertificateInfoUrl() =
            getString(INFO_URL_KEY)

        fun build(
            fnsCertificateInfoUrl: String
        ) = CertificateInfoFragment().also { it.arguments = bundleOf(INFO_URL_KEY to fnsCertificateInfoUrl) }
    }

    override val title
        get() = T("Выпуск сертификата")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return WebBrowserView(requireXContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the arguments or the URL are missing, the browser stays blank.
        arguments?.getFnsCertificateInfoUrl()?.let {
            (view as WebBrowserView).browser.loadUrl(it)
        }
    }
}
