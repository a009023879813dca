/*
 * Shows a support screen with the app version, the support contacts and, if the arguments allow
 * it, an action to send logs. onCreateView builds the view and sets whether that action is
 * available. onViewCreated fills the view from the application environment and wires the send
 * handler, which presents LogSendingFragment in a pocket. A view model keeps the "sending active"
 * flag so it outlives the view. The pocket result listeners set in onCreate clear that flag.
 */
package idpoint.impl_window.window.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel

import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.presentation.toPresentation
import idpoint.impl_window.common.root_fragment.helper.dismissPocket
import idpoint.impl_window.common.root_fragment.helper.presentPocket
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import idpoint.impl_window.common.root_fragment.helper.setPocketFragmentResultListener
import idpoint.impl_window.common.root_fragment.helper.setPresentModalInPocketBox
import idpoint.impl_window.window.log_sending.LogSendingFragment
import idpoint.impl_window.window.support.support_view.SupportView

import iit.trustx.common.TitleOwner

class SupportFragment : Fragment(), TitleOwner {

    override val title: String
        get() = T("Информация")

    companion object {
        // The flag goes into the arguments so it survives fragment recreation; with the default of
        // false the log-sending action is hidden.
        fun build(withLogSending : Boolean = false) =
            SupportFragment().apply {
                arguments = bundleOf(LOG_SENDING_AVAILABLE_KEY to withLogSending)
            }

        // If the key is absent, reads fall back to false.
        private var Bundle.isLogSendingAvailable: Boolean
            get() = getBoolean(LOG_SENDING_AVAILABLE_KEY, false)
            set(value) = putBoolean(LOG_SENDING_AVAILABLE_KEY, value)

        private const val LOG_SENDING_AVAILABLE_KEY = "LOG_SENDING_AVAILABLE"
        private const val REPORT_SENDING_POCKET_KEY = "SupportFragment.REPORT_SENDING"
        private const val REPORT_SENDING_RESULT_KEY = "SupportFragment.REPORT_SENDING_RESULT"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any result under the pocket's own key clears the active flag, which enables the send
        // action again.
        setPocketFragmentResultListener(REPORT_SENDING_POCKET_KEY) { _, _ ->
            updateReportSendingActive(false)
        }
        // LogSendingFragment is built with this key, so its result clears the flag and also
        // dismisses the pocket.
        setPocketFragmentResultListener(REPORT_SENDING_RESULT_KEY) { _, _ ->
            updateReportSendingActive(false)
            dismissPocket(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = SupportView(requireXContext())
        .apply {
            isReportSendingAvailable = this@SupportFragment.isLogSendingAvailable
        }

    /**
     * If there are no arguments, this is false.
     */
    private val isLogSendingAvailable
        get() = arguments?.isLogSendingAvailable ?: false

    /**
     * This is only valid while the view exists, because requireView throws otherwise.
     */
    private val supportView get() = requireView() as SupportView

    private val supportViewModel by viewModels<SupportViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast assumes the application object implements PresentationContextHost; if it does
        // not, this line throws.
        val environment = (requireContext().applicationContext as PresentationContextHost)
            .presentationContext.kit.environment
        supportView.info = String.format(
            T("IDPoint версия 2 (исполнение %s)"),
            environment.applicationImplement
        )
        supportView.contacts = environment.supportContacts
            .map { contact ->
                contact.toPresentation()
            }
        supportView.reportSendingHandler = {
            // Ignore repeated requests while a report is already being sent
            if(! supportViewModel.isReportSendingActive) {
                LogSendingFragment.build(REPORT_SENDING_RESULT_KEY)
                    .let { fragment ->
                        fragment.setPresentModalInPocketBox(true)
                        // presentPocket returns a Boolean, and the flag is set only when it
                        // returns true. A failed presentation leaves the action enabled.
                        presentPocket(fragment, REPORT_SENDING_POCKET_KEY, true)
                    }
                    .also { result ->
                        if(result) updateReportSendingActive(true)
                    }
            }
        }
        // Restores the button state from the view model when the view is recreated.
        supportView.isReportSendingActive = supportViewModel.isReportSendingActive
    }

    /**
     * Keeps the view model and the view in step. It goes through supportView, so it must run while
     * the view exists.
     */
    private fun updateReportSendingActive(active: Boolean) {
        supportViewModel.isReportSendingActive = active
        supportView.isReportSendingActive = active
    }

    data class SupportViewModel(var isReportSendingActive: Boolean = false) : ViewModel()

}
