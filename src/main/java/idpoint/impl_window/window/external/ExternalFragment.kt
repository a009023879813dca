/*
 * Hosts the external workflow window on a SurfaceFragment whose placeholder is a TaskStatusView.
 * Once the view exists, it observes the view model: each step goes to presentStep, whose Boolean
 * becomes the placeholder's loading flag, workflow messages become the placeholder's text, and
 * wizard updates go to setFragmentWizard. build puts the workflow handle and the
 * embedded-in-wizard flag into the arguments bundle.
 */
package idpoint.impl_window.window.external

import android.content.Context
import android.os.Bundle
import android.view.View
import idpoint.domain_presentation.common.EntityPresenter
import idpoint.impl_window.common.common.EntityWindow
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.entityUseCaseViewModels
import idpoint.impl_window.common.fragment.surface.SurfaceFragment
import idpoint.impl_window.common.helper.bundleOfEntity
import idpoint.impl_window.common.helper.setFragmentWizard
import idpoint.impl_window.common.view.task.TaskStatusView

internal class ExternalFragment: SurfaceFragment(), EntityWindow {

    override val presenter: EntityPresenter
        get() {
            return viewModel.presenter
        }



    internal val viewModel: ExternalViewModel by entityUseCaseViewModels()

    override fun createPlaceholderView(context: Context): View {
        return TaskStatusView(context)
    }

    /**
     * The cast holds only while createPlaceholderView returns a TaskStatusView; with any other
     * type, every access throws ClassCastException.
     */
    private val taskStatusView: TaskStatusView
        get() {
            return viewSurface.placeholderView as TaskStatusView
        }

    init {
        defaultTitle = T("Оформление")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to viewLifecycleOwner so they stop when the view is destroyed, even
        // if the fragment itself survives.
        viewModel.externalStep.observe(viewLifecycleOwner) { externalStep->
            taskStatusView.isLoading =
                presentStep(
                    externalStep
                )
        }
        viewModel.workflowMessage.observe(viewLifecycleOwner) { taskStatusView.message = it }
        viewModel.wizard.observe(viewLifecycleOwner, this::setFragmentWizard)
    }

    companion object {

        fun build(workflowHandle: Int, embeddedInWizard: Boolean = false): ExternalFragment {
            return ExternalFragment().also {
                it.arguments = bundleOfEntity(workflowHandle,embeddedInWizard)
            }
        }

    }
}
