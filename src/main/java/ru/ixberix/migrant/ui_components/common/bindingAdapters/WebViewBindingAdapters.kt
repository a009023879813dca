/*
 * Loads the bound URL into the WebView, and null or blank values keep the current page.
 */
package ru.ixberix.migrant.ui_components.common.bindingAdapters

import android.webkit.WebView
import androidx.databinding.BindingAdapter

@BindingAdapter("loadUrl")
fun WebView.bindUrl(url: String?) {
    if (!url.isNullOrBlank()) {
        this.loadUrl(url)
    }
}
