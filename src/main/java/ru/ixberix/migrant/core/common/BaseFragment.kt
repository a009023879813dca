/*
 * Adds view binding, localization updates, runtime permission results and file downloads on top of
 * RootFragment. onCreate registers one permission launcher whose result is passed to every pending
 * callback. onViewCreated binds views, calls observeViewModel and setUpViews, then starts two
 * coroutines tied to the view lifecycle: one feeds localization updates into localizedStrings, the
 * view model's flow and processLocalization, and the other collects download events. A download
 * event needs storage permission, then an OkHttp fetch with cookies on the IO dispatcher, then
 * FileWriter, and optionally custom handling of the written uri.
 */
package ru.ixberix.migrant.core.common

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.common.download.FileWriteState
import ru.ixberix.migrant.core.common.download.FileWriter
import ru.ixberix.migrant.core.common.download.requestStoragePermission
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings

open class BaseFragment<T : ViewBinding, VM: BaseViewModel>(
    private val viewInflater: (
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToRoot: Boolean,
    ) -> T,
) : RootFragment<T, VM>(viewInflater) {

    private companion object {
        private val logger = logging()
        const val COOKIE_HEADER = "Cookie"
    }

    /**
     * Stays null until the first localization update arrives, or for good when
     * localizationProvider returns null.
     */
    var localizedStrings: LocalizedStrings? = null
        protected set

    /**
     * The launcher must be registered in onCreate, since the Activity Result API rejects
     * registration once the fragment is started; requesters are keyed by string, so a duplicate
     * key replaces the earlier callback.
     */
    private var permissionLauncher: ActivityResultLauncher<String>? = null
    private val permissionRequesters = mutableMapOf<String, (Boolean) -> Unit>()

    override fun onAttach(context: Context): Unit = sentryTransaction.execute("onAttach") {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?): Unit = sentryTransaction.execute("onCreate") {
        super.onCreate(savedInstanceState)

        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            permissionRequesters.values.toList().let { callbacks ->
                permissionRequesters.clear()
                callbacks.forEach { callback -> callback(isGranted) }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        sentryTransaction.execute("onViewCreated") {
            _viewBinding?.bindViews()
            observeViewModel()
            setUpViews()

            viewLifecycleOwner.lifecycleScope.launch {
                // The block re-runs whenever the view lifecycle drops below CREATED and returns.
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    localizationProvider()?.subscribeToLocalizationUpdates {
                        localizedStrings = it
                        viewModel.localizedStringsFlow.value = it
                        processLocalization(it)
                    }
                }
            }

            // Tied to the view lifecycle, and collects only while STARTED.
            viewLifecycleOwner.lifecycleScope.launch {
                val downloadEvents = viewModel.downloadEvents
                    .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)

                downloadEvents.collect { event ->
                        handleDownload(event)
                }
            }

        }
        // Runs outside the transaction, after both collectors are launched.
        viewModel.onViewCreated()
    }

    internal suspend fun handleDownload(event: BaseViewModel.DownloadEvent) {
        // Ends handling early when the permission check returns false.
        requestStoragePermission() || return

        // Any failure while fetching ends handling without writing a file.
        val fileStream = try {
            downloadFileContent(event.url, event.cookies)
        } catch (e: Exception) {
            // TODO: Обработать ошибку
            return
        }

        try {
            val result = FileWriter.writeFile(
                inputStream = fileStream,
                context = requireContext(),
                fileName = event.fileName,
            )
            // Only a Success result reaches the custom handler; other write states are ignored.
            if (result is FileWriteState.Success) {
                event.customFileHandling?.invoke(result.uri, event.fileName)
            }
        } catch (e: Exception) {
            // TODO: Показать ошибку пользователю
        } finally {
            // Closing the stream also releases the HTTP response that backs it, whether or not the
            // write threw.
            fileStream.close()
        }
    }

    private suspend fun downloadFileContent(
        url: String,
        cookies: Map<String, String>,
    ): InputStream = withContext(Dispatchers.IO) {
        // A new client is built for each download; the interceptor joins cookies into one header,
        // so a=1 and b=2 give "a=1; b=2".
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                    .addHeader(
                        "Cookie",
                        cookies.run { entries.joinToString("; ") { (name, value) -> "$name=$value" } }
                    )
                    .build()
                chain.proceed(request)
            }
            .build()

        val response = client
            .newCall(Request.Builder().url(url).build())
            .execute()

        // The response is closed before throwing so the connection is released; a 404 gives the
        // message "HTTP 404".
        if (!response.isSuccessful) {
            response.close()
            throw IOException("HTTP ${response.code}")
        }

        // The returned stream keeps the response open, so the caller must close it; a null body
        // becomes an IOException.
        response.body?.byteStream() ?: throw IOException("Пустой ответ от сервера")
    }

    override fun onDestroyView() {
        // Clears the binding before the superclass tears down the view, so no code keeps a
        // reference to destroyed views.
        _viewBinding = null
        super.onDestroyView()
    }

    /**
     * Collects the flow only while the view lifecycle is at least state, restarting on each
     * return, and runs block with the binding as receiver through withViewBinding.
     */
    protected fun <R> Flow<R>.bindData(
        state: Lifecycle.State = Lifecycle.State.STARTED,
        block: T.(R) -> Unit
    ) = viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(state) {
            collect { item -> withViewBinding { block(item) } }
        }
    }

    /**
     * Returning null skips the localization subscription entirely.
     */
    open fun localizationProvider(): LocalizationProvider? = null

    open fun processLocalization(localizedStrings: LocalizedStrings) = Unit

    protected open fun T.bindViews() = Unit

    open fun setUpViews() = Unit

}
