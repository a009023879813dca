/*
 * Builds view models reflectively for an entity handle, preferring a constructor that also takes
 * the wizard-embedding flag and falling back to one without it.
 */
package idpoint.impl_window.common.common

import androidx.lifecycle.ViewModel

import idpoint.domain_usecase.UseCaseAssembler

//бывают UseCase для сущности по handle, бывают для entity в одном из workflow
class EntityUseCaseViewModelFactory(application: UseCaseApplication, private val entityHandle: Int, private val isEmbeddedInWizard: Boolean): UseCaseViewModelFactory(application) {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return try {
            modelClass.getDeclaredConstructor(UseCaseAssembler::class.java, Int::class.java, Boolean::class.java)?.newInstance(application.assembler, entityHandle, isEmbeddedInWizard)
        }
        catch (exception: NoSuchMethodException) {
            // Reached only when the three-argument constructor is absent; if this one is missing
            // too, NoSuchMethodException propagates.
            modelClass.getDeclaredConstructor(UseCaseAssembler::class.java, Int::class.java)?.newInstance(application.assembler, entityHandle)
        } as T
    }
}
