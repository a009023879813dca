/*
 * Holds the snackbar state shared by all screens connected to this view model and turns it into
 * the list the snackbar widget draws. connect starts collecting a screen's show and hide events
 * and loading its remote persistent messages; activate and deactivate mark the screen visible and
 * register its filter. disconnect stops collection and schedules the remote messages for release.
 * All message state lives in one immutable State inside a MutableStateFlow and changes only
 * through update, and uiMessages maps it to SnackbarItems. While a temporary snackbar is present
 * it replaces the whole persistent list; its auto-hide job and countdown timer are kept outside
 * State.
 */
package tormevo.internal

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.flow.update
import ru.ixberix.migrant.utils.holders.callbackHolder
import ru.obvera.uimessages.PersistentSnackbarMessage
import ru.obvera.uimessages.SnackbarMessage
import ru.obvera.uimessages.TemporarySnackbarMessage
import ru.obvera.uimessages.UiMessage
import ru.obvera.uimessages.UiMessageEvent
import ru.obvera.uimessages.UiMessageId
import ru.obvera.uimessages.UiMessageMetricsProcessor
import ru.obvera.uimessages.UiMessagesFilter
import ru.obvera.uimessages.UiMessagesHostConfig
import ru.obvera.utils.holders.TextProvider
import tormevo.internal.model.SnackbarButton
import tormevo.internal.model.SnackbarIcon
import tormevo.internal.model.SnackbarItem
import tormevo.internal.model.SnackbarListMode
import tormevo.internal.model.TimerState

@OptIn(ExperimentalCoroutinesApi::class)
internal class UiMessagesHostViewModel : ViewModel() {

    companion object {
        private const val LOG_TAG = "UiMessagesHostViewModel"
        /**
         * Caps how many persistent messages toUiMessageList shows; the ones kept are the last ones
         * after sorting.
         */
        @Deprecated("Use duration in TemporarySnackbarMessage")
        const val MAX_MESSAGES_COUNT = 3

        /**
         * How long releaseRemoteMessages waits before dropping a disconnected screen's remote
         * messages; a reconnect within this window cancels the drop.
         */
        @Deprecated("Remove cache for external messages")
        const val RELEASE_REMOTE_MESSAGES_DELAY_MS = 5000L
    }

    /**
     * Temporary snackbar message together with the screen that showed it
     */
    private class TemporarySnackbar(
        val sourceScreenId: String,
        val message: TemporarySnackbarMessage
    )

    /**
     * remoteMessagesCache holds the loaded messages by id, and remoteMessagesByScreen records
     * which ids each screen loaded, so one id can belong to several screens; messageFilters is
     * keyed by screen id.
     */
    private data class State(
        val activeScreens: Set<String> = emptySet(),
        val temporary: TemporarySnackbar? = null,
        val localMessages: List<PersistentSnackbarMessage> = emptyList(),
        val remoteMessagesCache: Map<UiMessageId, PersistentSnackbarMessage> = emptyMap(),
        val remoteMessagesByScreen: Map<String, Set<UiMessageId>> = emptyMap(),
        val messageFilters: Map<String, UiMessagesFilter> = emptyMap(),
    )

    /**
     * The auto-hide or countdown job of the current temporary snackbar; it is cancelled whenever
     * the temporary snackbar is replaced or hidden.
     */
    private var hideTemporarySnackbarJob: Job? = null
    private val state: MutableStateFlow<State> = MutableStateFlow(State())

    /**
     * Scope for loading remote messages off the main thread
     */
    private val dataLoaderScope = CoroutineScope(viewModelScope.coroutineContext + Dispatchers.Default)
    /**
     * Main-looper handler that runs message callbacks and cleans up the loader-job map, so
     * completion of a loader on Dispatchers.Default does not change that map from a background
     * thread.
     */
    private val actionExecutor = Handler(Looper.getMainLooper())
    private val uiMessagesCollectorJob = mutableMapOf<String, Job>()
    private val prepareRemoteMessagesJob = mutableMapOf<String, Job>()
    private val releaseRemoteMessagesJob = mutableMapOf<String, Job>()

    /**
     * Whether the snackbar list is expanded or collapsed
     */
    private val _listMode = MutableStateFlow(SnackbarListMode.Expanded)
    val listMode: StateFlow<SnackbarListMode> = _listMode.asStateFlow()

    /**
     * Timer state for Snackbar indication countdown
     */
    private val temporarySnackbarTimer = MutableStateFlow<TimerState?>(null)

    /**
     * SnackbarList Widget State
     */
    val uiMessages = state.map { it.toUiMessageList() }
        .onEach { }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    fun setListMode(mode: SnackbarListMode) = _listMode.update { mode }

    /**
     * Both steps are keyed by config.screenId; remote loading is skipped when the config has no
     * extra messages provider.
     */
    fun connect(config: UiMessagesHostConfig) {
        createEventsCollector(config)
        prepareRemoteMessages(config)
    }

    fun disconnect(config: UiMessagesHostConfig) {
        destroyEventsCollector(config.screenId)
        releaseRemoteMessages(config.screenId)
    }

    private fun createEventsCollector(config: UiMessagesHostConfig) {
        val screenId = config.screenId
        // The collector runs in viewModelScope, so it stops when destroyEventsCollector cancels it
        // or when the view model is cleared. A HideSnackbar event with no id hides only a
        // temporary snackbar that this same screen showed.
        uiMessagesCollectorJob[screenId] = viewModelScope.launch {
            config.eventsProvider().collect { event ->
                when (event) {
                    is UiMessageEvent.ShowSnackbar -> {
                        when (val message = event.message) {
                            is TemporarySnackbarMessage -> {
                                showTemporary(TemporarySnackbar(screenId, message))
                            }
                            is PersistentSnackbarMessage -> {
                                showFixed(message)
                            }
                        }
                    }
                    is UiMessageEvent.HideSnackbar -> {
                        val messageId = event.messageId
                        if (messageId == null) {
                            hideTemporary(screenId)
                        } else {
                            hideSnackbar(messageId = messageId)
                        }
                    }
                }
            }
        }
    }

    private fun destroyEventsCollector(screenKey: String) {
        uiMessagesCollectorJob.remove(screenKey)?.cancel()
    }

    /**
     * Replaces any current temporary snackbar and reports the replaced one through onClose as not
     * user-initiated. It then sets up the hide schedule: an infinite duration stays until it is
     * hidden, a Timer icon counts down once per second, and any other icon waits out the duration.
     */
    private fun showTemporary(newMessage: TemporarySnackbar) {
        hideTemporarySnackbarJob?.cancel()
        // Captured inside update because the lambda can rerun on contention; the value from the
        // last run matches the committed state.
        var replaced: TemporarySnackbar? = null
        state.update {
            replaced = it.temporary
            it.copy(temporary = newMessage)
        }
        replaced?.let { callOnClose(it.message, byUserAction = false) }
        newMessage.message.duration.let { duration ->
            if (duration.isInfinite()) {
                // INFINITE marks an endless timer, which the item shows as an indeterminate
                // progress icon; no hide job is started, so the message stays until it is hidden
                // explicitly.
                temporarySnackbarTimer.value = TimerState.INFINITE
            } else {
                temporarySnackbarTimer.value = if (newMessage.message.iconType is SnackbarMessage.IconType.Timer) {
                    // Whole seconds truncate, so a 2.5 s duration gives totalTime 2 and timeLeft
                    // 2.
                    val seconds = duration.inWholeSeconds.toInt()
                    TimerState(totalTime = seconds, timeLeft = seconds)
                } else {
                    null
                }
                hideTemporarySnackbarJob = viewModelScope.launch {
                    // A null timer here means the icon is not a Timer, so hiding waits for exactly
                    // the duration.
                    if (temporarySnackbarTimer.value == null) {
                        delay(duration)
                        hideSnackbar(messageId = newMessage.message.id)
                    } else {
                        // The first tick happens unconditionally, then the loop ticks until
                        // timeLeft reaches 0, so with timeLeft 3 the message hides after about 3
                        // seconds. If the timer is cleared meanwhile, update keeps it null and the
                        // loop exits.
                        delay(1.seconds)
                        // Atomic timer state update
                        temporarySnackbarTimer.update { timer ->
                            timer
                                ?.takeUnless { it == TimerState.INFINITE }
                                ?.let { currentTimer ->
                                    currentTimer.copy(timeLeft = currentTimer.timeLeft - 1)
                                }
                        }

                        while ((temporarySnackbarTimer.value?.timeLeft ?: 0) > 0) {
                            delay(1.seconds)
                            temporarySnackbarTimer.update { timer ->
                                timer
                                    ?.takeUnless { it == TimerState.INFINITE }
                                    ?.let { currentTimer ->
                                        currentTimer.copy(timeLeft = currentTimer.timeLeft - 1)
                                    }
                            }
                        }

                        // Gives other coroutines on the same dispatcher a chance to run before the
                        // message is hidden.
                        yield()
                        hideSnackbar(messageId = newMessage.message.id)
                    }
                }
            }
        }
    }

    /**
     * Showing an existing id again replaces the old message and moves it to the end of the list;
     * the on-screen order still comes from the comparator.
     */
    private fun showFixed(message: PersistentSnackbarMessage) {
        state.update {
            val uiMessages = it.localMessages.toMutableList().apply {
                removeAll { m -> m.id == message.id }
                add(message)
            }
            it.copy(localMessages = uiMessages)
        }
    }

    private fun hideTemporary(sourceScreenId: String) {
        val tempMessage = state.value.temporary
        // Checked against a snapshot; hideSnackbar then matches by id, so a temporary snackbar
        // replaced in between by one with a different id is left alone.
        if (tempMessage != null && tempMessage.sourceScreenId == sourceScreenId) {
            hideSnackbar(messageId = tempMessage.message.id)
        }
    }

    /**
     * Looks up the id first in the temporary slot, then in the local messages, then in the remote
     * cache, and removes only the first match. onClose runs after the update, so it fires once
     * rather than once per retry.
     */
    private fun hideSnackbar(messageId: UiMessageId, byUserAction: Boolean = false) {
        var closed: UiMessage? = null
        state.update { state ->
            closed = null
            // Cancelling the job and clearing the timer happen inside update and can repeat on a
            // retry; repeating either one has no further effect.
            state.temporary?.message?.takeIf { it.id == messageId }?.let {
                hideTemporarySnackbarJob?.cancel()
                temporarySnackbarTimer.value = null
                closed = it
                return@update state.copy(temporary = null)
            }

            state.localMessages.find { it.id == messageId }?.let {
                closed = it
                return@update state.copy(localMessages = state.localMessages.filter { m -> m.id != it.id })
            }

            // Removing the id from the cache leaves it in remoteMessagesByScreen; toUiMessageList
            // drops missing ids through mapNotNull.
            state.remoteMessagesCache[messageId]?.let {
                closed = it
                return@update state.copy(remoteMessagesCache = state.remoteMessagesCache - messageId)
            }

            state
        }
        closed?.let { callOnClose(it, byUserAction = byUserAction) }
    }

    private fun callOnClose(uiMessage: UiMessage, byUserAction: Boolean) {
        // Messages without an onClose callback are ignored.
        val callback = uiMessage.onClose ?: return
        execute { callback.onClose(byUserAction) }
    }

    private fun execute(block: () -> Unit) {
        // Posted to the main looper, so callbacks never run inside a state update; runCatching
        // discards any exception they throw.
        actionExecutor.post {
            runCatching { block() }
        }
    }

    /**
     * Bound as every item's onClick, so tapping any snackbar switches between the expanded and
     * collapsed list modes.
     */
    internal fun toggleListMode() = _listMode.update {
        when (it) {
            SnackbarListMode.Expanded -> SnackbarListMode.Collapsed
            SnackbarListMode.Collapsed -> SnackbarListMode.Expanded
        }
    }

    /**
     * A screen without a filter adds nothing to messageFilters and does not restrict visibility;
     * activeScreens decides whose remote messages are listed.
     */
    fun activate(config: UiMessagesHostConfig) {
        val sourceScreenId = config.screenId
        state.update {
            it.copy(
                activeScreens = it.activeScreens.plus(config.screenId),
                messageFilters = it.messageFilters.plus(
                    config.messagesFilter?.let { filter ->
                        mapOf(sourceScreenId to filter)
                    } ?: emptyMap()
                )
            )
        }
    }

    fun deactivate(config: UiMessagesHostConfig) {
        val screenId = config.screenId
        // A non-global temporary snackbar from this screen is hidden through hideSnackbar first so
        // its onClose fires; global temporary snackbars survive the screen leaving.
        state.value.temporary
            ?.takeIf { it.sourceScreenId == screenId && !it.message.isGlobal }
            ?.let { hideSnackbar(messageId = it.message.id) }
        // Filters the temporary snackbar again against the current state, dropping a non-global
        // one from this screen that arrived after the snapshot above.
        state.update { state ->
            val isFromCurrentScreen = config.screenId == state.temporary?.sourceScreenId
            state.copy(
                activeScreens = state.activeScreens.minus(screenId),
                temporary = state.temporary?.takeIf {
                    !isFromCurrentScreen || it.message.isGlobal
                },
                messageFilters = state.messageFilters - screenId
            )
        }
    }

    /**
     * Loads persistent messages of the screen from its remote provider into the cache,
     * cancelling a pending release for that screen
     */
    private fun prepareRemoteMessages(
        config: UiMessagesHostConfig
    ) {
        val screenId = config.screenId
        val provider = config.extraMessagesProvider() ?: return
        // A reconnect within the release delay cancels the pending release, so the cached messages
        // stay.
        releaseRemoteMessagesJob.remove(screenId)?.cancel()
        // An already running loader for this screen keeps serving it, so no second loader is
        // started.
        if (prepareRemoteMessagesJob[screenId]?.isActive == true) {
            return
        }
        val job = dataLoaderScope.launch {
            // Each emission replaces the screen's id set but merges into the shared cache, so ids
            // that are no longer emitted stay cached until they are released.
            provider.load(screenId = screenId).collect { remoteUiMessages ->
                val items = remoteUiMessages
                    .filterIsInstance<PersistentSnackbarMessage>()
                    .associateBy { it.id }
                state.update { state ->
                    state.copy(
                        remoteMessagesCache = state.remoteMessagesCache.plus(items),
                        remoteMessagesByScreen = state.remoteMessagesByScreen.plus(screenId to items.keys)
                    )
                }
            }
        }

        // Completion may happen on a background thread, so the cleanup is posted to the main
        // thread; the identity check stops it from removing a newer job for the same screen.
        job.invokeOnCompletion {
            actionExecutor.post {
                if (prepareRemoteMessagesJob[screenId] === job) prepareRemoteMessagesJob -= screenId
            }
        }

        prepareRemoteMessagesJob[screenId] = job
    }

    /**
     * After a delay drops the screen's remote messages unless the screen became active again
     * or the messages are still used by another screen
     */
    private fun releaseRemoteMessages(screenId: String) {
        // Runs in viewModelScope, so prepareRemoteMessages can cancel it during the delay.
        val job = viewModelScope.launch {
            delay(RELEASE_REMOTE_MESSAGES_DELAY_MS)

            state.update {
                // Returning from launch here leaves the state unchanged when the screen has become
                // active again.
                if (it.activeScreens.contains(screenId)) {
                    return@launch
                }

                val residualMessageIds = it.remoteMessagesByScreen[screenId].orEmpty()
                val messagesByScreen = it.remoteMessagesByScreen.minus(screenId)
                // Only ids that no other screen lists are evicted: if screens A and B both loaded
                // id 7 and A is released, id 7 stays cached for B.
                val messageIdsForRemove = residualMessageIds.filter { messageId ->
                    messagesByScreen.none { messagesByScreen ->
                        messagesByScreen.value.contains(messageId)
                    }
                }.toSet()

                it.copy(
                    remoteMessagesCache = it.remoteMessagesCache - messageIdsForRemove,
                    remoteMessagesByScreen = messagesByScreen
                )
            }
        }

        job.invokeOnCompletion {
            releaseRemoteMessagesJob -= screenId
        }

        releaseRemoteMessagesJob[screenId] = job
    }

    /**
     * A temporary snackbar hides all persistent messages. Otherwise the remote messages of active
     * screens are deduplicated and appended after the local ones. Only messages that every
     * registered filter accepts are kept; they are sorted ascending and trimmed to the last three,
     * which are the highest by the comparator.
     */
    private fun State.toUiMessageList(): List<SnackbarItem> =
        mutableListOf<SnackbarItem>().apply {
            if (temporary != null) {
                add(temporary.toUiMessageItem())
            } else {
                val remoteMessages = activeScreens.flatMap { remoteMessagesByScreen[it].orEmpty() }
                    .asSequence()
                    .distinct()
                    .mapNotNull { remoteMessagesCache[it] }
                val filteredMessages = (localMessages + remoteMessages)
                    .filter { message -> messageFilters.values.all { it.isVisible(message) } }
                filteredMessages
                    .sortedWith(FixedSnackbarMessageComparator())
                    .takeLast(MAX_MESSAGES_COUNT)
                    .forEach { add(it.toUiMessageItem()) }
            }
        }

    private fun TemporarySnackbar.toUiMessageItem(): SnackbarItem {
        val icon = when (val messageIcon = message.iconType) {
            is SnackbarMessage.IconType.Drawable -> messageIcon.toSnackbarIcon()
            SnackbarMessage.IconType.None -> SnackbarIcon.None
            is SnackbarMessage.IconType.Timer -> {
                // The timer is read at mapping time; the Countdown icon gets a flow that ends once
                // the timer is cleared or becomes INFINITE.
                if (temporarySnackbarTimer.value == TimerState.INFINITE) {
                    SnackbarIcon.IndeterminateProgress
                } else {
                    SnackbarIcon.Countdown(
                        state = temporarySnackbarTimer.transformWhile { timer ->
                            if (timer == null || timer == TimerState.INFINITE) {
                                false
                            } else {
                                emit(timer)
                                true
                            }
                        }
                    )
                }
            }
        }

        return createUiMessageItem(
            id = message.id,
            title = message.text,
            icon = icon,
            button = message.toSnackbarButton(),
            background = message.background
        )
    }

    private fun PersistentSnackbarMessage.toUiMessageItem(): SnackbarItem =
        createUiMessageItem(
            id = id,
            title = text,
            icon = iconType.toSnackbarIcon(),
            button = toSnackbarButton(),
            background = background
        )

    private fun createUiMessageItem(
        id: UiMessageId,
        title: TextProvider,
        icon: SnackbarIcon,
        button: SnackbarButton,
        background: Drawable?
    ) = SnackbarItem(
        id = id,
        text = title,
        icon = icon,
        button = button,
        background = background,
        onClick = this::toggleListMode.callbackHolder()
    )

    private fun SnackbarMessage.IconType.Drawable.toSnackbarIcon() = SnackbarIcon.Drawable(
        drawable = drawable,
        tint = tint
    )

    /**
     * With an action, a tap runs the action on the main looper and then hides the message as
     * user-initiated. Without an action, the close button reports a tap when the message
     * implements UiMessageMetricsProcessor and hides the message the same way.
     */
    private fun UiMessage.toSnackbarButton(): SnackbarButton {
        return this.action?.let { action ->
            SnackbarButton.Action(
                text = action.title,
                callback = {
                    execute {
                        action.execute()
                    }
                    hideSnackbar(messageId = id, byUserAction = true)
                }
            )
        } ?: SnackbarButton.Close {
            (this as? UiMessageMetricsProcessor)?.reportTap(this)
            hideSnackbar(messageId = id, byUserAction = true)
        }
    }
}
