/*
 * Gives ViewModels access to the use-case assembler and lets a Fragment obtain them lazily.
 * useCaseViewModels builds a UseCaseViewModelFactory from the application, which must implement
 * UseCaseApplicationHost. The factory then passes the application's assembler into the subclass
 * constructor.
 */
package idpoint.impl_window.common.common

import androidx.lifecycle.ViewModel

import idpoint.domain_usecase.UseCaseAssembler
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * [ViewModel], владеющий диспетчером [UseCaseAssembler]
 */
open class UseCaseViewModel(
    /**
     * Диспетчер сценариев использования
     */
    protected val assembler: UseCaseAssembler
) : ViewModel()

/**
 * Scoped to the fragment's own ViewModelStore. The application cast runs only when the factory is
 * first needed and throws ClassCastException if the application does not implement
 * UseCaseApplicationHost. Passing null as factoryProducer falls back to the fragment's default
 * factory.
 */
inline fun <reified VM : UseCaseViewModel> Fragment.useCaseViewModels(
    noinline factoryProducer: (() -> UseCaseViewModelFactory)? = {
        val app = (requireActivity().application as UseCaseApplicationHost).useCaseApplication
        UseCaseViewModelFactory(app)
    }
): Lazy<VM> {
    val owner = { this }
    val ownerViewModel: Lazy<ViewModelStoreOwner> = lazy(LazyThreadSafetyMode.NONE) { owner() }
    return createViewModelLazy(
        VM::class,
        { ownerViewModel.value.viewModelStore },
        {
            (ownerViewModel.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        },
        factoryProducer ?: {
            (ownerViewModel.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: defaultViewModelProviderFactory
        }
    )
}
