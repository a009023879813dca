/*
 * Supplies CreationExtras through a fallback chain: the explicit producer's result if one was
 * given, else the owner's default extras if the owner implements
 * HasDefaultViewModelProviderFactory, else CreationExtras.Empty.
 */
package ru.obvera.region.presentation.view

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.Lazy

class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The owner Lazy is resolved only when extrasProducer is null.
        return extrasProducer?.invoke() ?: ownerDelegate.value.let { owner ->
            owner as? HasDefaultViewModelProviderFactory
        }?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
