/*
 * Passes views marked as holding personal data to a single process-wide listener kept in the
 * companion object.
 */
package ru.obvera.uikit

import android.view.View

// Используется для того чтобы описать какие вьюхи содержат ПД
class SecureViewsManager {

    interface AddViewListener {

        fun onViewAdded(view: View)
    }

    companion object {

        private var listener: AddViewListener? = null

        fun addListener(listener: AddViewListener) {
            // Replaces any earlier listener, because only one is kept.
            SecureViewsManager.listener = listener
        }

        fun addToSecure(view: View) {
            // Views added while no listener is set are dropped.
            listener?.onViewAdded(view)
        }
    }
}
