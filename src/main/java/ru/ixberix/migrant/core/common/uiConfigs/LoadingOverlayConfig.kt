/*
 * Builds a blocking loading overlay view, choosing between a dialog-style layout and a regular
 * layout whose progress text can be hidden.
 */
package ru.ixberix.migrant.core.common.uiConfigs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible

import ru.ixberix.migrant.core.common.databinding.ViewBlockingLoadingOverlayBinding
import ru.ixberix.migrant.ui_components.databinding.ViewBlockingLoadingOverlayDialogBinding

class LoadingOverlayConfig(
    private val isDialog : Boolean? = null,
    var hasText : Boolean = true
) : LoadingConfig{
    override fun getView(context: Context): View {
        // Only an explicit true selects the dialog layout; null and false both give the regular
        // overlay. hasText affects only the regular overlay, and the dialog branch ignores it.
        if(isDialog == true) {
            // The binding is inflated without a parent, so the caller must attach the returned
            // root itself.
            val binding = ViewBlockingLoadingOverlayDialogBinding.inflate(LayoutInflater.from(context))
            return binding.root
        } else {
            val binding = ViewBlockingLoadingOverlayBinding.inflate(LayoutInflater.from(context))
            binding.vloTvProgress.isVisible = hasText
            return binding.root
        }
    }
}
