/*
 * Hosts a workflow terminal. build puts the workflow into the arguments, and the view model comes
 * from workflowUseCaseViewModels. The view is an ActivityView that shows the data-loading text.
 * Once the view exists, each non-null command from the view model goes to the application's
 * presentation kit for deeplink handling, and presenter is taken from the view model.
 */
package idpoint.impl_window.window.terminal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import idpoint.domain_presentation.common.WorkflowDefinition
import idpoint.domain_presentation.instrument.invoke
import idpoint.impl_window.common.common.EntityWindow
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.workflowUseCaseViewModels
import idpoint.impl_window.common.helper.bundleOfEntity
import idpoint.impl_window.common.presentation.dataLoading
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import idpoint.impl_window.common.view.activity.ActivityView

import iit.trustx.common.TitleOwner

class TerminalFragment : Fragment(), TitleOwner, EntityWindow {

    internal val viewModel by workflowUseCaseViewModels<TerminalViewModel>()

    override val presenter get() = viewModel.presenter

    override val title get() = T("Загрузка")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = ActivityView(requireXContext())
        view.info = String.dataLoading
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so commands are delivered only while the view exists. A null
        // command is ignored.
        viewModel.command.observe(viewLifecycleOwner) { command ->
            if (command != null) {
                (requireContext().applicationContext as PresentationContextHost)
                    .presentationContext.kit.deeplinkHandling(command)
            }
        }
    }

    companion object {

        fun build(workflow: WorkflowDefinition) = TerminalFragment().apply {
            arguments = bundleOfEntity(workflow)
        }
    }
}
