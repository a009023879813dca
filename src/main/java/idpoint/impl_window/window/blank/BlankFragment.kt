/*
 * Runs the waiting screen for one workflow. The fragment takes its presenter from a
 * BlankViewModel. Once the view exists, it observes that model's step, message, group and wizard
 * LiveData, and it draws each step through presentStep. A TaskStatusView serves as the placeholder
 * and shows message updates. The build factory packs the workflow handle and the wizard flag into
 * the arguments.
 */
package idpoint.impl_window.window.blank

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

/** Окно ожидания и заготовок. */
class BlankFragment : SurfaceFragment(), EntityWindow {

    init {
        defaultTitle = T("Ожидание")
    }

    internal val viewModel by entityUseCaseViewModels<BlankViewModel>()
    override val presenter: EntityPresenter get() = viewModel.presenter
    /**
     * This cast holds only because createPlaceholderView below returns a TaskStatusView, so
     * changing that factory breaks this getter.
     */
    private val taskStatusView: TaskStatusView get() = viewSurface.placeholderView as TaskStatusView
    override fun createPlaceholderView(context: Context): View = TaskStatusView(context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The observers are bound to viewLifecycleOwner, so they detach when the view is destroyed
        // and get the latest values again when it is recreated.
        super.onViewCreated(view, savedInstanceState)
        // Основной observer:
        viewModel.blankStep.observe(viewLifecycleOwner) { presentStep(it) }
        // Дополнительный для динамически обновляемых индикаторов состояния - тайтла и подзаголовка:
        viewModel.workflowMessage.observe(viewLifecycleOwner) { taskStatusView.message = it }
        // A null group restores the initial waiting title instead of keeping the previous group's
        // title.
        viewModel.workflowGroup.observe(viewLifecycleOwner) { defaultTitle = it ?: T("Ожидание") }
        // Мастер
        viewModel.wizard.observe(viewLifecycleOwner) { setFragmentWizard(it) }
    }

    companion object {
        /** Создаёт фрагмент, передавая аргументы в Bundle.
         * @param workflowHandle номер заготовки
         * @param embeddedInWizard признак встраивания в мастер */
        fun build(workflowHandle: Int, embeddedInWizard: Boolean = false) = BlankFragment().apply {
            arguments = bundleOfEntity(workflowHandle, embeddedInWizard)
        }
    }
}
