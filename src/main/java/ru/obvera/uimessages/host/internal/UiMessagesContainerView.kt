package ru.obvera.uimessages.host.internal

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.obvera.uimessages.UiMessagesAnchorPositionProvider
import tormevo.internal.UiMessagesAnchorRegistry
import tormevo.internal.UiMessagesContentView
import tormevo.internal.model.SnackbarItem
import tormevo.internal.model.SnackbarListMode

/**
 * Содержимое контейнера сообщений.
 *
 * Отображает стек сообщений и содержит логику запроса позиции снека от якорных вьюх.
 *
 * @constructor
 * @param context контекст.
 * @param attrs аттрибуты вьюхи из xml.
 *
 * @property viewScope скоуп корутин вью.
 * @property contentView физически сама вьюха со сторками.
 * @property anchorRegistry реестр данных о вьюхах-якорях.
 * @property tmpRect переиспользуемый прямоугольник для вычисления геометрии вьюх.
 * @property tmpLocation переиспользуемый массив для хранения координат вьюх.
 * @property defaultBottomMargin маргин для расчёта позиции по умолчанию.
 */
internal class UiMessagesContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * SupervisorJob stops one failed child from cancelling the rest. Main dispatcher because
     * collectors touch views.
     */
    private val viewScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val contentView = UiMessagesContentView(context)
    private val anchorRegistry = UiMessagesAnchorRegistry(viewScope)
    private val tmpRect = Rect()
    private val tmpLocation = IntArray(2)
    private val defaultBottomMargin = resources
        .getDimensionPixelOffset(ru.obvera.uikit.R.dimen.padding12)

    init {
        addView(
            contentView,
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )

        // Only side padding is replaced; top and bottom keep their XML values.
        val sidePadding = resources.getDimensionPixelOffset(ru.obvera.uikit.R.dimen.padding8)
        setPadding(sidePadding, paddingTop, sidePadding, paddingBottom)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The offset is recomputed only after the anchor top has held still for 50 ms, so rapid
        // anchor moves cause one update.
        anchorRegistry.topPosition
            .debounce(UPDATE_POSITION_DEBOUNCE_DELAY_MS)
            .onEach { contentView.updateBottomPosition(calcSnackbarPosition()) }
            .launchIn(viewScope)
    }

    override fun onDetachedFromWindow() {
        anchorRegistry.clear()
        // Stops running collectors but leaves the scope's job active.
        viewScope.coroutineContext.cancelChildren()
        super.onDetachedFromWindow()
    }

    /**
     * Обновить режим работы контейнера.
     */
    fun setMode(mode: SnackbarListMode) {
        contentView.setMode(mode)
    }

    /**
     * Обновить список сообщений.
     */
    fun updateMessages(items: List<SnackbarItem>) {
        // The position uses height and window location, valid only after layout, so otherwise wait
        // for the next layout pass.
        if (isLaidOut && !isLayoutRequested) {
            contentView.updateMessages(items, calcSnackbarPosition())
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // One-shot: removed first so later layouts do not resend these items.
                    removeOnLayoutChangeListener(this)
                    contentView.updateMessages(items, calcSnackbarPosition())
                }
            })
        }
        // Runs at once, even while the message update waits for layout.
        anchorRegistry.setActive(items.isNotEmpty())
    }

    /**
     * Добавить вьюшку в отслеживание в реестр якорей.
     */
    fun registerAnchors(container: View, positionProvider: UiMessagesAnchorPositionProvider) {
        anchorRegistry.registerContainer(container, positionProvider)
    }

    /**
     * Удалить вьюшку из отслеживания в реестре якорей.
     */
    fun unregisterAnchors(container: View) {
        anchorRegistry.unregisterContainer(container)
    }

    /**
     * Расчитывает позицию вьюшки относительно якоря.
     *
     * @return отступ от нижней границы контейнера.
     */
    private fun calcSnackbarPosition(): Int {
        getLocationInWindow(tmpLocation)
        val containerTop = tmpLocation[1]

        // With no anchor, use the bottom of the visible window frame, which excludes areas such as
        // the keyboard.
        val anchorTop = anchorRegistry.topPosition.value ?: run {
            getWindowVisibleDisplayFrame(tmpRect)
            tmpRect.bottom
        }

        val relativeAnchorTop = anchorTop - containerTop
        val preferredPosition = relativeAnchorTop - defaultBottomMargin

        // Example: height 1000, container top 100, anchor top 900, margin 36 gives 800 - 36 = 764
        // ≥ 500, so 236 is returned; an anchor above the middle falls back to the margin.
        return if (preferredPosition < height / 2) {
            defaultBottomMargin
        } else {
            (height - preferredPosition)
        }
    }

    companion object {

        private const val UPDATE_POSITION_DEBOUNCE_DELAY_MS = 50L
    }
}
