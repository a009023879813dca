package ru.ixberix.migrant.feature.purposeoftripflow.ui.elapWidget

/**
 * Implemented by a fragment that hosts the ELAP widget and wants to know when the widget's error
 * state changes.
 */
interface ErrorStateChangeable {
    /**
     * isPrnsError is true when the widget failed to load the personal data it depends on.
     */
    fun stateChanged(isPrnsError: Boolean)
}
