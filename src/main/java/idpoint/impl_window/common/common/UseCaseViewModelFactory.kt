/*
 * Creates a UseCaseViewModel subclass by reflection and hands it the assembler held by the
 * application.
 */
package idpoint.impl_window.common.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import idpoint.domain_usecase.UseCaseAssembler

/**
 * Фабрика [ViewModel], владеющих диспетчером сценариев использования [UseCaseAssembler]
 */
open class UseCaseViewModelFactory(
    /**
     * [UseCaseApplication]
     */
    protected val application: UseCaseApplication
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The class must declare a constructor that takes exactly one UseCaseAssembler, otherwise
        // getDeclaredConstructor throws NoSuchMethodException.
        val constructor = modelClass.getDeclaredConstructor(UseCaseAssembler::class.java)
        @Suppress("UNCHECKED_CAST")
        return (constructor.newInstance(application.assembler)) as T
    }
}
