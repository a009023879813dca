/*
 * Creates ViewModels from an injected Provider. For BaseViewModel subclasses it passes the
 * screen's default arguments to onInit before returning the instance.
 */
package ru.ixberix.migrant.di

import android.os.Bundle

import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

import javax.inject.Inject
import javax.inject.Provider

import ru.ixberix.migrant.core.common.BaseViewModel

class ViewModelFactory<VM : ViewModel> @Inject constructor(
    private val viewModelProvider: Provider<VM>
): ViewModelProvider.Factory {

    /**
     * modelClass is ignored. The result is whatever the Provider yields, cast to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return viewModelProvider.get().apply {
            if (this is BaseViewModel)
                // Falls back to Bundle.EMPTY when no default arguments are present, so onInit
                // never receives null.
                this.onInit(extras[DEFAULT_ARGS_KEY] ?: Bundle.EMPTY)
        } as T
    }
}
