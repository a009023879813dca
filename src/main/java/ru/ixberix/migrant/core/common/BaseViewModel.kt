/*
 * Base ViewModel that exposes loading, dialog, snackbar, download, localization and keyboard state
 * as flows for screens to observe, and offers empty init and lifecycle hooks for subclasses to
 * override. Its constructor dependencies supply analytics reporting and a language-event stream,
 * which is collected in viewModelScope from construction onward. Snackbar and UI-message behaviour
 * are delegated to a SnackbarDelegate and to the given or default UiMessagesController. Subclasses
 * set loading, and isLoading is derived from it.
 */
package ru.ixberix.migrant.core.common

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.common.dialogs.DialogConfig
import ru.ixberix.migrant.core.common.dialogs.Dialogable
import ru.ixberix.migrant.core.common.snackbar.BaseSnackbarInterface
import ru.ixberix.migrant.core.common.snackbar.SnackBarConfig
import ru.ixberix.migrant.core.common.snackbar.SnackBarController
import ru.ixberix.migrant.core.common.snackbar.SnackbarDelegate
import ru.ixberix.migrant.core.common.uiConfigs.Loadable
import ru.ixberix.migrant.core.common.uiConfigs.LoadingConfig
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.utils.Event
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.uimessages.UiMessagesController
import ru.obvera.uimessages.UiMessagesControllerImpl

@Suppress("HasPlatformType", "UNCHECKED_CAST")
open class BaseViewModel(
    val baseDependencies: BaseDependencies,
    private val uiMessages: UiMessagesController = UiMessagesControllerImpl(),
) : ViewModel(),
    Loadable,
    BaseSnackbarInterface by SnackbarDelegate(),
    Dialogable,
    SnackBarController,
    UiMessagesController by uiMessages {

    companion object {
        const val MAX_TRIES = 4
        const val PLUS_ONE = 1
        const val DEFAULT_TIMEOUT = 5000L
        const val SUCCESS_CODE = "0"
    }

    var errorTries: Int = 0

    /**
     * With no replay, a dialog emitted while nothing collects is lost. The one extra buffer slot
     * lets tryEmit succeed once ahead of a slow collector.
     */
    override val dialog: MutableSharedFlow<DialogConfig?> =
        MutableSharedFlow(extraBufferCapacity = 1)

    /**
     * With no replay or buffer, emit suspends until every subscriber takes the event. An event
     * emitted with no subscriber is dropped.
     */
    internal val _downloadEvents = MutableSharedFlow<DownloadEvent>()
    val downloadEvents: SharedFlow<DownloadEvent> = _downloadEvents.asSharedFlow()

    override val snackBarEvent = MutableStateFlow(Event<SnackBarConfig?>(null))

    val localizedStringsFlow = MutableStateFlow<LocalizedStrings?>(null)

    @Deprecated("более не используется. Скоро будет удален")
    open fun languageChanged() {}

    /**
     * Falls back to the key itself when no strings are loaded yet or the key is missing. For
     * example, getLocalized("title") returns "title" while localizedStringsFlow is null.
     */
    fun getLocalized(key: String): String {
        return localizedStringsFlow.value?.get(key) ?: key
    }

    fun getLocalizedStringsFlowValue(): LocalizedStrings? = localizedStringsFlow.value

    /**
     * Main.immediate runs work at once when already on the main thread instead of reposting it.
     */
    val uiDispatcher: MainCoroutineDispatcher = Dispatchers.Main.immediate

    protected val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    val keyboardState: MutableStateFlow<Event<Boolean>?> = MutableStateFlow(null)

    /**
     * Collection starts at construction and is cancelled when viewModelScope is cleared. Each
     * language event calls the overridable languageChanged.
     */
    init {
        viewModelScope.launch {
            baseDependencies.languageEventsFlow.collect { languageChanged() }
        }
    }

    private val analyticsManager: AnalyticsManager = baseDependencies.analyticManager

    fun report(event: ru.obvera.analytics.Event) {
        analyticsManager.report(event)
    }

    open fun onInit(args: Bundle) {}
    open fun reInit(args: Bundle) {}
    open fun onViewCreated() {}

    /**
     * These hooks fire only if the instance is added as an observer of a lifecycle. This class
     * does not register itself.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    open fun onCreate() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onResume() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    open fun onPause() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open fun onStop() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroy() {}

    data class DownloadEvent(
        val url: String,
        val fileName: String,
        val cookies: Map<String, String>,
        val customFileHandling: ((Uri, String) -> Unit)? = null
    )

    override val loading: MutableStateFlow<LoadingConfig?> = MutableStateFlow(null)

    /**
     * isLoading is true whenever loading holds any config. It reads false until first collected,
     * and WhileSubscribed keeps the mapping running 5000 ms after the last subscriber leaves, so
     * short gaps do not restart it.
     */
    val isLoading: StateFlow<Boolean> = loading.map {
        it != null
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(DEFAULT_TIMEOUT),
        false
    )
}
