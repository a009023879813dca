/*
 * Hosts an external page in a WebView and serves the page's camera, microphone and file-upload
 * requests for the Android activity that holds the view. The view registers result launchers with
 * the host activity when it is attached and unregisters them when it is detached. Between those
 * two calls, a file chooser request either starts the camera into a temporary FileProvider file or
 * opens a system picker. The shared fields capturedImageFileUri and fileChooseCallback carry each
 * request's state until its result callback hands the URIs back to the page.
 */
package idpoint.impl_window.common.view.web_browser

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider

import idpoint.domain.idpoint.IDPointExternalActivity
import idpoint.impl_window.common.common.T

import iit.trustx.helper.getActivity

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale

class ExternalActivityBrowserView(context: Context) : WebBrowserView(context) {
    private companion object {
        @Deprecated("whatever")
        const val PERMISSIONS_KEY = "PERMISSIONS"

        @Deprecated("whatever")
        const val CAPTURE_IMAGE_KEY = "CAPTURE_IMAGE"

        @Deprecated("whatever")
        const val SELECT_FILE_KEY = "SELECT_FILE"
    }

    /**
     * The three launchers stay null until onAttachedToWindow finds a ComponentActivity host, and
     * they become null again on detach.
     */
    private var permissionsLauncher: ActivityResultLauncher<Array<String>>? = null
    private var captureImageIntentLauncher: ActivityResultLauncher<Intent>? = null
    private var selectFileIntentLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * This is the content URI of the temporary photo file, kept so it can be returned to the page
     * or deleted.
     */
    private var capturedImageFileUri: Uri? = null
    /**
     * This is the WebView's callback for the pending chooser request, cleared after one result so
     * it is never answered twice.
     */
    private var fileChooseCallback: ValueCallback<Array<Uri>>? = null

    private val webChromeClient = object : WebChromeClient() {
        override fun onPermissionRequest(request: PermissionRequest) {
            val link = activity?.link
            // A page gets every resource it asks for only when its origin equals the origin of the
            // loaded link; with no activity set, every request is denied.
            if (link != null && isSameOrigin(request.origin, Uri.parse(link))) {
                request.grant(request.resources)
            } else {
                request.deny()
            }
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // A progress report that arrives after activity is cleared would otherwise turn
            // loading back on.
            activity ?: return // no progress while nothing is loaded
            loading = newProgress < 100
        }

        // File Chooser
        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            runCatching {
                if (fileChooserParams.isCaptureEnabled) {
                    // If no launcher is registered because the view is detached or the host is not
                    // a ComponentActivity, the request is declined before any file is created.
                    val launcher = captureImageIntentLauncher ?: return false
                    // The file is created before the camera starts, and its URI is passed through
                    // EXTRA_OUTPUT so the camera app writes the photo there.
                    val fileUri = createCaptureImageFile()
                    capturedImageFileUri = fileUri
                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).also {
                        it.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
                        it.putExtra("android.intent.extras.CAMERA_FACING", 1)
                    }
                    launcher.launch(intent)
                    // The callback is stored only after launch succeeds, so a failed launch never
                    // leaves a stale callback behind.
                    fileChooseCallback = filePathCallback
                } else {
                    val launcher = selectFileIntentLauncher ?: return false
                    launcher.launch(fileChooserParams.createIntent())
                    fileChooseCallback = filePathCallback
                }
            }.onFailure {
                clearCapturedImageFile()
                Toast.makeText(context, T("Предоставьте пожалуйста приложению доступ к камере и файловой системе"), Toast.LENGTH_LONG).show()
                return false
            }
            return true
        }
    }

    init {
        with(browser.settings) {
            javaScriptEnabled = true
            loadsImagesAutomatically = true
            loadWithOverviewMode = true

            domStorageEnabled = true
            allowContentAccess = true
            allowFileAccess = true

            useWideViewPort = true
            javaScriptCanOpenWindowsAutomatically = true

            // TODO и другие надо бы проставить
        }

        // Without this client, none of the permission, progress and file chooser handling above
        // would run.
        browser.webChromeClient = webChromeClient
    }

    private fun isSameOrigin(first: Uri?, second: Uri?): Boolean {
        if (first == null || second == null) return false
        // URIs without a host, such as data: URIs, never match.
        val firstHost = first.host ?: return false
        val secondHost = second.host ?: return false
        return first.scheme.equals(second.scheme, ignoreCase = true) &&
            firstHost.equals(secondHost, ignoreCase = true) &&
            originPort(first) == originPort(second)
    }

    private fun originPort(uri: Uri): Int {
        if (uri.port != -1) return uri.port
        // Any other scheme yields -1, so two URIs with such a scheme and no explicit port compare
        // as equal on port.
        return when (uri.scheme?.lowercase(Locale.ROOT)) {
            "https" -> 443
            "http" -> 80
            else -> -1
        }
    }

    private fun clearCapturedImageFile() {
        val uri = capturedImageFileUri
        if (uri != null) {
            // The field is cleared before the delete, so a second call does nothing.
            capturedImageFileUri = null
            context.contentResolver.delete(uri, null, null)
        }
    }

    @Throws(IOException::class)
    private fun createCaptureImageFile(): Uri {
        val fileNameDateTime = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(System.currentTimeMillis())
        val dirFiles = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        if (dirFiles?.exists() != true) throw RuntimeException("Can't access to ExternalFilesDir - DIRECTORY_PICTURES")
        // The name is JPEG_ plus the yyyyMMdd_HHmmss stamp plus a random suffix from
        // createTempFile, so two captures in the same second still get different files.
        val picturesFile = File.createTempFile("JPEG_${fileNameDateTime}_", ".jpg", dirFiles)

        // getUriForFile throws if no provider with this authority covers the directory, and that
        // exception is caught by onShowFileChooser.
        return FileProvider.getUriForFile(context, "${context.applicationContext.packageName}.FileProvider", picturesFile)
    }

    var activity: IDPointExternalActivity? = null
        set(value) {
            // loading is reset first, so clearing the activity leaves the view not loading.
            loading = false

            field = value

            if (value == null) {
                // Loading empty data blanks out the page that was showing before.
                browser.loadData("", null, null)
            } else {
                loading = true
                // TODO for POST use postUrl :-)
                browser.loadUrl(value.link, value.headers) // TODO тут тоже нельзя передать Map<String, String> но мы обошли это
            }
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (this.getActivity() as? ComponentActivity)?.let { activity ->
            activity.activityResultRegistry?.let { registry ->
                permissionsLauncher = registry.register(
                    PERMISSIONS_KEY,
                    ActivityResultContracts.RequestMultiplePermissions()
                ) { _ ->
                    // nothing to do
                }

                // The keys register without a lifecycle owner, so onDetachedFromWindow must
                // unregister each launcher explicitly.
                captureImageIntentLauncher = registry.register(
                    CAPTURE_IMAGE_KEY,
                    ActivityResultContracts.StartActivityForResult()
                ) { result ->
                    val uris = capturedImageFileUri?.let {
                        // A cancelled or failed capture, or a missing file URI, yields null, which
                        // tells the page that nothing was chosen.
                        if (result.resultCode != Activity.RESULT_OK) null else it
                    }?.let { arrayOf(it) }

                    fileChooseCallback?.onReceiveValue(uris)
                    fileChooseCallback = null
                    // A delivered photo is read by the page only when it uploads it, so it is deleted at detach.
                    if (uris == null) clearCapturedImageFile()
                }

                selectFileIntentLauncher = registry.register(
                    SELECT_FILE_KEY,
                    ActivityResultContracts.StartActivityForResult()
                ) { result ->
                    val uris = WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data)
                    fileChooseCallback?.onReceiveValue(uris)
                    fileChooseCallback = null
                }

                // TODO: fix it using additional button
                val requestedPermissions: Array<String> = arrayOf(
                    android.Manifest.permission.CAMERA,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                )
                // The permission request runs on every attach, and its result is ignored;
                // onShowFileChooser's failure path covers a refusal.
                permissionsLauncher?.launch(requestedPermissions)
            }
        }
    }

    override fun onDetachedFromWindow() {
        permissionsLauncher?.unregister()
        permissionsLauncher = null

        captureImageIntentLauncher?.unregister()
        captureImageIntentLauncher = null

        selectFileIntentLauncher?.unregister()
        selectFileIntentLauncher = null

        // This deletes a delivered photo that is still pending, after the launchers are gone so no
        // late result can refer to it.
        clearCapturedImageFile()
        super.onDetachedFromWindow()
    }
}
