package iit.trustservice.smsretrieving.impl_gms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.google.android.gms.auth.api.phone.SmsRetriever
import java.lang.ref.WeakReference

/**
 * Registers the receiver for SMS Retriever broadcasts while it is open; close unregisters it.
 * Only senders holding the Play services permission may deliver, as the SMS Retriever API requires.
 * The context is held weakly; once it is collected, close cannot unregister.
 */
internal class RetrieveReceiverWrapper(
    context: Context,
    private val receiver: BroadcastReceiver,
) : AutoCloseable {
    private val contextRef = WeakReference(context)
    private var isRegistered = false

    init {
        ContextCompat.registerReceiver(
            context,
            receiver,
            IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED,
        )
        isRegistered = true
    }

    override fun close() {
        // A second close does nothing.
        if (!isRegistered) return
        isRegistered = false
        contextRef.get()?.unregisterReceiver(receiver)
    }
}
