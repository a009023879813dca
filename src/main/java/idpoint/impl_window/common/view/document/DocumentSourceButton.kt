/*
 * Shows a single document-file button with a disclosure indicator, hidden until a remote file is
 * assigned. Tapping it opens that file in the file viewer under the button's title. Measuring
 * reports the padded button size, or zero height while the button is gone. Layout centers the
 * button within the padded area.
 */
package idpoint.impl_window.common.view.document

import android.content.Context
import android.view.View
import android.view.ViewGroup
import idpoint.impl_window.common.common.Behavior
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.fragment.file_viewer.viewRemoteFile
import idpoint.impl_window.common.widget.PlainButton
import iit.trustlib.kotlin.RemoteFile
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.pxToDp

internal class DocumentSourceButton(context: Context) : ViewGroup(context) {

    /**
     * Assigning a file makes the button visible, and assigning null hides it with GONE, which also
     * collapses this view's height in onMeasure.
     */
    var remoteFile: RemoteFile? = null
        set(value) {
            field = value
            button.visibility = if (value != null) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

    private val button: PlainButton

    init {
        button = PlainButton(context).apply {
            behavior = Behavior.NO
            isDisclosureIndicator = true
            title = T("Файл документа")
        }
        run {
            addView(button)
        }
        run {
            button.visibility = View.GONE
        }
        // The listener reads remoteFile at click time, so a later assignment is picked up and a
        // click with no file does nothing.
        button.setOnClickListener {
            remoteFile?.let { remoteFile ->
                viewRemoteFile(remoteFile, button.title)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val dpParentWidth = MeasureSpec.getSize(widthMeasureSpec)
        val dpParentHeight = MeasureSpec.getSize(heightMeasureSpec)
        val dpAvailableWidth = dpParentWidth - (paddingLeft + paddingRight)
        val dpAvailableHeight = dpParentHeight - (paddingTop + paddingBottom)

        // Clamping at zero keeps the AT_MOST specs from going negative when the padding exceeds
        // the parent size.
        val buttonWidthSpec = makeAtMostMeasureSpec(dpAvailableWidth.coerceAtLeast(0))
        val buttonHeightSpec = makeAtMostMeasureSpec(dpAvailableHeight.coerceAtLeast(0))

        run {
            button.measure(buttonWidthSpec, buttonHeightSpec)
        }
        var contentWidth = button.measuredWidth
        var contentHeight = button.measuredHeight
        contentWidth += (paddingLeft + paddingRight)
        contentHeight += (paddingTop + paddingBottom)
        // A hidden button takes no height at all
        contentHeight = if (button.visibility != View.GONE) {
            contentHeight
        } else {
            0
        }
        // The width is still fitted from the button while it is hidden; only the height drops to
        // zero.
        val fittedWidth = fitSizeToMeasureSpec(contentWidth, widthMeasureSpec)
        val fittedHeightMeasureSpec = fitSizeToMeasureSpec(contentHeight, heightMeasureSpec)
        setMeasuredDimension(fittedWidth, fittedHeightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val bounds = DPRect(sizeWidth = context.pxToDp(width), sizeHeight = context.pxToDp(height))
        bounds.inset(
            DPInsets(
                context.pxToDp(paddingLeft),
                context.pxToDp(paddingTop),
                context.pxToDp(paddingRight),
                context.pxToDp(paddingBottom)
            )
        )
        val buttonBounds = bounds.copy(
            DPSize(
                button.context.pxToDp(button.measuredWidth),
                button.context.pxToDp(button.measuredHeight)
            )
        )

        // Center the button inside the padded bounds
        buttonBounds.originX += (bounds.sizeWidth - buttonBounds.sizeWidth) / 2
        // Leftover space is split evenly on each axis. For example, 300 dp bounds around a 200 dp
        // wide button shift its origin right by 50 dp.
        buttonBounds.originY += (bounds.sizeHeight - buttonBounds.sizeHeight) / 2

        button.layout(buttonBounds)
    }

    /**
     * Children show their pressed state at once rather than after the delay used in scrolling
     * containers.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }
}
