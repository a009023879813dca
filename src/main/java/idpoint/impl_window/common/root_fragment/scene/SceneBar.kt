/*
 * A bar with the add button centered and the two panel buttons on either side of it, one of which
 * is shown selected. Add clicks go to addButtonHandler. A click on the unselected panel button
 * only asks needsChangeSelectedPanelHandler for a change; the highlight moves only when the owner
 * sets selectedPanel. Measuring and layout use the same per-metric reserved gap (16x14 dp for
 * NORMAL, 22x20 dp for WIDE) read from the context, which must be a SceneContext or the cast
 * throws. Icons of the two panel buttons are read and set per ScenePanel.
 */
package idpoint.impl_window.common.root_fragment.scene

import android.content.Context
import android.os.Build
import android.view.ViewGroup
import androidx.core.util.component1
import androidx.core.util.component2
import idpoint.domain_presentation.common.UserInterfaceMechanics
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.PanelIcon
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.backgroundColor
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.pxToDp
import kotlin.math.max

class SceneBar(context: Context) : ViewGroup(context) {
    private val addButton = SceneBarAddButton(context)
    private val firstPanelButton = SceneBarPanelButton(context)
    private val secondPanelButton = SceneBarPanelButton(context)

    var addButtonHandler: (() -> Unit)? = null
    var needsChangeSelectedPanelHandler: ((ScenePanel) -> Unit)? = null
    /**
     * The setter ignores equal values; otherwise it moves the isSelected state between the two
     * buttons.
     */
    var selectedPanel: ScenePanel = ScenePanel.FIRST
        set(value) {
            if (field == value) {
                return
            }
            field = value
            updateSelectedPanel()
        }

    init {
        // On API 30 and above, the background is set only for EMBEDDED mechanics; below 30 it is
        // always set. The application context must implement PresentationContextHost, or the cast
        // throws ClassCastException.
        if (Build.VERSION.SDK_INT >= 30) {
            if ((this.context.applicationContext as PresentationContextHost).presentationContext.kit.environment.userInterfaceMechanics == UserInterfaceMechanics.EMBEDDED) {
                setBackgroundColor(context.backgroundColor())
            }
        } else {
            setBackgroundColor(context.backgroundColor())
        }
        addView(addButton)
        addView(firstPanelButton)
        addView(secondPanelButton)
        addButton.setOnClickListener {
            addButtonHandler?.invoke()
        }
        // Clicking the already selected button does nothing, and other clicks do not change the
        // selection here.
        firstPanelButton.setOnClickListener {
            if (selectedPanel != ScenePanel.FIRST) {
                needsChangeSelectedPanelHandler?.invoke(ScenePanel.FIRST)
            }
        }
        secondPanelButton.setOnClickListener {
            if (selectedPanel != ScenePanel.SECOND) {
                needsChangeSelectedPanelHandler?.invoke(ScenePanel.SECOND)
            }
        }
        // The field already holds FIRST, so the setter returns early; the explicit call is what
        // marks the first button selected.
        selectedPanel = ScenePanel.FIRST
        updateSelectedPanel()
    }

    /**
     * False tells the framework not to delay the children's pressed state.
     */
    override fun shouldDelayChildPressedState(): Boolean = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wMeasureParam = MeasureSpec.getSize(widthMeasureSpec)
        val hMeasureParam = MeasureSpec.getSize(heightMeasureSpec)
        val maxWidth = (wMeasureParam - (paddingLeft + paddingRight)).coerceAtLeast(0)
        val maxHeight = (hMeasureParam - (paddingTop + paddingBottom)).coerceAtLeast(0)
        // Each child may use the width and height left after subtracting a reserved gap on both
        // sides.
        val (reservedWidth, reservedHeight) = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(16f, 14f)
            Metric.WIDE -> DPSize(22f, 20f)
        }.let { context.dpToPx(it) }
        val contentWidth = maxWidth - (reservedWidth + reservedWidth)
        val contentHeight = maxHeight - (reservedHeight + reservedHeight)
        val availableWidthSpec = makeAtMostMeasureSpec(contentWidth)
        val availableHeightSpec = makeAtMostMeasureSpec(contentHeight)
        addButton.measure(availableWidthSpec, availableHeightSpec)
        firstPanelButton.measure(availableWidthSpec, availableHeightSpec)
        secondPanelButton.measure(availableWidthSpec, availableHeightSpec)
        // Width is the three buttons plus six reserved widths: two between each pair of buttons
        // and one at each outer edge. With a gap of 32 px and buttons of 40, 60 and 60 px, this
        // gives 160 + 192 = 352 px.
        val measuredWidth = (addButton.measuredWidth + reservedWidth + reservedWidth +
                firstPanelButton.measuredWidth + reservedWidth + reservedWidth +
                secondPanelButton.measuredWidth).let {
            it + (reservedWidth + reservedWidth)
        }
        // Height is the tallest of the three buttons plus the reserved gap above and below.
        val measuredHeight = max(firstPanelButton.measuredHeight, secondPanelButton.measuredHeight).let {
            if (it < addButton.measuredHeight) {
                addButton.measuredHeight
            } else {
                it
            }
        }.let {
            it + (reservedHeight + reservedHeight)
        }
        // The minimum height excludes padding; it is only the content height plus the reserved
        // gaps.
        minimumHeight = measuredHeight
        val w = paddingLeft + measuredWidth + paddingRight
        val h = paddingTop + measuredHeight + paddingBottom
        setMeasuredDimension(fitSizeToMeasureSpec(w, widthMeasureSpec), fitSizeToMeasureSpec(h, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Layout works in dp on the view's own size, inset first by the padding and then by the
        // reserved gap.
        val layoutRect = DPRect(sizeWidth = context.pxToDp(width), sizeHeight = context.pxToDp(height))
        layoutRect.inset(
            insets = DPInsets(
                context.pxToDp(paddingLeft),
                context.pxToDp(paddingTop),
                context.pxToDp(paddingRight),
                context.pxToDp(paddingBottom)
            )
        )
        val reservedSize = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(16f, 14f)
            Metric.WIDE -> DPSize(22f, 20f)
        }
        val midReservedWidth = reservedSize.width * 2
        layoutRect.inset(reservedSize)
        val addButtonRect = layoutRect.copy(
            size = DPSize(
                width = addButton.context.pxToDp(addButton.measuredWidth),
                height = addButton.context.pxToDp(addButton.measuredHeight),
            )
        )
        // The add button is centered on both axes in the inset rect, whatever the widths of the
        // panel buttons.
        addButtonRect.originX = addButtonRect.originX + (layoutRect.sizeWidth - addButtonRect.sizeWidth) / 2
        addButtonRect.originY = addButtonRect.originY + (layoutRect.sizeHeight - addButtonRect.sizeHeight) / 2
        addButton.layout(addButtonRect)
        val firstPanelButtonRect = layoutRect.copy(
            size = DPSize(
                width = firstPanelButton.context.pxToDp(firstPanelButton.measuredWidth),
                height = firstPanelButton.context.pxToDp(firstPanelButton.measuredHeight),
            )
        )
        // The first button ends two reserved widths left of the add button. With the add button at
        // x=100 dp, a first button 30 dp wide and a gap of 16 dp, it starts at 100 - (30 + 32) =
        // 38 dp.
        firstPanelButtonRect.originX = addButtonRect.originX - (firstPanelButtonRect.sizeWidth + midReservedWidth)
        firstPanelButtonRect.originY = firstPanelButtonRect.originY + (layoutRect.sizeHeight - firstPanelButtonRect.sizeHeight) / 2
        firstPanelButton.layout(firstPanelButtonRect)
        val secondPanelButtonRect = layoutRect.copy(
            size = DPSize(
                width = secondPanelButton.context.pxToDp(secondPanelButton.measuredWidth),
                height = secondPanelButton.context.pxToDp(secondPanelButton.measuredHeight),
            )
        )
        // The second button starts two reserved widths after the add button's right edge.
        secondPanelButtonRect.originX = addButtonRect.originX + addButtonRect.sizeWidth + midReservedWidth
        secondPanelButtonRect.originY = secondPanelButtonRect.originY + (layoutRect.sizeHeight - secondPanelButtonRect.sizeHeight) / 2
        secondPanelButton.layout(secondPanelButtonRect)
    }

    private fun updateSelectedPanel() {
        firstPanelButton.isSelected = selectedPanel == ScenePanel.FIRST
        secondPanelButton.isSelected = selectedPanel == ScenePanel.SECOND
    }

    /**
     * Returns the icon currently held by the button for that panel, which may be null.
     */
    fun panelIcon(panel: ScenePanel): PanelIcon? {
        return when (panel) {
            ScenePanel.FIRST -> firstPanelButton.icon
            ScenePanel.SECOND -> secondPanelButton.icon
        }
    }

    fun setPanelIcon(icon: PanelIcon?, panel: ScenePanel) {
        when (panel) {
            ScenePanel.FIRST -> firstPanelButton.icon = icon
            ScenePanel.SECOND -> secondPanelButton.icon = icon
        }
    }
}
