/*
 * Exposes the generated FragmentMainBinding.inflate as a plain function value, so code expecting a
 * (LayoutInflater, ViewGroup?, Boolean) factory can create the main screen binding.
 */
package ru.ixberix.migrant.feature.main.ui.main

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.ixberix.migrant.feature.main.databinding.FragmentMainBinding

internal object MainFragmentBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentMainBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean,
    ): FragmentMainBinding = FragmentMainBinding.inflate(inflater, container, attachToRoot)
}
