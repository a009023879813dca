/*
 * Creates view models reflectively through a declared (UseCaseAssembler, EntryPresenter)
 * constructor, supplying the application's assembler and the possibly null presenter. Unlike the
 * other factories here, it implements ViewModelProvider.Factory directly.
 */
package idpoint.impl_window.common.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import idpoint.domain_presentation.common.EntryPresenter
import idpoint.domain_usecase.UseCaseAssembler

open class EntryUseCaseViewModelFactory(private val useCaseApplication: UseCaseApplication, private val entryPresenter: EntryPresenter?) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.getDeclaredConstructor(UseCaseAssembler::class.java, EntryPresenter::class.java)?.newInstance(useCaseApplication.assembler, entryPresenter) as T
    }
}
