/*
 * Shows a paged list of the user's certificates inside a pull-to-refresh container and lets the
 * user start transport certificate reissuing in a pocket. The view model supplies items, list
 * state and reissue availability as LiveData observed with the view lifecycle, and view callbacks
 * request LOAD, RELOAD or SUBLOAD or present the issuing fragment. A fragment-scoped
 * SupportViewModel keeps the reissuing-in-progress flag when the view is recreated and blocks a
 * second presentation. Two pocket result listeners, registered in onCreate before any view exists,
 * clear that flag.
 */
package idpoint.impl_window.window.certificate_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import idpoint.domain_presentation.common.EntityPresenter
import idpoint.impl_window.common.common.CertificateIssuingKind
import idpoint.impl_window.common.common.EntityWindow
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.useCaseViewModels
import idpoint.impl_window.common.root_fragment.helper.dismissPocket
import idpoint.impl_window.common.root_fragment.helper.presentPocket
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import idpoint.impl_window.common.root_fragment.helper.setPocketFragmentResultListener
import idpoint.impl_window.common.widget.setIsDeprecated
import idpoint.impl_window.common.widget.setupAppearance
import idpoint.impl_window.window.certificate_issuing.CertificateIssuingFragment
import iit.trustlib.kotlin.ListLoadMethod
import iit.trustlib.kotlin.ListState
import iit.trustlib.kotlin.ListStateDescription
import iit.trustx.common.TitleOwner
import iit.trustx.common.VisibleElement

class ProfileCertificatesFragment : Fragment(), EntityWindow, TitleOwner, VisibleElement {
    companion object {
        /**
         * The pocket key names the presented pocket itself, while the result key is handed to the
         * issuing fragment as its resultRequestKey, so the two listeners in onCreate react to
         * different events.
         */
        private const val TRANSPORT_CERTIFICATE_ISSUING_POCKET_KEY = "CertificateListFragment.TRANSPORT_CERTIFICATE_ISSUING"
        private const val TRANSPORT_CERTIFICATE_ISSUING_RESULT_KEY = "CertificateListFragment.TRANSPORT_CERTIFICATE_ISSUING_RESULT"

        fun build(): ProfileCertificatesFragment {
            return ProfileCertificatesFragment()
        }
    }

    private val viewModel: CertificateListViewModel by useCaseViewModels()

    override val presenter: EntityPresenter
        get() = viewModel.presenter

    override val title: String
        get() = T("Мои сертификаты")

    /**
     * Valid only while a view exists, because onCreateView always returns a SwipeRefreshLayout as
     * the root.
     */
    private val refreshLayout: SwipeRefreshLayout
        get() {
            return view as SwipeRefreshLayout
        }

    data class SupportViewModel(
        var isCertificatesReissuingActive: Boolean = false,
    ) : ViewModel()

    private val supportViewModel: SupportViewModel by viewModels()

    private lateinit var certificatesView: CertificateListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A result under the pocket key only resets the reissuing flag, so the reissue action can
        // be used again.
        setPocketFragmentResultListener(TRANSPORT_CERTIFICATE_ISSUING_POCKET_KEY) { _, _ ->
            updateCertificatesReissuingActive(false)
        }
        // A result from the issuing fragment resets the flag and then dismisses the pocket.
        setPocketFragmentResultListener(TRANSPORT_CERTIFICATE_ISSUING_RESULT_KEY) { _, _ ->
            updateCertificatesReissuingActive(false)
            dismissPocket(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        certificatesView = CertificateListView(requireXContext())

        return SwipeRefreshLayout(requireXContext()).apply {
            setupAppearance()

            setOnRefreshListener {
                viewModel.loadCertificates(ListLoadMethod.RELOAD)
            }

            addView(certificatesView)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.list.observe(viewLifecycleOwner) { list ->
            certificatesView.certificates = list
        }

        viewModel.listState.observe(viewLifecycleOwner) { listState ->
            updateCertificatesState(listState)
        }

        viewModel.certificatesReissuingAvailable.observe(viewLifecycleOwner) { available ->
            certificatesView.isCertificatesReissuingAvailable = available
        }

        // Subload requests arriving while the fragment is not resumed are dropped, so a paused
        // fragment fetches no further pages.
        certificatesView.needsSubloadCertificatesHandler = setNeedsSubloadCertificatesHandler@{
            if (!isResumed) return@setNeedsSubloadCertificatesHandler

            viewModel.loadCertificates(ListLoadMethod.SUBLOAD)
        }

        certificatesView.certificatesReissueHandler = setCertificatesReissueHandler@{
            // Stops a second issuing pocket from being presented while one is already active.
            if (supportViewModel.isCertificatesReissuingActive) return@setCertificatesReissueHandler

            val fragment = CertificateIssuingFragment.build(
                kind = CertificateIssuingKind.TRANSPORT,
                resultRequestKey = TRANSPORT_CERTIFICATE_ISSUING_RESULT_KEY,
            )
            // The Boolean returned by presentPocket becomes the active flag, so a false return
            // leaves reissuing inactive and the handler can run again.
            val isCertificatesReissuingActive =
                presentPocket(fragment, TRANSPORT_CERTIFICATE_ISSUING_POCKET_KEY, true)
            updateCertificatesReissuingActive(isCertificatesReissuingActive)
        }

        // Copies the retained flag into the newly built list view, for example after a
        // configuration change while the pocket is still open.
        certificatesView.isCertificatesReissuingActive = supportViewModel.isCertificatesReissuingActive
    }

    /**
     * Every time the element becomes visible, a LOAD is requested.
     */
    override fun becomeVisible() {
        viewModel.loadCertificates(ListLoadMethod.LOAD)
    }

    /**
     * RELOADING turns on the swipe spinner and SUBLOADING turns on the list's own subload
     * indicator, and any other state turns both off. The deprecated flag is passed on separately.
     */
    private fun updateCertificatesState(stateDescription: ListStateDescription) {
        refreshLayout.setIsDeprecated(stateDescription.deprecated)
        refreshLayout.isRefreshing = stateDescription.state == ListState.RELOADING
        certificatesView.isSubloading = stateDescription.state == ListState.SUBLOADING
    }

    /**
     * The retained flag and the view flag are always written together so they stay in step.
     */
    private fun updateCertificatesReissuingActive(active: Boolean) {
        supportViewModel.isCertificatesReissuingActive = active
        certificatesView.isCertificatesReissuingActive = active
    }
}
