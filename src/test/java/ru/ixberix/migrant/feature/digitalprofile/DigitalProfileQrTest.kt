package ru.ixberix.migrant.feature.digitalprofile

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ixberix.migrant.feature.digitalprofile.interactors.DigitalProfileInteractor
import ru.ixberix.migrant.feature.rating.ui.dialogs.RateAppDialog
import ru.ixberix.migrant.feature.services.ServicesFlow
import ru.ixberix.migrant.launcher.Controls
import ru.ixberix.migrant.launcher.ServerSteps
import stubs.server.AppGraph

/** In MainActivity: the trip card's Show QR code; the QR drawn decodes to the stand-in's signed data of the user. */
@RunWith(RobolectricTestRunner::class)
class DigitalProfileQrTest {
    private val graph = AppGraph()

    @After
    fun stop() = graph.close()

    @Test
    fun qrDecodesToTheStandInsData() {
        val services = ServicesFlow(graph)
        services.signIn("traveller", "Traveller#2024") // the border crossed on a trip: the card offers the QR
        listOf("Documents", "Home").forEach { services.click(it, 5) }
        services.flow.shown<RateAppDialog>()?.dismiss() // a level-20 user with a crossed border may be asked to rate
        services.flow.settle(1)
        val show = if ("Show QR code" in services.texts()) "Show QR code" else "elap_widget_show_qr_code" // translations may lag
        services.click(show, 12) // the stand-in answers 202 first, the app polls
        repeat(30) { if (Controls.find(services.flow.root(), "#wqIvQrCode")?.isShown != true) services.flow.settle(2) } // polling
        val bitmap = ((Controls.find(services.flow.root(), "#wqIvQrCode") as ImageView).drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        val source = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))
        val text = QRCodeReader().decode(source, mapOf(DecodeHintType.PURE_BARCODE to true)).text
        val payload = String(Base64.getUrlDecoder().decode(text.split(".")[1]))
        assertTrue(payload, text.startsWith("RUID1.") && "NAZAROV RUSTAM" in payload && "TJ4455667" in payload)
    }

    @Test
    fun errorWhileTheServerIsStoppedAndRetryOnceItIsBack() {
        val services = ServicesFlow(graph)
        services.signIn("traveller", "Traveller#2024")
        runBlocking { graph.get<DigitalProfileInteractor>().postInfo() } // asked for once before (the stand-in builds it); none kept on the device
        listOf("Documents", "Home").forEach { services.click(it, 5) }
        services.flow.shown<RateAppDialog>()?.dismiss()
        services.flow.settle(1)
        ServerSteps.perform("host:server=off")
        try {
            services.click(if ("Show QR code" in services.texts()) "Show QR code" else "elap_widget_show_qr_code", 8)
            assertTrue(services.flow.screen(), Controls.find(services.flow.root(), "#fpewTvUpdate")?.isShown == true)
        } finally {
            ServerSteps.perform("host:server=on")
        }
        services.click("#fpewTvUpdate", 5) // Retry: the data request again
        repeat(20) { if (Controls.find(services.flow.root(), "#wqIvQrCode")?.isShown != true) services.flow.settle(2) }
        assertTrue(services.flow.screen(), Controls.find(services.flow.root(), "#wqIvQrCode")?.isShown == true)
    }
}
