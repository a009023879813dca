/*
 * Builds view models reflectively through a declared (UseCaseAssembler, String) constructor,
 * passing the application's assembler and the contractor ID; a class lacking it throws
 * NoSuchMethodException.
 */
package idpoint.impl_window.common.common

import androidx.lifecycle.ViewModel

import idpoint.domain_usecase.UseCaseAssembler

class EdoEntityUseCaseViewModelFactory(application: UseCaseApplication, private val contractorId: String): UseCaseViewModelFactory(application) {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.getDeclaredConstructor(UseCaseAssembler::class.java, String::class.java)?.newInstance(application.assembler, contractorId)
            as T
    }
}
