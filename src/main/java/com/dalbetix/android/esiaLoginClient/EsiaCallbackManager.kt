/*
 * Holds one callback at a time and forwards activity results for request code 1 to it.
 */
package com.dalbetix.android.esiaLoginClient

import android.content.Intent

class EsiaCallbackManager {

    interface Callback {
        fun onActivityResult(resultCode: Int, data: Intent?)
    }

    private var callback: Callback? = null

    internal fun registerCallback(callback: Callback) {
        this@EsiaCallbackManager.callback = callback
    }

    internal fun unregisterCallback() {
        callback = null
    }

    /**
     * Code 1 returns true even when no callback is registered; any other code returns false
     * without calling it.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        when (requestCode) {
            1 -> callback?.onActivityResult(resultCode, data)
            else -> return false
        }
        return true
    }
}
