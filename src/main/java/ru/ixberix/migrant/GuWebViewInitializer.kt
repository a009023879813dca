package ru.ixberix.migrant

import ru.ixberix.migrant.ui_components.common.view.GuWebView

/**
 * Registers default GuWebView settings that turn on JavaScript and DOM storage; App calls it
 * during main-process startup.
 */
fun setupGuWebView() {
    GuWebView.setDefaultConfiguration { config ->
        config.applySettings { settings ->
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
        }
    }
}
