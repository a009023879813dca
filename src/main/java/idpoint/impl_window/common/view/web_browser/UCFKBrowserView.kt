/*
 * Wraps a web view in a container that adds a progress indicator on top and connects the page's
 * requests to Android: camera and microphone permission prompts become dialogs, file chooser
 * requests launch camera or picker activities, and downloads are saved to shared storage and then
 * offered for sharing. The chrome client can start activities only through launchers that exist
 * while the view is attached to a window. Each launcher's result handler answers the page callback
 * saved by the chooser and then clears it. The captured photo URI is state shared by the chooser,
 * the camera result handler and detach, and detach deletes any photo file still recorded. Both
 * children are measured to the padded content area and centered.
 */
package idpoint.impl_window.common.view.web_browser

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider

import idpoint.domain_presentation.common.PresentationError
import idpoint.domain_presentation.instrument.invoke
import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.widget.ProgressView

import iit.trustlib.helper.getChild
import iit.trustlib.helper.fileNameAndExtension
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.esia_auth.UCFKView
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.getActivity
import iit.trustx.helper.layout
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.view.FragmentViewGroup

import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.max

@SuppressLint("ViewConstructor")
class UCFKBrowserView(context: Context) : FragmentViewGroup(context) {

    /**
     * Keys under which the three result handlers are registered in the host activity's registry;
     * they must stay distinct so the registrations don't collide.
     */
    private companion object {
        const val CAPTURE_IMAGE_KEY = "CAPTURE_IMAGE"

        const val SELECT_FILE_KEY = "SELECT_FILE"

        const val PERMISSIONS_KEY = "PERMISSIONS"
    }

    /**
     * The application context must implement PresentationContextHost, or this cast throws while
     * the view is being constructed.
     */
    val ucfkView : UCFKView = UCFKView(
        context,
        (this.context.applicationContext as PresentationContextHost).presentationContext.kit.webbrowserSupport.provideEsiaAuthClient()
    )

    private val indicatorView = ProgressView(context)

    private val webChromeClient = object : WebChromeClient() {
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        override fun onPermissionRequest(request: PermissionRequest) {
            try {
                AlertDialog.Builder(context)
                    .setTitle(request.origin.host ?: request.origin.toString())
                    .setMessage(T("Разрешить странице доступ к камере и микрофону?"))
                    .setPositiveButton(T("Разрешить")) { _, _ -> request.grant(request.resources) }
                    .setNegativeButton(T("Запретить")) { _, _ -> request.deny() }
                    .setOnCancelListener { request.deny() }
                    .show()
            } catch (e: Throwable) {
                request.deny()
            }
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // Progress 40 shows the indicator and 100 hides it; INVISIBLE keeps the indicator's
            // layout space.
            indicatorView.visibility = if(newProgress >= 100) View.INVISIBLE else View.VISIBLE
        }

        // Returning true promises the WebView that filePathCallback will be answered later by a
        // launcher's result handler; every false return leaves the callback unused.
        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            try {
                if (fileChooserParams.isCaptureEnabled) {
                    // The launcher is null before attach and after detach, so no chooser is
                    // offered then.
                    val cameraLauncher = captureImageIntentLauncher ?: return false
                    val newFileUri = createCaptureImageFile()
                    // Stored before launching so the camera result handler can find the file and
                    // detach can delete it.
                    capturedImageFileUri = newFileUri
                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                        putExtra(MediaStore.EXTRA_OUTPUT, newFileUri)
                        // A non-standard extra that only camera apps reading it will honor.
                        putExtra("android.intent.extras.CAMERA_FACING", CameraCharacteristics.LENS_FACING_BACK)
                    }
                    cameraLauncher.launch(intent)
                    // The callback is stored only after launch succeeds; if launch throws, the
                    // catch removes the file instead.
                    this@UCFKBrowserView.fileChooseCallback = filePathCallback
                }
                else {
                    val fileSelectLauncher = selectFileIntentLauncher ?: return false
                    // createIntent builds the picker intent from the page's chooser parameters,
                    // including its accepted types.
                    fileSelectLauncher.launch(fileChooserParams.createIntent())
                    this@UCFKBrowserView.fileChooseCallback = filePathCallback
                }
            } catch (e: Throwable) {
                // Deletes the photo file if one was created before the failure.
                clearCapturedImageFile()
                Toast.makeText(context, T("Предоставьте пожалуйста приложению доступ к камере и файловой системе"), Toast.LENGTH_LONG).show()
                return false
            }
            return true
        }
    }

    init {
        setBackgroundColor(context.backgroundColor(BackgroundColor.HELPER))
        addView(ucfkView)
        addView(indicatorView)
        indicatorView.visibility = View.INVISIBLE
        // Overview mode together with a wide viewport scales the page to fit the view's width.
        ucfkView.settings.loadWithOverviewMode = true
        ucfkView.settings.useWideViewPort = true
        ucfkView.settings.javaScriptCanOpenWindowsAutomatically = true
        ucfkView.webChromeClient = webChromeClient
        ucfkView.log = {
            (this.context.applicationContext as PresentationContextHost).presentationContext.kit.log("UCFKView. $it")
        }
        ucfkView.navigationHandler = {
            (this.context.applicationContext as PresentationContextHost).presentationContext.kit.deeplinkHandling(it)
        }
        ucfkView.ucfkUnavailableHandler = {
            (this.context.applicationContext as PresentationContextHost).presentationContext.kit.errorHandling(PresentationError.WebPageUnavailable)
        }
        // Bytes downloaded by the page go to saveDownloadedFile, which saves them and opens the
        // share chooser.
        ucfkView.downloadedFileHandler = ::saveDownloadedFile
    }

    /**
     * Set when a chooser launches and nulled right after a result handler answers it, so each page
     * callback gets at most one value.
     */
    private var fileChooseCallback : ValueCallback<Array<Uri>>? = null

    /**
     * Photo target of the pending camera capture, cleared together with its file by
     * clearCapturedImageFile.
     */
    private var capturedImageFileUri : Uri? = null
    
    /**
     * All three launchers are non-null only while the view is attached.
     */
    private var permissionsLauncher : ActivityResultLauncher<Array<String>>? = null

    private var captureImageIntentLauncher : ActivityResultLauncher<Intent>? = null
    
    private var selectFileIntentLauncher : ActivityResultLauncher<Intent>? = null

    private fun clearCapturedImageFile() {
        // The field is nulled before the delete, so a second call does nothing; deletion goes
        // through the content resolver because the value is a content URI.
        val capturedImageFileUri = capturedImageFileUri ?: return
        this.capturedImageFileUri = null
        context.contentResolver.delete(capturedImageFileUri, null, null)
    }

    /**
     * Creates an empty, uniquely named .jpg in the app's external pictures directory for the
     * camera app to write into and returns its content URI; any throw here is caught by
     * onShowFileChooser.
     */
    private fun createCaptureImageFile() : Uri {

        val imageTime = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(System.currentTimeMillis())

        val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        if(storageDir == null || storageDir.exists() == false) throw RuntimeException("Can't access to ExternalFilesDir - DIRECTORY_PICTURES")

        // createTempFile puts a generated part between the time-based prefix and ".jpg", so two
        // captures in the same second still get different files.
        val file = File.createTempFile("JPEG_${imageTime}_", ".jpg", storageDir)

        // The authority must match a FileProvider declared for this package whose paths cover the
        // file, or getUriForFile throws.
        val authority = context.applicationContext.packageName + ".FileProvider"
        return FileProvider.getUriForFile(context, authority, file)
    }

    /**
     * Before Android Q the bytes are written straight into public Downloads; from Q a MediaStore
     * Downloads row is inserted and the bytes are streamed into it. A null insert result or output
     * stream ends the method quietly, with no share. Any other throw is logged and swallowed.
     */
    internal fun saveDownloadedFile(fileContent: ByteArray, fileName: String, fileMime: String) {
        try {
            val fileUri: Uri
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                // Avoids overwriting: if "report.pdf" exists the file becomes "report (1).pdf".
                val uniqueFile = downloadsDir.getUniqueNewFile(fileName)
                uniqueFile.writeBytes(fileContent)
                // A content URI is needed so that the app receiving the share can read the file.
                fileUri = FileProvider.getUriForFile(context, context.applicationContext.packageName + ".FileProvider", uniqueFile)
            }
            else {
                val contentValues  = ContentValues()
                contentValues.put(MediaStore.Downloads.TITLE, fileName)
                contentValues.put(MediaStore.Downloads.DISPLAY_NAME, fileName)
                contentValues.put(MediaStore.Downloads.MIME_TYPE, fileMime)
                // Size is the byte count of the downloaded content.
                contentValues.put(MediaStore.Downloads.SIZE, fileContent.size)
                contentValues.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)

                fileUri = context.contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues) ?: return

                context.contentResolver.openOutputStream(fileUri)?.use { out -> out.write(fileContent) } ?: return
            }

            // открываем окно с шарингом
            try {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
                shareIntent.type = fileMime
                // Gives the receiving app read access to the URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                val shareIntentTitle = Intent.createChooser(shareIntent, null)
                context.startActivity(shareIntentTitle)
            } catch (e: Throwable) {
                // мы можем не суметь показать окно share концепции
            }
        } catch (e: Throwable) {
            // мы можем не суметь сохранить файл по разным причинам
            (this.context.applicationContext as PresentationContextHost).presentationContext.kit.log("UCFKBrowserView. Can't save downloaded file: $e")
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // регистрируем обработчики результатов в реестре Activity, к которой прикреплена View
        val componentActivity = this.getActivity() as? ComponentActivity
        // Without a ComponentActivity no launchers are registered, so chooser requests return
        // false.
        val registry = componentActivity?.activityResultRegistry ?: return

        // Permissions are requested on every attach, and the answer is not used.
        permissionsLauncher = registry.register(
            PERMISSIONS_KEY,
            ActivityResultContracts.RequestMultiplePermissions(),
        ) { result ->
            // результат запроса разрешений не обрабатывается
        }

        captureImageIntentLauncher = registry.register(
            CAPTURE_IMAGE_KEY,
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val resultArr : Array<Uri>? = if((capturedImageFileUri != null) && (result.resultCode == Activity.RESULT_OK)) arrayOf(capturedImageFileUri!!) else null
            fileChooseCallback?.onReceiveValue(resultArr)
            fileChooseCallback = null
            // A delivered photo is read by the page only when it uploads it, so it is deleted at detach.
            if (resultArr == null) clearCapturedImageFile()
        }
        selectFileIntentLauncher = registry.register(
            SELECT_FILE_KEY,
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val resultArr  = WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data)
            fileChooseCallback?.onReceiveValue(resultArr)
            fileChooseCallback = null
        }

        // Asks for camera and storage access up front, before any chooser request uses them.
        permissionsLauncher?.launch(
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        )
    }

    /**
     * Unregistering removes this view's handlers from the activity's registry; nulling the fields
     * makes the chooser return false until the next attach, and any photo file still recorded is
     * deleted.
     */
    override fun onDetachedFromWindow() {
        permissionsLauncher?.unregister()
        permissionsLauncher = null
        captureImageIntentLauncher?.unregister()
        captureImageIntentLauncher = null
        selectFileIntentLauncher?.unregister()
        selectFileIntentLauncher = null
        clearCapturedImageFile()
        super.onDetachedFromWindow()
    }

    /**
     * Both children are measured exactly to the padded content size, clamped at 0. With width 1080
     * and padding 16 on each side, the children get 1048 and this view asks for 16 + 1048 + 16 =
     * 1080, fitted to the parent's spec.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val contentWidth = max(widthSize - (paddingLeft + paddingRight), 0)
        val contentHeight = max(heightSize - (paddingTop + paddingBottom), 0)
        val widthMS = makeExactlyMeasureSpec(contentWidth)
        val heightMS = makeExactlyMeasureSpec(contentHeight)
        ucfkView.measure(widthMS, heightMS)
        indicatorView.measure(widthMS, heightMS)
        val selfWidth = paddingLeft + ucfkView.measuredWidth + paddingRight
        val selfHeight = paddingTop + ucfkView.measuredHeight + paddingBottom
        setMeasuredDimension(
            fitSizeToMeasureSpec(selfWidth, widthMeasureSpec),
            fitSizeToMeasureSpec(selfHeight, heightMeasureSpec),
        )
    }

    /**
     * Positions are computed in dp from the view's own size. Each child is shifted by half the
     * leftover space on each axis: with a width of 360dp and a child of 340dp, the child is offset
     * by 10dp.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val selfRect = DPRect(sizeWidth = context.pxToDp(width), sizeHeight = context.pxToDp(height))

        val uniteViewSize = DPSize(
            width = ucfkView.context.pxToDp(ucfkView.measuredWidth),
            height = ucfkView.context.pxToDp(ucfkView.measuredHeight),
        )
        val uniteViewRect = selfRect.copy(uniteViewSize)
        uniteViewRect.originX += (selfRect.sizeWidth - uniteViewRect.sizeWidth) / 2
        uniteViewRect.originY += (selfRect.sizeHeight - uniteViewRect.sizeHeight) / 2
        ucfkView.layout(uniteViewRect)

        val indicatorViewSize = DPSize(
            width = indicatorView.context.pxToDp(indicatorView.measuredWidth),
            height = indicatorView.context.pxToDp(indicatorView.measuredHeight),
        )
        val indicatorViewRect = selfRect.copy(indicatorViewSize)
        indicatorViewRect.originX += (selfRect.sizeWidth - indicatorViewRect.sizeWidth) / 2
        indicatorViewRect.originY += (selfRect.sizeHeight - indicatorViewRect.sizeHeight) / 2
        indicatorView.layout(indicatorViewRect)
    }
}

/**
 * Returns the named child if it doesn't exist, otherwise tries "name (1).ext", "name (2).ext" and
 * so on until a free name turns up, dropping the dot when there is no extension; the file itself
 * is not created here.
 */
private fun File.getUniqueNewFile(childName: String) : File {
    val newChild = this.getChild(childName)
    if(newChild.exists() == false) return newChild

    val (fileName, fileExt) = childName.fileNameAndExtension

    var i = 1
    while(true) {
        var newName = "${fileName} (${i})"
        if(fileExt.isNotEmpty()) newName += ".${fileExt}"
        val newChild = this.getChild(newName)
        if(newChild.exists() == false) return newChild
        i++
    }
}
