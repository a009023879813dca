/*
 * Base fragment for screens written in Compose: subclasses supply createContent, and onCreateView
 * wraps it in a ComposeView as the fragment's view.
 */
package ru.ixberix.migrant.core.dev_menu.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment

abstract class ComposeUiFragment : Fragment() {
    @Composable
    protected abstract fun createContent()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View{
        return ComposeView(requireContext()).apply {
            // Ties disposal to the fragment's view lifecycle, not the fragment itself, so a
            // recreated view starts a fresh composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent { createContent() }
        }
    }
}
