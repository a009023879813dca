package ru.ixberix.migrant.launcher

import android.app.Activity
import android.app.DownloadManager
import android.app.Notification
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.Executors
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDownloadManager

/**
 * The device's apps and services that answer the app's file chooser and its DownloadManager, which Robolectric
 * lacks (it records a started activity and an enqueued download, and nothing answers them):
 *
 *     pick:FILE     the chooser the app started for a result (ACTION_CHOOSER, GET_CONTENT, OPEN_DOCUMENT) returns
 *                   FILE (a file of this machine, copied to the device's Pictures folder) as a file:// Uri
 *     camera:FILE   the camera of the chooser (its ACTION_IMAGE_CAPTURE intent) "takes" FILE: writes it to the
 *                   intent's EXTRA_OUTPUT Uri (through the app's provider) and returns RESULT_OK without data
 *     pick:cancel   the user closes the chooser (RESULT_CANCELED)
 *
 * The system's download service ([completeDownloads]): each download the app enqueued is fetched (through the
 * JVM's proxy settings, with the request's headers, no cookies) to the destination the request names, its row
 * set SUCCESSFUL (or FAILED), and ACTION_DOWNLOAD_COMPLETE sent to the app. The system's media store ([MediaFiles],
 * authority "media"): a file the app inserts (DISPLAY_NAME, MIME_TYPE, RELATIVE_PATH) is kept under the device's
 * external storage at RELATIVE_PATH/DISPLAY_NAME and opened for writing and reading. The notifications the app
 * posts are printed once each ([printNotifications]).
 */
object FileSteps {
    private val CHOOSERS = setOf(Intent.ACTION_CHOOSER, Intent.ACTION_GET_CONTENT, Intent.ACTION_OPEN_DOCUMENT,
        Intent.ACTION_PICK, MediaStore.ACTION_IMAGE_CAPTURE)
    private val done = mutableSetOf<Long>()
    private var mediaStore: MediaFiles? = null
    private val notified = mutableSetOf<Int>()
    private val http by lazy { OkHttpClient() }
    private val worker = Executors.newSingleThreadExecutor { r -> Thread(r, "download-service").apply { isDaemon = true } }

    /** Performs a `pick:` or `camera:` step on the chooser [activity] started; false when it started none. */
    fun perform(activity: Activity, step: String): Boolean {
        val started = generateSequence { shadowOf(activity).nextStartedActivityForResult }.toList()
        val request = started.lastOrNull { it.intent.action in CHOOSERS } ?: return false
        val chooser = request.intent
        val (what, arg) = step.split(":", limit = 2).let { it[0] to it[1] }
        if (what == "pick" && arg == "cancel") {
            println("launcher: chooser closed")
            shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null)
            return true
        }
        val file = File(arg)
        if (!file.isFile) return false.also { println("launcher: no file $file on this machine") }
        if (what == "camera") {
            val capture = (listOf(chooser) + initialIntents(chooser)).firstOrNull { it.action == MediaStore.ACTION_IMAGE_CAPTURE }
                ?: return false.also { println("launcher: the chooser offers no camera") }
            @Suppress("DEPRECATION")
            val output = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT) ?: return false.also { println("launcher: the camera intent has no EXTRA_OUTPUT") }
            activity.contentResolver.openOutputStream(output)!!.use { it.write(file.readBytes()) }
            println("launcher: camera wrote ${file.name} (${file.length()} bytes) to $output")
            shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null)
        } else {
            @Suppress("DEPRECATION")
            val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
            val copy = file.copyTo(File(dir, file.name), overwrite = true)
            val uri = Uri.fromFile(copy)
            println("launcher: chooser picked $uri (${copy.length()} bytes)")
            shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(uri))
        }
        return true
    }

    @Suppress("DEPRECATION")
    private fun initialIntents(chooser: Intent): List<Intent> =
        chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).orEmpty().filterIsInstance<Intent>() +
            listOfNotNull(chooser.getParcelableExtra<Parcelable>(Intent.EXTRA_INTENT) as? Intent)

    /** Runs the downloads the app enqueued and has not had answered yet (see the class comment). */
    fun completeDownloads(context: Context = RuntimeEnvironment.getApplication()) {
        if (mediaStore == null) mediaStore = Robolectric.setupContentProvider(MediaFiles::class.java, MediaStore.AUTHORITY)
        @Suppress("UNCHECKED_CAST")
        val requests = ShadowDownloadManager::class.java.getDeclaredField("requestMap").apply { isAccessible = true }
            .get(null) as Map<Long, DownloadManager.Request>
        for ((id, request) in requests.toMap()) {
            if (!done.add(id)) continue
            val row = Shadow.extract<ShadowDownloadManager.ShadowRequest>(request)
            val target = row.destination?.path?.let { File(it) }
            val fetched = worker.submit<Result<Long>> {
                runCatching {
                    val call = Request.Builder().url(row.uri.toString())
                    row.requestHeaders.orEmpty().forEach { call.addHeader(it.first, it.second) }
                    http.newCall(call.build()).execute().use { r ->
                        if (!r.isSuccessful) error("HTTP ${r.code}")
                        val file = target ?: error("no destination")
                        file.parentFile?.mkdirs()
                        file.outputStream().use { out -> r.body!!.byteStream().copyTo(out) }
                        file.length()
                    }
                }
            }
            while (!fetched.isDone) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(10) }
            val result = fetched.get()
            result.onSuccess { size ->
                row.status = DownloadManager.STATUS_SUCCESSFUL
                row.totalSize = size
                row.bytesSoFar = size
                println("launcher: download service: ${row.uri} -> $target ($size bytes)")
                if (row.notificationVisibility != DownloadManager.Request.VISIBILITY_HIDDEN)
                    println("launcher: system notification: ${row.title ?: target?.name} - download complete")
            }.onFailure {
                row.status = DownloadManager.STATUS_FAILED
                println("launcher: download service: ${row.uri} failed: ${it.message}")
            }
            fun receivers() = shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers
                .count { it.intentFilter.hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE) }
            val before = receivers()
            context.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id).setPackage(context.packageName))
            shadowOf(android.os.Looper.getMainLooper()).idle()
            println("launcher: download service: DOWNLOAD_COMPLETE $id sent; the app's receivers of it: $before before, ${receivers()} after")
        }
    }

    /** The app's notifications posted since the last look: "launcher: notification TITLE - TEXT". */
    fun printNotifications(context: Context) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        for (n in shadowOf(manager).allNotifications) {
            if (!notified.add(System.identityHashCode(n))) continue
            val extras = n.extras
            println("launcher: notification ${extras.getCharSequence(Notification.EXTRA_TITLE)} - ${extras.getCharSequence(Notification.EXTRA_TEXT)}" +
                (n.contentIntent?.let { " (opens ${shadowOf(it).savedIntent.let { i -> listOfNotNull(i.action, i.dataString, i.type).joinToString(" ") }})" } ?: ""))
        }
    }

    /** The device's media store, for the files the app saves through MediaStore (see the class comment). */
    class MediaFiles : ContentProvider() {
        private val rows = LinkedHashMap<Long, ContentValues>()

        override fun onCreate() = true

        private fun file(values: ContentValues): File {
            @Suppress("DEPRECATION") // the storage the public folders (Download, Pictures) are in
            val root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).parentFile
            return File(File(root, values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) ?: Environment.DIRECTORY_DOWNLOADS),
                values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) ?: "file")
        }

        override fun insert(uri: Uri, values: ContentValues?): Uri? {
            val row = ContentValues(values ?: return null)
            if (row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).isNullOrBlank()) return null
            val id = (rows.keys.maxOrNull() ?: 0) + 1
            rows[id] = row
            file(row).parentFile?.mkdirs()
            return ContentUris.withAppendedId(uri, id)
        }

        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
            val row = rows[ContentUris.parseId(uri)] ?: throw FileNotFoundException(uri.toString())
            val file = file(row)
            if ('w' in mode && !file.exists()) file.createNewFile()
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
        }

        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?): Int {
            val row = rows[ContentUris.parseId(uri)] ?: return 0
            values?.let { row.putAll(it) }
            if (row.getAsInteger(MediaStore.MediaColumns.IS_PENDING) == 0)
                println("launcher: media store: ${file(row)} (${file(row).length()} bytes, ${row.getAsString(MediaStore.MediaColumns.MIME_TYPE)})")
            return 1
        }

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            val columns = projection ?: arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME)
            val cursor = MatrixCursor(columns)
            val id = runCatching { ContentUris.parseId(uri) }.getOrDefault(-1)
            for ((key, row) in rows) {
                // "_display_name = ?"-like selections name the file by its display name
                if (id >= 0 && key != id || args != null && selection != null && MediaStore.MediaColumns.DISPLAY_NAME in selection &&
                    row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) !in args) continue
                cursor.addRow(columns.map { c -> if (c == MediaStore.MediaColumns._ID) key else row.get(c) })
            }
            return cursor
        }

        override fun getType(uri: Uri): String? = rows[runCatching { ContentUris.parseId(uri) }.getOrDefault(-1)]?.getAsString(MediaStore.MediaColumns.MIME_TYPE)

        override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int =
            rows.remove(ContentUris.parseId(uri))?.let { file(it).delete(); 1 } ?: 0
    }
}
