package ru.ixberix.migrant.feature.webview

import android.Manifest
import android.app.DownloadManager
import android.os.Environment
import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.ixberix.migrant.data.prefs.DevPrefs
import ru.ixberix.migrant.feature.auth.SignInFlow
import ru.ixberix.migrant.launcher.Controls
import ru.ixberix.migrant.launcher.FileSteps
import stubs.server.AppGraph

/** The app WebView's file field (the app's chooser answered with a file) and its download, on a service page. */
@RunWith(RobolectricTestRunner::class)
class WebViewFilesTest {
    private lateinit var graph: AppGraph

    @Before
    fun plainTransport() {
        graph = AppGraph()
        graph.get<DevPrefs>().isSkziEnabled = false
    }

    @After
    fun stop() = graph.close()

    /** Signed in, the main page's "Work patent" service opened in the app WebView. */
    private fun patentPage(): SignInFlow = SignInFlow().apply {
        signInWithPin()
        // the widget shows the key until the translations come
        if (!Controls.click(root(), "Work patent")) click("work_patent_title", 0)
        settle(5)
        assertTrue(page(), page().contains("[page 200 https://www.ixberix.ru/600490]"))
    }

    @Test
    fun pickedFileIsUploadedToTheStandIn() {
        shadowOf(graph.app).grantPermissions(Manifest.permission.CAMERA)
        val f = patentPage()
        f.web("file:document")
        val scan = File.createTempFile("scan", ".pdf").apply { writeBytes(ByteArray(1234) { it.toByte() }) }
        assertTrue(FileSteps.perform(f.activity, "pick:$scan"))
        f.settle(1)
        f.web("submit", 3)
        assertTrue(f.page(), f.page().contains("Файл получен") && f.page().contains("${scan.name}, 1234 байт"))
    }

    @Test
    fun statementLinkLandsInDownloads() {
        shadowOf(graph.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val f = patentPage()
        f.web("click:Скачать справку (PDF)", 3)
        @Suppress("DEPRECATION")
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "statement-600490.pdf")
        assertTrue(file.exists() && String(file.readBytes(), Charsets.ISO_8859_1).let { it.startsWith("%PDF") && "KARIMOV ALISHER" in it })
        // the app's DOWNLOAD_COMPLETE receiver took its download's broadcast and unregistered itself
        assertTrue(shadowOf(graph.app).registeredReceivers.none { it.intentFilter.hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE) })
    }
}
