/*
 * Hosts a web page inside a Compose screen and connects it to Android for file uploads, downloads
 * and runtime permissions. ScreenContent builds one WebView that carries a BlobFileDownload
 * JavaScript interface and uses a WebViewDownloadManager as its download listener. Each update of
 * the view resets the cookies to the view model's auth cookies and loads the view model's URL. A
 * page upload request stores the WebView callback, runs the camera permission flow, opens a
 * chooser and returns the picked Uri through handleFileResult. The isFromSettings flags let
 * onResume and onViewStateRestored resume a permission flow after the user comes back from system
 * settings.
 */
package ru.ixberix.migrant.feature.webview.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.common.download.BlobFileDownload
import ru.ixberix.migrant.core.common.download.FileWriteState
import ru.ixberix.migrant.core.common.download.NotificationManager
import ru.ixberix.migrant.core.common.showPermission
import ru.ixberix.migrant.core.common.snackbar.showSnackBar
import ru.ixberix.migrant.core.common.snackbar.SnackBarTypeMessage
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.data.prefs.PermissionsPrefs
import ru.ixberix.migrant.data.prefs.permissions.model.PermissionType
import ru.ixberix.migrant.feature.webview.R
import ru.ixberix.migrant.feature.webview.download.WebViewDownloadManager
import ru.ixberix.migrant.feature.webview.extentions.showPLCompleteSnackbar
import ru.ixberix.migrant.feature.webview.extentions.showPLErrorSnackbar
import ru.ixberix.migrant.feature.webview.extentions.showPLProcessSnackbar
import ru.ixberix.migrant.ui_components.compose.Toolbar
import ru.ixberix.migrant.ui_components.models.backIcon
import ru.ixberix.migrant.utils.extensions.createImageFile
import ru.obvera.permissions.internal.extensions.isPermissionGranted

/**
 * The view model, localization provider and composable content override members of the base class.
 * The title is handed back to the parent through a fragment result when the view is destroyed.
 */
@AndroidEntryPoint
internal class WebViewFragment : Hilt_WebViewFragment<WebViewViewModel>() {

    override val viewModel by viewModels<WebViewViewModel>()

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    @Inject
    lateinit var prefs: PermissionsPrefs

    /**
     * Holds the FileProvider Uri that the camera intent was told to write to. handleFileResult
     * falls back to it when a successful result carries no data Uri, then clears it.
     */
    private var cameraImageUri: Uri? = null
    /**
     * Holds the WebView's pending upload callback. Every path must answer it once, with Uris or
     * with null, and then drop it, or the page's file input stays waiting.
     */
    var mFilePathCallback: ValueCallback<Array<Uri>>? = null
    private var mUploadMessage: ValueCallback<Array<Uri>>? = null
    /**
     * These three flags are set through showPermission's isFromSettings callback. Only the camera
     * and storage flags are saved and restored.
     */
    private var isFromSettingsForCamera = false
    private var isFromSettingsForStorage = false
    private var isFromSettingsForNotifications = false
    /**
     * Both lateinit fields are assigned only inside the AndroidView factory. Touching them before
     * the WebView exists throws, which is why onViewStateRestored checks isInitialized.
     */
    private lateinit var blobDownload: BlobFileDownload
    private lateinit var downloadManager: WebViewDownloadManager

    /**
     * All launchers are property initializers, so they are registered while the fragment is
     * constructed, before it starts, as the Activity Result API requires.
     */
    private val fileResultLauncher =
            registerForActivityResult(
                    ActivityResultContracts.StartActivityForResult()
            ) { result ->
                handleFileResult(result.resultCode, result.data)
            }

    private var downloadUrl: String = ""

    /**
     * Result of the camera permission request: a grant opens the chooser, and a denial answers the
     * page with null so its upload is cancelled.
     */
    private val requestPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                if (isGranted) {
                    showFileChooser()
                } else {
                    clearFilePathCallback()
                }
            }

    /**
     * The notification and storage launchers only forward the grant result to the download
     * manager, tagged with the matching permission type.
     */
    private val notificationPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            downloadManager.handlePermissionResult(
                WebViewDownloadManager.PermissionType.NOTIFICATION,
                isGranted
            )
        }

    private val storagePermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            downloadManager.handlePermissionResult(
                WebViewDownloadManager.PermissionType.STORAGE,
                isGranted
            )
        }

    override fun localizationProvider(): LocalizationProvider {
        return localizationProvider
    }

    /**
     * Runs after every view destruction, including configuration changes. The parent can listen on
     * RESULT_KEY and read the title under RESULT_TITLE_KEY.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val resultBundle = bundleOf(RESULT_TITLE_KEY to viewModel.title)
        parentFragmentManager.setFragmentResult(RESULT_KEY, resultBundle)
    }

    /**
     * The lint suppression covers javaScriptEnabled = true below. The injected blob interface is
     * only reachable from page scripts.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Composable
    override fun ScreenContent() {
        // The lambdas below capture holder, so they read the view model's title, URL and cookies
        // at the time they run.
        val holder = viewModel

        Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
        ) {
            // The single toolbar icon is a back icon that pops the navigation back stack.
            Toolbar(title = holder.title, icons = listOf(backIcon {
                findNavController().popBackStack()
            }))

            // factory and update are wrapped in remember so that the same lambda instances are
            // kept across recompositions.
            AndroidView(
                    factory = remember {
                        { ctx: Context ->
                            WebView(ctx).apply {
                                // The blob downloader uses the WebView's context and reports each
                                // write result to handleBlobState.
                                blobDownload = BlobFileDownload(context) { handleBlobState(it) }
                                // The download manager gets this WebView, the blob downloader, a
                                // callback that routes each permission type to its check method,
                                // startDownload for plain URLs, and a lambda that shows the
                                // in-progress snackbar.
                                downloadManager = WebViewDownloadManager(
                                    this,
                                    blobDownload,
                                    { permissionType, url ->
                                        when (permissionType) {
                                            WebViewDownloadManager.PermissionType.NOTIFICATION -> {
                                                checkNotificationPermissions(url)
                                            }
                                            WebViewDownloadManager.PermissionType.STORAGE -> {
                                                checkStoragePermissions(url)
                                            }
                                        }
                                    },
                                    ::startDownload,
                                    { viewModel.showPLProcessSnackbar(R.string.snackbar_process_download_one) }
                                )
                                // The object is exposed to page scripts under blobDownload.jsName.
                                // JavaScript is enabled later in this same apply block, before
                                // update loads any page.
                                addJavascriptInterface(
                                    blobDownload,
                                    blobDownload.jsName
                                )
                                setDownloadListener(downloadManager)
                                // Setting a WebViewClient, even an empty one, makes the WebView
                                // load navigations itself instead of handing them to another app.
                                webViewClient = object : WebViewClient() {}
                                webChromeClient = object : WebChromeClient() {
                                    // Returning true tells the WebView that this code owns
                                    // filePathCallback and will answer it. The answer comes later
                                    // from handleFileResult, clearFilePathCallback or the
                                    // permission result.
                                    override fun onShowFileChooser(
                                        webView: WebView?,
                                        filePathCallback: ValueCallback<Array<Uri>>?,
                                        fileChooserParams: FileChooserParams?
                                    ): Boolean {
                                        mFilePathCallback = filePathCallback
                                        checkCameraPermissions()
                                        return true
                                    }
                                }
                                with(settings) {
                                    javaScriptEnabled = true
                                    domStorageEnabled = true
                                    allowFileAccess = true
                                    allowContentAccess = true
                                    setSupportMultipleWindows(true)
                                    javaScriptCanOpenWindowsAutomatically = true
                                    useWideViewPort = true
                                }
                                holder.getUserAgentProvider
                                // A fixed user agent string replaces the WebView default for every
                                // request this view makes.
                                settings.userAgentString = GU_USER_AGENT
                                layoutParams =
                                        ViewGroup.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT,
                                                ViewGroup.LayoutParams.MATCH_PARENT
                                        )
                            }
                        }
                    },
                    update = remember {
                        { webView: WebView ->
                            logger.info { "loading url: ${holder.url}" }
                            // Cookies are installed before loadUrl so that the request for
                            // holder.url can carry them. Each run of update repeats both steps.
                            setCookie(webView, holder.authCookies)
                            webView.loadUrl(holder.url)
                        }
                    }
            )
        }
    }

    /**
     * Clears every stored cookie, allows first-party and third-party cookies for this view, then
     * writes each map entry under GU_DOMAIN. For example, the entry "sid" to "42" is written as
     * "sid=42". Only the cookie name is logged, never its value.
     */
    private fun setCookie(view: WebView, cookies: Map<String, String>) {
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookies {}
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(view, true)
        cookies.forEach { (key, value) ->
            val cookie = "$key=$value"
            logger.info { "cookie: $key" }
            cookieManager.setCookie(GU_DOMAIN, cookie)
        }
    }

    /**
     * Success shows the completion snackbar and, if the fragment is still attached, a notification
     * whose type comes from the file name. Both failure kinds show the same error snackbar.
     */
    private fun handleBlobState(state: FileWriteState) {
        when (state) {
            is FileWriteState.Success -> {
                viewModel.showPLCompleteSnackbar(R.string.snackbar_complete_download_one)
                context?.let { context ->
                    val fileType = BlobFileDownload.getFileType(state.name)
                    NotificationManager.showDownloadCompleteNotification(
                            context,
                            state.name,
                            state.uri,
                            fileType
                    )
                }
            }
            is FileWriteState.Failure,
            FileWriteState.FailureJs -> {
                showBlobErrorSnackBar()
            }
        }
    }

    private fun showBlobErrorSnackBar() {
        viewModel.showSnackBar(
            getString(ru.ixberix.migrant.ui_components.R.string.viewer_error_title),
            SnackBarTypeMessage.ERROR
        )
    }

    /**
     * Listens for DownloadManager completion broadcasts and reacts only to the given id. The
     * default of -1 means a broadcast without the extra never matches. The receiver unregisters
     * itself after its match, so each started download keeps one receiver until it finishes. It is
     * registered on the application context, so it can fire after this fragment's view is gone.
     */
    private fun registerDownloadCompleteListener(downloadId: Long) {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val id = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
                if (id == downloadId) {
                    viewModel.showPLCompleteSnackbar(R.string.snackbar_complete_download_one)
                    context?.applicationContext?.unregisterReceiver(this)
                }
            }
        }
        val intentFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        // If registration throws, an error snackbar is shown, but the already enqueued download
        // still runs without a completion snackbar.
        try {
            requireContext().applicationContext.registerReceiver(
                receiver,
                intentFilter,
                Context.RECEIVER_EXPORTED
            )
        } catch (e: Exception) {
            viewModel.showPLErrorSnackbar(R.string.snackbar_failed_process)
        }
    }

    fun startDownload(url: String) {
        val request = DownloadManager.Request(Uri.parse(url)).apply {
            setAllowedNetworkTypes(
                DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE
            )
            setTitle(getString(R.string.snackbar_file_downloading))
            setDescription(getString(R.string.snackbar_process_download_one))
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                URLUtil.guessFileName(url, null, null)
            )
        }

        val downloadManager =
            requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // enqueue returns the id that the completion receiver later compares against.
        val downloadId = downloadManager.enqueue(request)
        registerDownloadCompleteListener(downloadId)
    }

    /**
     * Called when the page opens a file input. If the user proceeds, the chooser opens, and if the
     * user dismisses, the pending upload is answered with null. All dialog texts come from
     * localizedStrings, so they are null while that map is null. The "already requested" state for
     * the camera is stored in PermissionsPrefs.
     */
    fun checkCameraPermissions() {
        showPermission(
                requestPermissionLauncher = requestPermissionLauncher,
                permission = Manifest.permission.CAMERA,
                title = localizedStrings?.get("biometria_permission_dialog_title"),
                description = localizedStrings?.get("biometria_permission_dialog_description"),
                allowText = localizedStrings?.get("permission_allow"),
                denyText = localizedStrings?.get("permission_deny"),
                notNowText = localizedStrings?.get("not_now"),
                settingsText = localizedStrings?.get("settings"),
                onResult = { showFileChooser() },
                onDismiss = { clearFilePathCallback() },
                isFromSettings = { isFromSettingsForCamera = it },
                isAlreadyRequested =
                        prefs.isPermissionAlreadyRequested(
                                PermissionType.CAMERA
                        ),
                setPermissionAlreadyRequested =
                        { prefs.setPermissionAlreadyRequested(PermissionType.CAMERA) }
        )
    }

    /**
     * Below API 33 POST_NOTIFICATIONS is not a runtime permission, so the download manager is told
     * it is granted and no dialog is shown.
     */
    private fun checkNotificationPermissions(url: String?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            downloadManager.handlePermissionResult(
                WebViewDownloadManager.PermissionType.NOTIFICATION,
                true
            )
            return
        }

        // From API 33 on, the grant result reaches the download manager through
        // notificationPermissionLauncher.
        showPermission(
            requestPermissionLauncher = notificationPermissionLauncher,
            permission = Manifest.permission.POST_NOTIFICATIONS,
            title = localizedStrings?.get("permission_notification_title"),
            description = localizedStrings?.get("permission_notification_message"),
            allowText = localizedStrings?.get("permission_allow"),
            denyText = localizedStrings?.get("permission_deny"),
            notNowText = localizedStrings?.get("not_now"),
            settingsText = localizedStrings?.get("settings"),
            isFromSettings = { isFromSettingsForNotifications = it },
            isAlreadyRequested =
                prefs.isPermissionAlreadyRequested(
                    PermissionType.POST_NOTIFICATIONS
                ),
            setPermissionAlreadyRequested =
                { prefs.setPermissionAlreadyRequested(PermissionType.POST_NOTIFICATIONS) }
        )
    }

    /**
     * From API 29 on, the code treats storage as granted straight away. Below that, it asks for
     * WRITE_EXTERNAL_STORAGE, and the result arrives through storagePermissionLauncher.
     */
    private fun checkStoragePermissions(url: String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            downloadManager.handlePermissionResult(
                WebViewDownloadManager.PermissionType.STORAGE,
                true
            )
        } else {
            showPermission(
                requestPermissionLauncher = storagePermissionLauncher,
                permission = Manifest.permission.WRITE_EXTERNAL_STORAGE,
                title = localizedStrings?.get("permission_storage_title"),
                description = localizedStrings?.get("permission_storage_message"),
                allowText = localizedStrings?.get("permission_allow"),
                denyText = localizedStrings?.get("permission_deny"),
                notNowText = localizedStrings?.get("not_now"),
                settingsText = localizedStrings?.get("settings"),
                isFromSettings = { isFromSettingsForStorage = it },
                isAlreadyRequested =
                    prefs.isPermissionAlreadyRequested(
                        PermissionType.WRITE_STORAGE
                    ),
                setPermissionAlreadyRequested =
                    { prefs.setPermissionAlreadyRequested(PermissionType.WRITE_STORAGE) }
            )
        }
    }

    /**
     * Keeps the camera and storage settings flags so that a flow started before the process was
     * recreated can still be resumed.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(IS_FROM_SETTINGS_FOR_CAMERA, isFromSettingsForCamera)
        outState.putBoolean(IS_FROM_SETTINGS_FOR_STORAGE, isFromSettingsForStorage)
    }

    /**
     * Because of the else-if, a pending camera flow wins, and at most one flow is resumed per
     * call. Each flag is reset before its permission check, so a denial does not retry.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (
            savedInstanceState?.getBoolean(IS_FROM_SETTINGS_FOR_CAMERA) == true || isFromSettingsForCamera) {
            isFromSettingsForCamera = false
            savedInstanceState?.putBoolean(IS_FROM_SETTINGS_FOR_CAMERA, false)

            if (requireContext().isPermissionGranted(Manifest.permission.CAMERA)) {
                showFileChooser()
            }
        } else if (
            (savedInstanceState?.getBoolean(IS_FROM_SETTINGS_FOR_STORAGE) == true || isFromSettingsForStorage)
        ) {
            isFromSettingsForStorage = false
            savedInstanceState?.putBoolean(IS_FROM_SETTINGS_FOR_STORAGE, false)

            // View state can be restored before the AndroidView factory has created the download
            // manager, so the grant is forwarded only once it exists.
            if (requireContext().isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) && ::downloadManager.isInitialized) {
                downloadManager.handlePermissionResult(WebViewDownloadManager.PermissionType.STORAGE, true)
            }
        }
    }

    /**
     * Builds a content chooser for images and PDFs, adds a camera capture that writes into a new
     * file from createImageFile, and hides the two components named in the companion object. The
     * FileProvider authority is the package name plus FILE_PROVIDE_POSTFIX, for example
     * app.pkg.fileProvider.
     */
    private fun showFileChooser() {
        val pickIntent = Intent().apply {
            action = MediaStore.ACTION_IMAGE_CAPTURE
        }

        val photoFile = requireContext().createImageFile()
        val photoUri: Uri = FileProvider.getUriForFile(
            requireContext(),
            requireContext().packageName + FILE_PROVIDE_POSTFIX,
            photoFile
        )
        cameraImageUri = photoUri
        pickIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)

        val contentIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
            // The base type only allows images. EXTRA_MIME_TYPES widens the accepted types to
            // images and PDFs.
            type = IMAGE_TYPE
            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra(Intent.EXTRA_MIME_TYPES, arrayOf(IMAGE_TYPE, PDF_MIME_TYPE))
        }

        val chooserIntent = Intent.createChooser(
            contentIntent,
            getString(R.string.scan_storage_select_files)
        )

        // The capture intent appears as an extra entry next to the apps that handle the content
        // intent.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(pickIntent))

        val excludedComponents = arrayOf(
            ComponentName(PKG_PHOTOS, CLS_HOME_ACTIVITY),
            ComponentName(PKG_SETTINGS, CLS_HOME_SETTINGS)
        )

        chooserIntent.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, excludedComponents)

        // If no activity can handle the chooser, a toast is shown and the page's upload is
        // cancelled so its callback is not left pending.
        try {
            fileResultLauncher.launch(chooserIntent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(requireContext(), "no_suitable_app", Toast.LENGTH_SHORT).show()
            clearFilePathCallback()
        }
    }

    /**
     * Answering with null tells the WebView that no file was chosen. The field is cleared so the
     * callback is not answered twice.
     */
    fun clearFilePathCallback() {
        mFilePathCallback?.onReceiveValue(null)
        mFilePathCallback = null
    }

    /**
     * Handles the return from system settings. Each flag is cleared before its check, so the
     * camera chooser or the storage grant is retried only once, and only if the permission is now
     * granted.
     */
    override fun onResume() {
        super.onResume()
        if (isFromSettingsForCamera) {
            isFromSettingsForCamera = false
            if (requireContext().isPermissionGranted(Manifest.permission.CAMERA)) {
                showFileChooser()
            }
        }

        if (isFromSettingsForStorage) {
            isFromSettingsForStorage = false
            if (requireContext().isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                downloadManager.handlePermissionResult(WebViewDownloadManager.PermissionType.STORAGE, true)
            }
        }
    }

    /**
     * On RESULT_OK the picked Uri comes from the result data, or, when that is null (as with a
     * camera capture), from cameraImageUri, and it is passed as a one-element array. Any other
     * outcome, including OK with no Uri, answers null. Both paths clear the callback and the
     * camera Uri.
     */
    private fun handleFileResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            val resultUri = data?.data ?: cameraImageUri
            if (resultUri != null && mFilePathCallback != null) {
                mFilePathCallback?.onReceiveValue(arrayOf(resultUri))
                mFilePathCallback = null
                cameraImageUri = null
                return
            }
        }
        mFilePathCallback?.onReceiveValue(null)
        mFilePathCallback = null
        cameraImageUri = null
    }

    /**
     * The bundle keys, fragment result keys, cookie domain, user agent, excluded chooser
     * components and chooser MIME types used above.
     */
    companion object {
        val logger = logging("WebViewFragment")
        const val IS_FROM_SETTINGS_FOR_CAMERA = "IS_FROM_SETTINGS_FOR_CAMERA"
        const val IS_FROM_SETTINGS_FOR_STORAGE = "IS_FROM_SETTINGS_FOR_STORAGE"
        const val GU_DOMAIN = ".ixberix.ru"
        private const val DOWNLOAD_PATH_ARCHIVE = "/download-archive"
        const val RESULT_KEY = "WEBVIEW_CLOSE_REQUEST"
        const val RESULT_TITLE_KEY = "result_title"
        const val GU_USER_AGENT = "mp_ixberix_android"
        const val PKG_PHOTOS = "com.google.android.apps.photos"
        const val PKG_SETTINGS = "com.android.settings"
        const val CLS_HOME_ACTIVITY = "com.google.android.apps.photos.home.HomeActivity"
        const val CLS_HOME_SETTINGS = "com.android.settings.Settings"
        const val IMAGE_TYPE = "image/*"
        const val PDF_MIME_TYPE = "application/pdf"
        const val FILE_PROVIDE_POSTFIX = ".fileProvider"
    }
}
