package iit.trustservice.smsretrieving.impl_gms

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.os.BundleCompat
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task

/**
 * Starts SMS retriever from Google services.
 * @param completion is completion handler, that will be called once Google SMS retriever has started
 * @return AutoCloseable wrapper of implementation
 */
fun Activity.startSmsRetrievingImplGms(completion: (Boolean) -> Unit): AutoCloseable? {
    // Closing does not cancel the task. It only marks the wrapper completed, so the completion
    // handler is not called afterwards.
    class TaskWrapper(val task: Task<Void>): AutoCloseable {
        override fun close() {
            isCompleted = true
        }

        var isCompleted = false
    }

    val wrapper = TaskWrapper(
        SmsRetriever
            .getClient(this)
            .startSmsRetriever()
    )

    wrapper.task.addOnCompleteListener {
        // Ignores any call after close() or after the first delivery, so the completion handler
        // runs at most once.
        if (wrapper.isCompleted) return@addOnCompleteListener
        wrapper.isCompleted = true

        completion(it.isSuccessful)
    }

    // Null means the result was already delivered. Otherwise the caller may close the wrapper to
    // suppress a later result.
    return if (wrapper.isCompleted) null else wrapper
}

/**
 * Wrapper around receiver of incoming SMS messages.
 * @param retrieve is completion handler, which will be called when SMS with OTP
 *                 code will be sent to the device (or `null` on timeout)
 * @return AutoCloseable wrapper around receiver that takes advantage of the implementation
 */
fun Context.retrieveSmsImplGms(retrieve: (String?) -> Unit): AutoCloseable? {
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Other broadcast actions are ignored.
            if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return

            intent.extras?.also { bundle ->
                BundleCompat.getParcelable(
                    bundle,
                    SmsRetriever.EXTRA_STATUS,
                    Status::class.java
                )?.also { status ->
                    when (status.statusCode) {
                        // On success, a missing message text means retrieve is not called at all.
                        CommonStatusCodes.SUCCESS -> {
                            intent.extras?.also { bundle ->
                                bundle.getString(SmsRetriever.EXTRA_SMS_MESSAGE)?.also(retrieve)
                            }
                        }

                        // Timeout is reported as null. Other status codes are dropped without
                        // calling retrieve.
                        CommonStatusCodes.TIMEOUT -> retrieve(null)
                    }
                }
            }
        }
    }

    return RetrieveReceiverWrapper(this, receiver)
}
