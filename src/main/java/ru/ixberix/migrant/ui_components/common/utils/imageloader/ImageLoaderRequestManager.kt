/*
 * Coordinates image loading between preview views and an outside loader reached through a
 * connector listener. sendRequest records a response per target key, binds the view to that key,
 * shows the current state on the view, and queues the request when no usable response exists. The
 * loader pulls queued requests with getRequest and reports results with sendResponse, which
 * updates the stored response and the bound view. All queue and map access runs under one mutex on
 * an IO scope, and view updates switch to the main dispatcher. connect must come first, because
 * queuing a new key only starts a listener that is already set.
 */
package ru.ixberix.migrant.ui_components.common.utils.imageloader

import android.net.Uri
import java.util.LinkedList
import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import ru.ixberix.migrant.ui_components.common.view.scanloader.preview.PhotoPreview
import ru.ixberix.migrant.ui_components.common.view.scanloader.preview.toPhotosPreviewState

object ImageLoaderRequestManager {

    /**
     * Milliseconds each sendRequest waits before it takes the lock.
     */
    private const val DELAY_BETWEEN_SEND_REQUEST = 20L

    private var connectorListener: ImageLoaderConnectorListener? = null

    private val ioDispatcher = Dispatchers.IO
    private val uiDispatcher = Dispatchers.Main.immediate

    private val job = SupervisorJob()
    private val scope = CoroutineScope(ioDispatcher + job)

    private val loadImagesLock = Mutex()
    private val requestQueue = LinkedList<ImageLoaderRequest>()
    private val responses = mutableMapOf<String, ImageLoaderResponse>()

    /**
     * Maps each view to the key it last requested, so a view reused for another key ignores
     * responses for its old key; weak keys let views be collected.
     */
    private val viewsItems = WeakHashMap<PhotoPreview, String>()

    fun connect(listener: ImageLoaderConnectorListener) {
        connectorListener = listener
    }

    /**
     * resetRequest only matters when the stored response for the key has FAILED; then the key is
     * queued again with a fresh response.
     */
    fun sendRequest(request: ImageLoaderRequest, resetRequest: Boolean) {
        scope.launch {
            delay(DELAY_BETWEEN_SEND_REQUEST)
            loadImagesLock.withLock {
                try {
                    val targetKey = request.targetKey
                    val targetView = request.targetView
                    // With no response for the key, a new one is stored and queued; for example, a
                    // first request for key k1 shows the initial state and starts the listener.
                    val response = responses[targetKey]
                    if (response == null) {
                        val newResponse = ImageLoaderResponse(request = request)
                        responses[targetKey] = newResponse
                        addOrReplaceTargetView(
                            view = targetView,
                            keyResponse = targetKey,
                        )
                        updateUi(newResponse)
                        sendRequestToQueue(request = request)
                    } else if (responseWithError(response) && resetRequest) {
                        val newResponse = ImageLoaderResponse(request = request)
                        responses[targetKey] = newResponse
                        addOrReplaceTargetView(
                            view = targetView,
                            keyResponse = targetKey,
                        )
                        updateUi(newResponse)
                        sendRequestToQueue(request = request)
                    } else {
                        // Keeps the stored state and uri but swaps in the new request, so its view
                        // shows the known result without the key being queued again.
                        val newResponse = response.copy(request = request)
                        responses[targetKey] = newResponse
                        addOrReplaceTargetView(
                            view = targetView,
                            keyResponse = targetKey,
                        )
                        updateUi(newResponse)
                    }
                } catch (ex: Throwable) {
                    ex.printStackTrace()
                }
            }
        }
    }

    private fun addOrReplaceTargetView(
        view: PhotoPreview?,
        keyResponse: String,
    ) {
        if (view != null) {
            viewsItems[view] = keyResponse
        }
    }

    private fun responseWithError(response: ImageLoaderResponse?): Boolean =
        response != null && response.state == ImageLoaderState.FAILED

    // The listener is only started when a request with a new key gets queued
    private fun sendRequestToQueue(request: ImageLoaderRequest) {
        val indexEquivalentRequest = requestQueue.indexOfFirst {
            isEquivalentRequests(it, request)
        }
        // A request with the same key is already queued, so the new one goes in at that index and
        // is polled first; for example, with [A(k1), B(k2)], a new C(k2) gives [A, C, B]. The
        // listener is not started again.
        if (indexEquivalentRequest >= 0) {
            requestQueue.add(indexEquivalentRequest, request)
        } else {
            requestQueue.add(request)
            connectorListener?.start()
        }
    }

    private suspend fun updateUi(response: ImageLoaderResponse) {
        val request = response.request
        val fileName = request.fileData?.fileName
        val state = response.state.toPhotosPreviewState()
        val uri = response.uri
        val targetView = request.targetView
        val targetKey = request.targetKey
        // Reads the binding while still holding the lock, before the switch to the main thread.
        val updateViewTargetKey = targetView?.let { viewsItems[it] }

        withContext(uiDispatcher) {
            // Skips the update if the view has since been bound to another key, or if there is no
            // view.
            if (updateViewTargetKey == targetKey) {
                targetView?.setState(
                    state = state,
                    fileName = fileName,
                    uri = uri
                )
            }
        }
    }

    private fun isEquivalentRequests(first: ImageLoaderRequest, second: ImageLoaderRequest): Boolean =
        first.targetKey == second.targetKey

    /**
     * Returns null when the queue is empty.
     */
    suspend fun getRequest(): ImageLoaderRequest? = loadImagesLock.withLock {
        requestQueue.poll()
    }

    fun sendResponse(key: String, uri: Uri?, state: ImageLoaderState) {
        scope.launch {
            loadImagesLock.withLock {
                val response = responses[key]
                // Results for keys with no stored response, such as after cleanStates, are
                // dropped.
                if (response != null) {
                    val newResponse = response.copy(
                        state = state,
                        uri = uri,
                    )
                    responses[key] = newResponse
                    updateUi(newResponse)
                }
            }
        }
    }

    fun disconnect() {
        connectorListener = null
    }

    /**
     * Only the queue is cleared; stored responses stay, so a later sendRequest for a key whose
     * response has not failed is not queued again.
     */
    fun cleanRequests() {
        scope.launch {
            loadImagesLock.withLock {
                requestQueue.clear()
            }
        }
    }

    /**
     * Clears stored responses but leaves the queue and view bindings as they are.
     */
    fun cleanStates() {
        scope.launch {
            loadImagesLock.withLock {
                responses.clear()
            }
        }
    }
}
