/*
 * Builds view models by reflection for a given workflow: create first looks for a constructor that
 * takes the use-case assembler, the workflow definition and the embedding flag, and falls back to
 * one without the flag when that constructor is missing. Both attempts pass the assembler taken
 * from the application, so a view model class must declare one of these two constructor shapes.
 */
package idpoint.impl_window.common.common

import androidx.lifecycle.ViewModel
import idpoint.domain_presentation.common.WorkflowDefinition
import idpoint.domain_usecase.UseCaseAssembler

class WorkflowUseCaseViewModelFactory(
    application: UseCaseApplication,
    private val workflow: WorkflowDefinition,
    private val isEmbeddedInWizard: Boolean,
):
    UseCaseViewModelFactory(application) {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // инстанцируем класс с помощью Java Reflection API
        val viewModel = try {
            // Boolean::class.java is the primitive boolean type, so the first lookup matches only
            // a constructor with a non-nullable Boolean parameter.
            modelClass.getDeclaredConstructor(
                UseCaseAssembler::class.java,
                WorkflowDefinition::class.java,
                Boolean::class.java
            ).newInstance(
                application.assembler,
                workflow,
                isEmbeddedInWizard
            )
        } catch (e: NoSuchMethodException) {
            // конструктор без isEmbeddedInWizard
            modelClass.getDeclaredConstructor(
                UseCaseAssembler::class.java,
                WorkflowDefinition::class.java,
            ).newInstance(
                application.assembler,
                workflow
            )
        }

        @Suppress("UNCHECKED_CAST")
        return viewModel as T
    }
}
