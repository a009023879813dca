/*
 * A loading-style activity view that, once attached to a window, asks the host activity to start
 * SMS retrieval and reports readiness through smsRetrieveStartedHandler. The started flag becomes
 * true either in the start operation's completion callback or at once when there is no host
 * activity. The handler runs on that change, and also when it is assigned after the flag is
 * already true, so callers are notified whichever order these happen in. Detaching closes a
 * pending start operation.
 */
package idpoint.impl_window.common.view.activity

import android.content.Context
import iit.trustx.helper.getActivity
import iit.trustservice.smsretrieving.startSmsRetrieving
import idpoint.impl_window.common.presentation.dataLoading

internal class SmsRetrieveStartingView(context: Context) : ActivityView(context) {

    /**
     * Once true, nothing in this class sets it back, so later attaches do not start retrieval
     * again.
     */
    private var isSmsRetrieveStarting = false

    /**
     * Non-null only between the start request and either its completion callback or detach.
     */
    private var smsRetrieveStartingOperation: AutoCloseable? = null

    var smsRetrieveStartedHandler: (() -> Unit)? = null
        set(value) {

            field = value

            // A handler assigned after retrieval has started is invoked at once.
            if (isSmsRetrieveStarting && value != null) {

                value()
            }
        }

    init {

        info = String.dataLoading
    }

    private fun setSmsRetrieveStarting(value: Boolean) {

        isSmsRetrieveStarting = value

        if (value) {

            smsRetrieveStartedHandler?.invoke()
        }
    }

    private fun startSmsRetrieving() {

        when {

            // Already started: do nothing, so repeated attaches never issue a second request.
            isSmsRetrieveStarting -> {
            }

            else -> {

                val hostActivity = getActivity()

                // Without a host activity there is nothing to start, so report readiness at once
                if (hostActivity == null) {

                    setSmsRetrieveStarting(true)
                }
                else {

                    smsRetrieveStartingOperation = hostActivity.startSmsRetrieving {

                        // Cleared before reporting, so a later detach does not close an operation
                        // that has already finished.
                        smsRetrieveStartingOperation = null

                        setSmsRetrieveStarting(true)
                    }
                }
            }
        }
    }

    override fun onAttachedToWindow() {

        super.onAttachedToWindow()

        startSmsRetrieving()
    }

    override fun onDetachedFromWindow() {

        // A start cancelled here leaves the flag false, so the next attach issues a fresh request.
        smsRetrieveStartingOperation?.close()
        smsRetrieveStartingOperation = null

        super.onDetachedFromWindow()
    }
}
