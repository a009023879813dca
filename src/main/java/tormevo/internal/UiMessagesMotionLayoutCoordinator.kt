/*
 * Coordinates the animated display of message views inside a MotionLayout in two stages: switching
 * between the expanded and collapsed scenes, and animating changes to the visible message list or
 * its bottom position. updateItems, updateBottomPosition and requestScene each take busyTypeLock
 * and only do work when busyType is Idle; otherwise they store the request in pendingItems,
 * pendingPosition or pendingSceneId. An operation ends with moveToIdle, either directly or from
 * the transition listener after cleanupViews removes children whose tag is null, and moveToIdle
 * then posts one pending action to the main thread. Each message view carries its UiMessageId in
 * tag, and list order is read from and written to translationZ. A busy state other than NotReady
 * that stays unchanged for more than 5000 ms is forced back to Idle by the next request.
 */
package tormevo.internal

import android.os.Handler
import android.view.View
import androidx.annotation.IdRes
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.children
import ru.ixberix.migrant.core.ui_messages.R
import ru.obvera.uimessages.UiMessageId
import tormevo.internal.model.SnackbarItem
import tormevo.internal.scene.SceneContext
import tormevo.internal.scene.SceneResources
import tormevo.internal.scene.fillSourceCollapseState
import tormevo.internal.scene.fillSourceExpandedState
import tormevo.internal.scene.fillTargetCollapseState
import tormevo.internal.scene.fillTargetExpandedState

/**
 * Координатор анимаций UiMessages в случае, когда используется для отображения MotionLayout
 *
 * Принимает список для отображения c сообщениями и координирует их анимированное отображение
 *
 * Отображение сообщений в этом подходе производится в 2 стадиях анимации
 *
 * 1. Анимация сворачивания/разворачивания
 *
 * 2. Анимация изменения видимого списка сообщений
 *
 * Описанное поведение реализовано с помощью [MotionLayout], который позволяет описывать локальные анимации,
 * но в тоже время управлять этими анимациями из кода.
 *
 * Координация отображения основана на состоянии [busyType][BusyType]. Внутри метода [updateItems] состояние параллельно изменяется.
 * Это возможно, поскольку в этом метода вручную запускаются обе стадии анимации.
 *
 * При переключении стейта (используется переключение целиком стейтов) аниматор подхватывает текущие состояния составом и анимирует сам
 * всё, что было изменено и считается изменением состояния.
 */
internal class UiMessagesMotionLayoutCoordinator(
    private val motionLayout: MotionLayout,
    private val messageViewFactory: SnackbarItemViewFactory,
) {

    /**
     * NotReady lasts until the scene description is loaded; Idle is the only state in which
     * requests run at once; the other values name the operation that currently holds the
     * coordinator, and Transition is set by the listener whenever a MotionLayout transition
     * starts.
     */
    enum class BusyType {
        NotReady,

        Idle,

        UpdateItems,

        UpdatePosition,

        RequestScene,

        Transition,
        ;

        val isIdle get() = this == Idle
    }

    /**
     * Ресурсы для построения сцен
     */
    private val sceneResources = SceneResources(motionLayout.context)

    /**
     * Handler для запуска отображения на UI потоке
     */
    private val mainHandler = Handler(motionLayout.context.mainLooper)

    /**
     * Lock для изменения состояния отображения [busyType]
     */
    private val busyTypeLock = Any()

    /**
     * Текущее состояние показа
     */
    internal var busyType: BusyType = BusyType.NotReady
        /**
         * The timestamp is updated only on a real change, so assigning the same value again does
         * not restart the 5000 ms timeout checked in unlockBusyTypeIfRequired.
         */
        private set(value) {
            if (field != value) {
                busyTypeLastChangedTime = System.currentTimeMillis()
                field = value
            }
        }

    /**
     * Wall-clock milliseconds of the last busyType change; read only by unlockBusyTypeIfRequired.
     */
    private var busyTypeLastChangedTime = System.currentTimeMillis()

    /**
     * Алгоритм обработки если негорательные анимации в итоге придут к тому состояние, когда разблокировать обработку смогут уже только переключения стейтов
     * @see [unlockBusyTypeIfRequired]
     */

    private val transitionListener = object : TransitionAdapter() {

        // Whatever operation started the animation, the busy state becomes Transition here, so the
        // completion handler's moveToIdle(Transition) matches it without logging a mismatch.
        override fun onTransitionStarted(
            motionLayout: MotionLayout,
            startId: Int,
            endId: Int
        ) {
            logDebug("Transition started: $startId -> $endId, busyType = $busyType")
            synchronized(busyTypeLock) {
                // A second start while already in Transition is only logged; the state is set
                // again either way.
                if (busyType == BusyType.Transition) {
                    logError(
                        "onTransitionStarted",
                        "Already in transition ($startId -> $endId)"
                    )
                }
                busyType = BusyType.Transition
            }
        }

        override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
            logDebug(
                "Transition completed: currentId = $currentId, busyType = $busyType, thread = ${Thread.currentThread().name}"
            )

            // Cleanup failures are logged and do not stop the move to Idle, so the coordinator is
            // not left busy by an exception here.
            val continueLambda = {
                runCatching {
                    cleanupViews()
                }.onFailure {
                    logError(
                        "cleanupViews", it
                    )
                }

                moveToIdle(BusyType.Transition)
            }

            // Runs inline on the main thread and is posted otherwise, so view removal and the
            // follow-up pending actions always happen on the main looper.
            if (mainHandler.looper.isCurrentThread) {
                continueLambda.invoke()
            } else {
                mainHandler.post(continueLambda)
            }
        }

    }

    /**
     * Нижняя позиция отображения сообщений
     */
    private var bottomPosition: Int = 0

    /**
     * Bottom position that was requested while busy, or deferred by updateItems; updateItems uses
     * it as a fallback position and processPendingActions passes it to updateBottomPosition.
     */
    private var pendingPosition: Int? = null

    /**
     * Последний items с отложенным запуском отображения
     */
    private var pendingItems: List<SnackbarItem>? = null

    /**
     * Последний sceneId с отложенным запуском перехода
     */
    private var pendingSceneId: Int? = null

    /**
     * Лог для ниформации об отображении в случае возникновения ошибок
     */
    private val log = mutableListOf<String>()

    /**
     * Until the layout is attached and the scene is loaded, busyType stays NotReady, so every
     * request is only queued, and unlockBusyTypeIfRequired never forces NotReady away.
     */
    init {
        motionLayout.setTransitionListener(transitionListener)
        if (motionLayout.isAttachedToWindow) {
            motionLayout.loadLayoutDescription(R.xml.uimessages_view_scene)
            moveToIdle(BusyType.NotReady)
        } else {
            motionLayout.addOnAttachStateChangeListener(object :
                View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // The listener removes itself first, so the scene description is loaded and
                    // moveToIdle(NotReady) is called only once.
                    motionLayout.removeOnAttachStateChangeListener(this)
                    motionLayout.loadLayoutDescription(R.xml.uimessages_view_scene)
                    moveToIdle(BusyType.NotReady)
                }

                override fun onViewDetachedFromWindow(v: View) {
                }

            })
        }
    }

    /**
     * Queued like any other request if the coordinator is busy; does nothing if the expanded scene
     * is already current.
     */
    fun expand() {
        requestScene(R.id.scene_expanded)
    }

    fun collapse() {
        requestScene(R.id.scene_collapsed)
    }

    /**
     * Обновить список item. Анимация будет запущена по анимации изменения состояния отображения
     *
     * новые item максимально повторно используют вьюшки состояния отображения
     *
     * Если в данный момент идёт анимация изменения состояния списка отображаемых сообщений, то item
     * автоматически будет отображены после завершения анимаций
     */
    fun updateItems(items: List<SnackbarItem>, position: Int? = null) {
        // Declared outside the lock so they can be assigned under it and used after it is
        // released.
        val oldPosition: Int
        val newPosition: Int
        synchronized(busyTypeLock) {
            logDebug("Update items: count = ${items.size}, position = $position, busyType = $busyType, currentState = ${motionLayout.currentState}")
            // While busy only the latest list is kept; a null position leaves an earlier pending
            // position in place.
            if (!busyType.isIdle) {
                pendingItems = items
                if (position != null) {
                    pendingPosition = position
                }

                // May force Idle and post the pending work; this call itself still returns without
                // updating.
                unlockBusyTypeIfRequired()
                return
            } else {
                busyType = BusyType.UpdateItems

                oldPosition = bottomPosition

                // Precedence is the explicit argument, then a pending position, then the current
                // one; e.g. bottomPosition 0, pendingPosition 120, position null gives newPosition
                // 120.
                newPosition = position ?: pendingPosition ?: oldPosition

                pendingItems = null
                pendingPosition = null
                bottomPosition = newPosition
            }
        }

        // Existing views are rebound before the change check, so content updates for the same ids
        // are shown even when no animation follows.
        bindData(items)
        val viewStateWillChange = isViewStateWillChange(items)
        logDebug("isViewStateWillChange = $viewStateWillChange")
        // With the same ids in the same order nothing is animated here; a position change is
        // deferred instead, e.g. old 0 and new 48 restores bottomPosition to 0 and pends 48, so
        // moveToIdle posts updateBottomPosition(48) with its 150 ms animation.
        if (!viewStateWillChange) {
            if (oldPosition != newPosition) {
                bottomPosition = oldPosition
                pendingPosition = newPosition
            }
            moveToIdle(BusyType.UpdateItems)
            return
        }

        // Adds views for new items to the layout and untags views that are no longer listed, so
        // this must run before any constraint set is built.
        val targetViewState = createTargetViewState(items)

        val newSceneContext = SceneContext(targetViewState, sceneResources, newPosition)

        // Same view state as the target but with the old position, so the source constraints place
        // the new list at where the messages currently sit.
        val oldSceneContext = SceneContext(
            newSceneContext.viewState,
            sceneResources,
            oldPosition
        )

        val currentStateId = motionLayout.currentState

        // The current scene's constraint set is first replaced without animation by a clone of the
        // scene filled as the source state, then animated to a freshly built target over
        // DEFAULT_ANIM_DURATION_MS.
        if (currentStateId == R.id.scene_expanded) {
            motionLayout.updateState(
                motionLayout.currentState,
                createSourceExpandedState(oldSceneContext)
            )
            motionLayout.updateStateAnimate(
                motionLayout.currentState,
                createTargetExpandedState(newSceneContext),
                DEFAULT_ANIM_DURATION_MS
            )
        } else if (currentStateId == R.id.scene_collapsed) {
            motionLayout.updateState(
                motionLayout.currentState,
                createSourceCollapseState(oldSceneContext)
            )
            motionLayout.updateStateAnimate(
                motionLayout.currentState,
                createTargetCollapseState(newSceneContext),
                DEFAULT_ANIM_DURATION_MS
            )
        } else {
            /*
            текущий стейт не является ни одной из сцен, поэтому возвращаемся в Idle
             */
            moveToIdle(BusyType.UpdateItems)
        }
    }

    /**
     * Обновить нижнюю позицию
     */
    fun updateBottomPosition(position: Int) {
        // An unchanged position discards any pending position and returns without touching
        // busyType.
        if (bottomPosition == position) {
            pendingPosition = null
            return
        }

        synchronized(busyTypeLock) {
            logDebug("Update position: current = $bottomPosition, new = $position, busyType = $busyType")
            // While busy only the latest requested position is kept.
            if (!busyType.isIdle) {
                pendingPosition = position
                unlockBusyTypeIfRequired()
                return
            } else {
                busyType = BusyType.UpdatePosition
                pendingPosition = null
            }
        }

        bottomPosition = position

        // Views are taken from the layout as they are; with no message views there is nothing to
        // move, so the state returns to Idle.
        val oldViewState = currentChildrenState()
        if (oldViewState.isEmpty) {
            moveToIdle(BusyType.UpdatePosition)
            return
        }

        val oldSceneContext = SceneContext(
            oldViewState,
            sceneResources,
            position
        )

        // Only the two known scenes are animated, over POSITION_CHANGE_ANIM_DURATION_MS; any other
        // current state ends the operation at once.
        val currentStateId = motionLayout.currentState
        if (currentStateId == R.id.scene_expanded) {
            motionLayout.updateStateAnimate(
                motionLayout.currentState,
                createTargetExpandedState(oldSceneContext),
                POSITION_CHANGE_ANIM_DURATION_MS
            )
        } else if (currentStateId == R.id.scene_collapsed) {
            motionLayout.updateStateAnimate(
                motionLayout.currentState,
                createTargetCollapseState(oldSceneContext),
                POSITION_CHANGE_ANIM_DURATION_MS
            )
        } else {
            moveToIdle(BusyType.UpdatePosition)
        }
    }

    /**
     * Переключить стейт отображения
     *
     * @param sceneId стейт для переключения [R.id.scene_expanded], [R.id.scene_collapsed]
     */
    private fun requestScene(sceneId: Int) {
        // Any other id throws IllegalStateException before the lock is taken.
        check(sceneId in listOf(R.id.scene_expanded, R.id.scene_collapsed))

        synchronized(busyTypeLock) {
            logDebug("Request sceneId = $sceneId, currentState = ${motionLayout.currentState}, busyType = $busyType")
            // Only the last requested scene is kept while busy.
            if (!busyType.isIdle) {
                pendingSceneId = sceneId

                unlockBusyTypeIfRequired()
                return
            } else {
                pendingSceneId = null
                // Requesting the current scene clears the pending one and returns with busyType
                // still Idle.
                if (motionLayout.currentState == sceneId) {
                    return
                }
                busyType = BusyType.RequestScene
            }
        }

        val oldState = currentChildrenState()

        val sceneContext = SceneContext(
            oldState,
            sceneResources,
            bottomPosition
        )

        // The destination constraint set is rebuilt for the current views and bottomPosition, so
        // the transition ends in a layout that matches the shown messages.
        if (sceneId == R.id.scene_expanded) {
            motionLayout.updateState(
                R.id.scene_expanded,
                createTargetExpandedState(sceneContext)
            )
        } else if (sceneId == R.id.scene_collapsed) {
            motionLayout.updateState(
                R.id.scene_collapsed,
                createTargetCollapseState(sceneContext)
            )
        }

        // The transition is posted to the view's queue so it runs after the updateState call above
        // has returned; the listener then sets Transition and finally calls
        // moveToIdle(Transition).
        motionLayout.post {
            logDebug(
                "sceneDuration = ${motionLayout.scene?.duration}, progress = ${motionLayout.progress}, currentState = ${motionLayout.currentState}, startState = ${motionLayout.startState}, endState = ${motionLayout.endState}"
            )
            motionLayout.transitionToState(sceneId, DEFAULT_ANIM_DURATION_MS)
        }
    }

    /**
     * A mismatched caller is logged but Idle is set anyway, then the log buffer is cleared and at
     * most one queued request is posted.
     */
    internal fun moveToIdle(callerType: BusyType) {
        synchronized(busyTypeLock) {
            logDebug("Move to idle: current = $busyType, callerType = $callerType")
            if (busyType != callerType) {
                logError(
                    "moveToIdle",
                    "Current state is $busyType, but should be $callerType"
                )
                sendLog("moveToIdle")
            }

            busyType = BusyType.Idle
            clearLog()
            processPendingActions()
        }
    }

    /**
     * Only one kind of request is posted per call, with items first, then position, then scene;
     * the rest stay pending until that action ends in moveToIdle again. The posted lambdas read
     * the fields when they run, so a newer request stored meanwhile is used, and a field cleared
     * meanwhile makes the lambda do nothing.
     */
    private fun processPendingActions() {
        if (pendingItems != null) {
            mainHandler.post {
                // The pending position is consumed together with the items and passed as their
                // position.
                val items = pendingItems ?: return@post
                val position = pendingPosition
                pendingItems = null
                pendingPosition = null
                updateItems(items, position)
            }
        } else if (pendingPosition != null) {
            mainHandler.post {
                val position = pendingPosition
                if (position != null) {
                    pendingPosition = null
                    updateBottomPosition(position)
                }
            }
        } else if (pendingSceneId != null) {
            mainHandler.post {
                val sceneId = pendingSceneId
                if (sceneId != null) {
                    pendingSceneId = null
                    requestScene(sceneId)
                }
            }
        }
    }

    /**
     * Текущее состояние отображения
     */
    private fun currentChildrenState(): MotionLayoutViewState {
        // Describes the views on screen as they are, with nothing added or removed.
        val removedViews = emptyList<SnackbarItemView>()
        val addedViews = emptyList<SnackbarItemView>()
        // Untagged views, already marked for removal, are skipped; sorting by translationZ uses
        // the values written by updateZIndex.
        val views = motionLayout.children
            .filterIsInstance<SnackbarItemView>()
            .filterNot { getItemId(it) == null }
            .sortedBy { it.translationZ }
            .toList()
        return MotionLayoutViewState(
            views,
            addedViews,
            removedViews
        )
    }

    private fun bindData(items: List<SnackbarItem>) {
        // With duplicate ids the last item wins.
        val uiModels = items.associateBy { it.id }
        motionLayout.children
            .filterIsInstance<SnackbarItemView>()
            .filterNot { getItemId(it) == null }
            .forEach {
                // Views whose id is not in items keep their old binding.
                getItemId(it)?.let { id -> uiModels[id] }
                    ?.also { uiModel -> it.bindItem(uiModel) }
            }
    }

    /**
     * Compares every message child, tagged or not, against items by position; e.g. views [A, B]
     * and items [A, B] give false, items [B, A] give true, and a leftover untagged view always
     * gives true.
     */
    private fun isViewStateWillChange(items: List<SnackbarItem>): Boolean {
        val views = motionLayout.children
            .filterIsInstance<SnackbarItemView>()
            .sortedBy { it.translationZ }
            .toList()

        // Equal sizes also keep items[index] in range for the loop below.
        if (items.size != views.size) {
            return true
        }

        views.forEachIndexed { index, view ->
            val id = items[index].id
            val viewId = getItemId(view)
            if (viewId == null || viewId != id) {
                return true
            }
        }

        return false
    }

    /**
     * Сформировать новое состояние вьюшек
     *
     * создаёт и добавляет новые вьюшки если требуется
     *
     * повторно переиспользует текущие вьюшки
     *
     * @param items список для отображения
     */
    private fun createTargetViewState(items: List<SnackbarItem>): MotionLayoutViewState {
        val newViews = mutableListOf<SnackbarItemView>()
        val removedViews = mutableListOf<SnackbarItemView>()

        val views = motionLayout.children
            .filterIsInstance<SnackbarItemView>()
            .sortedBy { it.translationZ }
            .toMutableList()

        val keepIds = items.map { it.id }.toSet()

        // A null tag marks the view for cleanupViews after the animation; it stays in views so the
        // new state can still animate it out.
        views.forEach { view ->
            val viewId = getItemId(view)
            if (viewId == null || viewId !in keepIds) {
                view.tag = null
                removedViews.add(view)
            }
        }

        // Index in views where the next item's view belongs; everything before it is already in
        // item order.
        var lastHandled = 0
        items.forEach { item ->
            val existItemIndex = views.indexOfFirst { getItemId(it) == item.id }
            if (existItemIndex != -1) {
                // пропускаем вьюшки, помеченные на удаление
                while (lastHandled != views.lastIndex && getItemId(views[lastHandled]) == null) {
                    lastHandled++
                }
                // E.g. views [A, B, C] and items [C, A]: B is untagged, C moves from 2 to 0 giving
                // [C, A, B], then A is already at index 1, so the result is [C, A, B].
                if (existItemIndex != lastHandled) {
                    views.add(lastHandled, views.removeAt(existItemIndex))
                }
            } else {
                // A new view is tagged and added to the layout at once, and inserted at
                // lastHandled; e.g. views [A] and items [N, A] give [N, A].
                val newView = messageViewFactory.createView(item)
                newView.tag = item.id
                motionLayout.addView(newView)
                newViews.add(newView)
                views.add(lastHandled, newView)
            }
            lastHandled++
        }

        return MotionLayoutViewState(
            views,
            newViews,
            removedViews
        )
    }

    /**
     * Returns null for an untagged view or a tag of another type.
     */
    private fun getItemId(itemView: SnackbarItemView): UiMessageId? {
        return itemView.tag as? UiMessageId
    }

    /**
     * Source states start from a clone of the scene's current constraint set, while target states
     * start from an empty ConstraintSet; all four then apply updateZIndex.
     */
    private fun createSourceExpandedState(
        sceneContext: SceneContext,
    ): ConstraintSet {
        return cloneConstraintSet(R.id.scene_expanded) {
            fillSourceExpandedState(sceneContext)
        }.updateZIndex(
            sceneContext.viewState
        )
    }

    private fun createTargetExpandedState(
        sceneContext: SceneContext
    ): ConstraintSet {
        return createConstraintSet {
            fillTargetExpandedState(sceneContext)
        }.updateZIndex(
            sceneContext.viewState
        )
    }

    private fun createSourceCollapseState(
        sceneContext: SceneContext
    ): ConstraintSet {
        return cloneConstraintSet(R.id.scene_collapsed) {
            fillSourceCollapseState(sceneContext)
        }.updateZIndex(
            sceneContext.viewState
        )
    }

    private fun createTargetCollapseState(
        sceneContext: SceneContext
    ): ConstraintSet {
        return createConstraintSet {
            fillTargetCollapseState(sceneContext)
        }.updateZIndex(
            sceneContext.viewState
        )
    }

    private fun createConstraintSet(body: ConstraintSet.() -> Unit): ConstraintSet {
        return ConstraintSet().apply { body() }
    }

    private fun cloneConstraintSet(
        @IdRes stateId: Int,
        body: ConstraintSet.() -> Unit,
    ): ConstraintSet {
        return motionLayout.cloneConstraintSet(stateId).apply { body() }
    }

    /**
     * Sets each view's translationZ to the index supplied by iterateViews, which
     * currentChildrenState, isViewStateWillChange and createTargetViewState later sort by.
     */
    private fun ConstraintSet.updateZIndex(
        viewState: MotionLayoutViewState
    ) = apply {
        viewState.iterateViews(false) { _, index, view ->
            setTranslationZ(view.id, index.toFloat())
        }
    }

    /**
     * Удаление неактуальных или переиспользуемых view
     */
    internal fun cleanupViews() {
        // Removes every child with a null tag, not only message views, hands it back to the
        // factory and clears its id from each constraint set so no set keeps constraints for a
        // removed view.
        motionLayout.children
            .filter { it.tag == null }
            .toList()
            .forEach { view ->
                motionLayout.removeView(view)

                messageViewFactory.releaseView(view)

                motionLayout.constraintSetIds.forEach {
                    motionLayout.getConstraintSet(it).clear(view.id)
                }
            }
    }

    private fun clearLog() {
        synchronized(log) {
            log.clear()
        }
    }

    private fun sendLog(subTag: String) {
        // отправка лога пока не выполняется
        synchronized(log) {
        }
    }

    /**
     * Entries are prefixed with wall-clock milliseconds and accumulate until clearLog runs in
     * moveToIdle or unlockBusyTypeIfRequired.
     */
    private fun logDebug(string: String) {
        synchronized(log) {
            log.add("[${System.currentTimeMillis()}] $string")
        }
    }

    private fun logError(
        subTag: String,
        string: String
    ) {
        synchronized(log) {
            log.add("[${System.currentTimeMillis()}] $string")
        }
    }

    private fun logError(
        subTag: String,
        throwable: Throwable
    ) {
        synchronized(log) {
            log.add("[${System.currentTimeMillis()}] $throwable")
        }
    }

    /**
     * Called from the busy branches while busyTypeLock is held; e.g. a state set at t = 0 and a
     * request at t = 5001 ms forces Idle and posts the just-stored pending request.
     */
    private fun unlockBusyTypeIfRequired() {
        if (busyType == BusyType.NotReady) return

        if (System.currentTimeMillis() - busyTypeLastChangedTime > 5000) {
            busyType = BusyType.Idle

            sendLog("unlockBusyType")
            clearLog()

            processPendingActions()
        }
    }

    /**
     * Durations passed to updateStateAnimate and transitionToState, in milliseconds.
     */
    private companion object {
        /*
        Время анимации перерисовки в случае простого запроса отображения
         */
        const val DEFAULT_ANIM_DURATION_MS = 300

        /*
        Время анимации перерисовки в случае изменения нижней позиции
         */
        const val POSITION_CHANGE_ANIM_DURATION_MS = 150

        const val LOG_TAG = "UiMessagesMotionLayoutCoordinator"
    }
}
