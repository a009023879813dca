/*
 * Backs a service screen: it creates a DevelopView and, once the view exists, wires each view
 * handler to an action such as clearing caches, logging out, pushing the demo or server screens,
 * showing info, resetting onboarding or opening a log-sending pocket. Whether that pocket is open
 * is held in SupportViewModel, so the flag outlives view re-creation. updateReportSendingActive
 * writes the flag to both the model and the view. Pocket result listeners registered in onCreate
 * clear the flag when the pocket reports back.
 */
package idpoint.impl_window.window.develop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel

import idpoint.domain_presentation.common.EntityPresenter
import idpoint.impl_window.common.common.EntityWindow
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.useCaseViewModels
import idpoint.impl_window.common.root_fragment.helper.dismissPocket
import idpoint.impl_window.common.root_fragment.helper.getHierarchyController
import idpoint.impl_window.common.root_fragment.helper.presentPocket
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import idpoint.impl_window.common.root_fragment.helper.setPocketFragmentResultListener
import idpoint.impl_window.window.develop.develop_view.DemoFragment
import idpoint.impl_window.window.develop.develop_view.DevelopView
import idpoint.impl_window.window.develop.develop_view.ServerFragment
import idpoint.impl_window.window.log_sending.LogSendingFragment

import iit.trustx.common.TitleOwner

class DevelopFragment : Fragment(), EntityWindow, TitleOwner
{
    companion object
    {
        // Key under which the log-sending pocket is presented; a result under it means the pocket
        // closed.
        private const val REPORT_SENDING_POCKET_KEY = "DevelopFragment.REPORT_SENDING"
        // Key handed to LogSendingFragment for its own result; receiving it also dismisses the
        // pocket from here.
        private const val REPORT_SENDING_RESULT_KEY = "DevelopFragment.REPORT_SENDING_RESULT"

        fun build(): DevelopFragment = DevelopFragment()
    }

    internal val viewModel: DevelopViewModel by useCaseViewModels()
    override val presenter: EntityPresenter get() = viewModel.presenter

    override val title: String get() = T("Сервис")

    // Obtained through viewModels(), so the flag survives configuration changes that rebuild the
    // view.
    data class SupportViewModel(var isReportSendingActive: Boolean = false) : ViewModel()

    private val supportViewModel: SupportViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        // Registered in onCreate rather than onViewCreated, so a listener exists before any pocket
        // can be shown.
        this.setPocketFragmentResultListener(REPORT_SENDING_POCKET_KEY) { _, _ ->
            updateReportSendingActive(false)
        }
        this.setPocketFragmentResultListener(REPORT_SENDING_RESULT_KEY) { _, _ ->
            updateReportSendingActive(false)
            // The fragment dismisses the pocket itself only for the result key, not for the pocket
            // key.
            this.dismissPocket(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
        = DevelopView(this.requireXContext())
    // The cast is valid only between onCreateView and the view's destruction, because view is the
    // DevelopView created above.
    private val developView: DevelopView get() = view as DevelopView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        developView.clearCachesHandler = {
            (requireContext().applicationContext as PresentationContextHost).presentationContext.kit.clearFilesCaches()
        }

        developView.edoLogoutHandler = {
            (requireContext().applicationContext as PresentationContextHost).presentationContext.kit.lifecycleCommand.edoUnathorization()
        }

        developView.presentDemoHandler = {
            this.getHierarchyController()?.pushToHierachy(DemoFragment(), true)
        }

        developView.presentInfoHandler = {
            presentInfo()
        }

        developView.resetOnboardingHandler = {
            viewModel.resetOnboarding()
        }

        developView.presentServerHandler = {
            this.getHierarchyController()?.pushToHierachy(ServerFragment(), true)
        }

        developView.reportSendingHandler = {
            if(supportViewModel.isReportSendingActive == false)
            {
                // presentPocket returns whether presentation happened, so a failed attempt leaves
                // the flag false and the button usable.
                val active = this.presentPocket(LogSendingFragment.build(REPORT_SENDING_RESULT_KEY), REPORT_SENDING_POCKET_KEY, true)
                updateReportSendingActive(active)
            }
        }

        // Restores the view's state from the model after the view was re-created.
        developView.isReportSendingActive = supportViewModel.isReportSendingActive
    }

    private fun updateReportSendingActive(active: Boolean)
    {
        supportViewModel.isReportSendingActive = active
        developView.isReportSendingActive = active
    }

    private fun presentInfo()
    {
        (requireContext().applicationContext as PresentationContextHost).presentationContext.kit.presentDevelopInfo()
    }
}
