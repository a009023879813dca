package ru.ixberix.migrant.feature.biometria

import android.graphics.BitmapFactory
import com.google.mlkit.common.internal.CommonComponentRegistrar
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.common.internal.VisionCommonRegistrar
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import javax.imageio.ImageIO
import kotlin.math.PI
import kotlin.math.sin
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.ixberix.migrant.core.navigation.Navigator
import ru.ixberix.migrant.core.navigation.navigate
import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.feature.biometria.camera.selfie.FaceRecognizer
import ru.ixberix.migrant.feature.biometria.camera.selfie.GmsFaceRecognizer
import ru.ixberix.migrant.feature.biometria.camera.voice.VoiceRecManager
import ru.ixberix.migrant.feature.biometria.navigation.BiometriaScreens
import ru.ixberix.migrant.feature.biometria.network.BioCollectingElement
import ru.ixberix.migrant.feature.biometria.network.BioMetricsVoiceDirectly
import ru.ixberix.migrant.feature.biometria.network.Elap
import ru.ixberix.migrant.feature.biometria.network.PostBiometriaBody
import ru.ixberix.migrant.feature.biometria.network.StartSelfRegistrationBody
import ru.ixberix.migrant.feature.biometria.usecase.PostSelfieOrVoiceBiometriaUseCase
import ru.ixberix.migrant.feature.biometria.usecase.StartSelfRegistrationBiometriaUseCase
import ru.ixberix.migrant.feature.biometria.ui.documentScan.documentScanResult.DocumentScanResultFragment
import ru.ixberix.migrant.feature.biometria.ui.selfie.selfieCreation.SelfieCreationFragment
import ru.ixberix.migrant.feature.biometria.ui.selfie.selfieInitial.SelfieInitialFragment
import ru.ixberix.migrant.feature.biometria.ui.selfie.selfieResult.SelfieResultFragment
import ru.ixberix.migrant.feature.biometria.ui.startScreen.StartBiometriaFragment
import ru.ixberix.migrant.feature.biometria.ui.voice.voiceInitial.VoiceInitialFragment
import ru.ixberix.migrant.feature.main.ui.main.MainFragment
import ru.ixberix.migrant.feature.services.ServicesFlow
import ru.ixberix.migrant.launcher.BioSteps
import ru.ixberix.migrant.launcher.CameraSteps
import ru.ixberix.migrant.launcher.Controls
import stubs.server.AppGraph

/**
 * Biometrics (with the camera permission) in MainActivity, signed in: the biometrics start as the crypto
 * container's screens hand on to it (TcbScreensRouter.toBiometria -> BiometriaScreens), for a trip entering in
 * 60 days; the ESIA biometrics at the server stand-in pick the flow.
 */
@RunWith(RobolectricTestRunner::class)
class BiometricsJobsTest {
    private val graph = AppGraph()
    private val services by lazy { ServicesFlow(graph) }
    private val flow get() = services.flow

    @After
    fun stop() = graph.close()

    private fun startBiometrics(login: String, password: String) {
        services.signIn(login, password)
        graph.get<AuthPrefs>().setDataIn(LocalDate.now().plusDays(60).format(DateTimeFormatter.ofPattern("dd.MM.yyyy")))
        graph.get<Navigator>().navigate(BiometriaScreens().biometriaScreens(false))
        flow.settle(5)
    }

    /** A tap on the text of [key] (the English text once the translations are in, else the key itself). */
    private fun tap(key: String, english: String, seconds: Int = 2) =
        flow.click(if (english in flow.texts()) english else key, seconds)

    private fun shows(key: String, english: String) = english in flow.texts() || key in flow.texts()

    /** No biometrics at ESIA: the start screen, its hints, the cancel asked and confirmed, then the main page. */
    @Test
    fun startScreenHintsAndCancelToMain() {
        startBiometrics("migrant", "Migrant#2024")
        assertNotNull(flow.screen(), flow.shown<StartBiometriaFragment>())
        flow.click("#tbForWhatBiometriaNeed", 3)
        assertTrue(flow.screen(), shows("biometry_usage_full", "More about biometrics on Gosuslugi"))
        flow.click("#dscTbClose")
        flow.click("#ivCrossClose")
        assertTrue(flow.screen(), shows("biometria_start_alert_title", "Stop biometric registration?"))
        tap("cancel", "Cancel") // the start stays
        assertNotNull(flow.screen(), flow.shown<StartBiometriaFragment>())
        flow.click("#ivCrossClose")
        tap("biometria_start_alert_not_register", "Don't register", 5)
        assertNotNull(flow.screen(), flow.shown<MainFragment>())
    }

    /** Biometrics at ESIA outlive the entry: straight to the selfie; a denied camera brings the app's own reason. */
    @Test
    fun shortFlowSelfieAndDeniedCamera() {
        startBiometrics("tourist", "Tourist#2024")
        assertNotNull(flow.screen(), flow.shown<SelfieInitialFragment>())
        assertFalse(flow.screen(), "Step 1 of 3" in flow.texts()) // the short flow has no steps
        tap("take_selfie_action", "Take a selfie", 4) // the self-registration starts at the stand-in, then the system asks
        assertTrue(BioSteps.perform(flow.activity, "permission:deny"))
        flow.settle(2)
        assertNotNull(flow.screen(), flow.shown<SelfieInitialFragment>())
        tap("take_selfie_action", "Take a selfie", 4)
        assertTrue(flow.screen(), shows("biometria_permission_dialog_title", "Camera and microphone access needed"))
        tap("permission_deny", "Deny") // nothing asked, the screen stays
        assertNotNull(flow.screen(), flow.shown<SelfieInitialFragment>())
    }

    /** A picture for the camera: a light background with one [w]x[h] shape of [rgb] in the middle. */
    private fun picture(width: Int, height: Int, w: Int, h: Int, rgb: Int): File = File.createTempFile("seen", ".jpg").apply {
        deleteOnExit()
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().run {
            color = java.awt.Color(225, 225, 228); fillRect(0, 0, width, height)
            color = java.awt.Color(rgb); fillOval((width - w) / 2, (height - h) / 2, w, h)
        }
        ImageIO.write(image, "jpg", this)
    }

    /** From the selfie's first screen: the camera sees a face, the shot is taken and its result screen shown. */
    private fun takeSelfie() {
        assertTrue(CameraSteps.perform("cam:${picture(480, 640, 370, 480, 0xC89678).path}"))
        tap("take_selfie_action", "Take a selfie", 4)
        BioSteps.perform(flow.activity, "permission:allow")
        flow.settle(8)
        assertNotNull(flow.screen(), flow.shown<SelfieCreationFragment>())
        flow.click("#fcsIvTake", 8) // the analyzer found the face; the capture is saved
    }

    /** Short flow: the front camera sees a face; the selfie passes the stand-in's check, then the result poll. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the camera's pictures need real bitmaps
    fun shortFlowSelfieFromTheCamera() {
        startBiometrics("tourist", "Tourist#2024")
        takeSelfie()
        assertNotNull(flow.screen(), flow.shown<SelfieResultFragment>())
        tap("continue", "Continue") // check-quality says "0", then /result is polled until done
        flow.waitFor(60) { shows("data_sent_for_verification", "Data sent for verification") }
    }

    /** A shot that the camera fails to write: the camera starts again and its frame follows the face again; the next shot goes on. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the camera's pictures need real bitmaps
    fun failedShotStartsTheCameraAgain() {
        startBiometrics("tourist", "Tourist#2024")
        assertTrue(CameraSteps.perform("cam:fail"))
        takeSelfie()
        val selfie = flow.shown<SelfieCreationFragment>()
        assertNotNull(flow.screen(), selfie)
        assertTrue(flow.screen(), Controls.find(flow.root(), "#fbdscSfvFrame")!!.isEnabled) // it follows the face check again
        assertNotNull(selfie!!.biometriaCameraManager.result.value) // the restarted camera's frames are analysed
        flow.click("#fcsIvTake", 8)
        assertNotNull(flow.screen(), flow.shown<SelfieResultFragment>())
    }

    /** The Google recognizer measures the light of the frames it gets, as the Huawei one does. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the frame is made from a real bitmap
    fun googleRecognizerMeasuresTheLight() {
        // as ML Kit's init provider does on a device, with the registrars its libraries' manifests name
        MlKitContext.initializeIfNeeded(graph.app, listOf(CommonComponentRegistrar(), VisionCommonRegistrar()))
        val recognizer: FaceRecognizer = GmsFaceRecognizer()
        val seen = BitmapFactory.decodeFile(picture(480, 640, 370, 480, 0xC89678).path)
        recognizer.onFrameReceived(CameraSteps.Frame(seen, 270) {})
        assertTrue(recognizer.luminosity.value > 0.0)
    }

    /** Long flow: the selfie, then the back camera's passport photo goes to the stand-in; on to the voice. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the camera's pictures need real bitmaps
    fun longFlowSelfieAndPassportPhoto() {
        startBiometrics("migrant", "Migrant#2024")
        flow.click("#pbRegistration", 3)
        BioSteps.perform(flow.activity, "permission:allow")
        flow.settle(2)
        BioSteps.perform(flow.activity, "permission:allow")
        flow.settle(3)
        takeSelfie()
        tap("continue", "Continue", 8) // check-quality "0" -> the passport step
        assertTrue(CameraSteps.perform("cam:${picture(1280, 960, 1000, 640, 0x707090).path}"))
        tap("take_photo", "Take a photo", 8)
        flow.click("#fcsIvTake", 8)
        assertNotNull(flow.screen(), flow.shown<DocumentScanResultFragment>())
        tap("continue", "Continue", 8) // upload-photo/photo_foreign_passport
        assertNotNull(flow.screen(), flow.shown<VoiceInitialFragment>())
    }

    /**
     * The voice recording and its check, with the bodies the selfie and voice view models send: the voice manager
     * records what the microphone hears; the stand-in fails silence and passes speech-level audio.
     */
    @Test
    fun voiceRecordingIsCheckedAtTheServer() = runBlocking {
        services.signIn("tourist", "Tourist#2024")
        val profile = graph.get<ProfilePrefs>()
        val entry = LocalDate.now().plusDays(60).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
        val session = graph.get<StartSelfRegistrationBiometriaUseCase>()(
            StartSelfRegistrationBody(profile.userSurname, profile.userName, profile.userBirthDate, elap = Elap(entry), fingerprint = "e30=")
        ).getOrThrow()
        graph.get<AuthPrefs>().setBioId(session.sessionId ?: "")
        val post = graph.get<PostSelfieOrVoiceBiometriaUseCase>()
        val jpeg = ByteArrayOutputStream().also { out ->
            val image = BufferedImage(480, 640, BufferedImage.TYPE_INT_RGB)
            for (x in 0 until 480) for (y in 0 until 640) image.setRGB(x, y, 0x101010 * (6 + (x + y) % 8))
            ImageIO.write(image, "jpg", out)
        }.toByteArray()
        val selfie = PostBiometriaBody("bs", "bs1.jpeg", "test", null, "photo", jpeg, "image/jpeg", BioCollectingElement("bs1", "photo"))
        assertEquals("0", post(selfie).getOrThrow().code)

        val recorder = graph.get<VoiceRecManager>()
        fun recordAndSend(): String? {
            recorder.startRecording("/bs2.wav")
            flow.settle(3)
            recorder.stopRecording()
            val file = File(graph.app.cacheDir.path + "/bs2.wav")
            val voice = PostBiometriaBody("bs", "bs2.wav", "test", "short", "sound", byteArrayOf(), "audio/wav",
                BioCollectingElement("bs2", "sound"), file = file, bioMetrics = BioMetricsVoiceDirectly())
            return runBlocking { post(voice).getOrThrow().code }
        }
        assertEquals("PHL-00003", recordAndSend()) // the microphone hears nothing

        val speech = File.createTempFile("speech", ".wav").apply { deleteOnExit() }
        val samples = java.nio.ByteBuffer.allocate(16000 * 2 * 4).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        for (i in 0 until 16000 * 4) samples.putShort((6000 * sin(2 * PI * 220 * i / 16000)).toInt().toShort())
        val header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray())
            .putInt(36 + samples.capacity()).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(16000)
            .putInt(32000).putShort(2).putShort(16).put("data".toByteArray()).putInt(samples.capacity())
        speech.writeBytes(header.array() + samples.array())
        assertTrue(BioSteps.perform(flow.activity, "mic:${speech.path}"))
        assertEquals("0", recordAndSend())
        BioSteps.perform(flow.activity, "mic:off")
        Unit
    }
}
