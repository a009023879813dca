/*
 * Adapts the device NFC adapter to the HardwareDetector contract. detect starts reader mode for
 * NFC-A, NFC-B and NFC-V tags and passes each discovered tag to the handler, or passes null when
 * NFC is absent, switched off or fails to start. close turns reader mode off again.
 */
package idpoint.impl_window.window.passport_scanning

import android.app.Activity
import android.nfc.NfcAdapter
import android.os.Bundle
import iit.trustlib.kotlin.HardwareDetector

internal class PassportDetector(
    val activity: Activity
) : HardwareDetector {

    private val adapter: NfcAdapter? = NfcAdapter.getDefaultAdapter(activity)

    override fun detect(handler: (Any?) -> Unit) {
        val enabledAdapter = adapter?.takeIf { it.isEnabled }

        if (enabledAdapter != null) {
            // Reader-mode option: the adapter checks every 3000 ms that the tag is still present.
            val bundle = Bundle().apply { putInt(NfcAdapter.EXTRA_READER_PRESENCE_CHECK_DELAY, 3000) }

            try {
                enabledAdapter.enableReaderMode(activity,
                    {
                    handler(it)
                }, NFC_READER_FLAGS, bundle)
            } catch (error: Throwable) {
                // A failure to start reader mode is reported the same way as missing NFC, as a
                // null result.
                handler(null)
            }
            return
        }

        // No NFC adapter, or NFC is switched off
        handler(null)
    }

    override fun close() {
        adapter?.disableReaderMode(activity)
    }

    private companion object {
        const val NFC_READER_FLAGS =
            NfcAdapter.FLAG_READER_NFC_A or
            NfcAdapter.FLAG_READER_NFC_B or
            NfcAdapter.FLAG_READER_NFC_V
    }
}
