/*
 * Shows one Document as a vertical column: a title, a picture preview, and buttons for the visual
 * file, the source file and the signature file. Assigning `document` pushes its fields into the
 * child views. onMeasure sizes every child against the content area left after padding and a
 * margin chosen by the scene metric, then adds up their heights. onLayout repeats the same
 * stacking in dp and centers each child horizontally, so both passes must agree on which children
 * add height. The picture view also supplies the anchor frame.
 */
package idpoint.impl_window.common.view.document

import android.content.Context
import android.graphics.RectF
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import idpoint.domain_presentation.common.Document
import idpoint.impl_window.common.common.Behavior
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.fragment.file_viewer.viewRemoteFile
import idpoint.impl_window.common.helper.textColor
import idpoint.impl_window.common.widget.PlainButton
import idpoint.impl_window.common.widget_pics.PicsView
import iit.trustx.common.AnchorItem
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.convertRectFromView
import iit.trustx.helper.dpToPx
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.pxToDp
import kotlin.math.max

internal class DocumentView(context: Context) : ViewGroup(context), AnchorItem {

    private val titleView: AppCompatTextView =
        AppCompatTextView(context).apply {
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            setTextAppearance(android.R.style.TextAppearance_Material_Medium)
            setTextColor(context.textColor())
        }
    /**
     * Built from the application context's PresentationContextHost, so the application context
     * must implement that interface or the cast throws while this view is constructed.
     */
    private val picsView: PicsView =
        PicsView(
            context,
            (this.context.applicationContext as PresentationContextHost)
                .presentationContext.kit.preview
        )
    private val documentFileView: RemoteFileButton =
        RemoteFileButton(context).apply { title = T("Скачать документ") }
    /**
     * Starts GONE, so before any document is set it adds no height in onMeasure and does not move
     * the offset in onLayout.
     */
    private val sourceFileView: PlainButton =
        PlainButton(context).apply {
            behavior = Behavior.NO
            isDisclosureIndicator = true
            title = T("Файл документа")
            visibility = View.GONE
        }
    private val signatureFileView: RemoteFileButton =
        RemoteFileButton(context).apply { title = T("Скачать подпись") }

    /**
     * A null document clears the title, the preview and both remote files, and hides the source
     * button. The getter calls below read the backing field, so the assignment must stay first.
     */
    var document: Document? = null
        set(value) {
            field = value
            titleView.text = value?.title
            picsView.previewFile = document?.visualFile
            // Example: a document with a sourceFile shows this button and leaves documentFileView
            // without a remote file; without one, the button is hidden and the visual file goes to
            // documentFileView.
            sourceFileView.visibility =
                if (document?.sourceFile == null) View.GONE else View.VISIBLE
            // The visual file is offered for download only when there is no separate source file
            documentFileView.remoteFile = document?.visualFile.takeIf { document?.sourceFile == null }
            signatureFileView.remoteFile = document?.signatureFile
        }

    init {
        addView(titleView)
        addView(picsView)
        addView(documentFileView)
        addView(sourceFileView)
        addView(signatureFileView)
        // Both listeners read `document` at click time, so they follow later assignments; they do
        // nothing when the file they need is null.
        picsView.setOnClickListener {
            val media = document?.visualFile ?: return@setOnClickListener
            viewRemoteFile(media, document?.title)
        }
        sourceFileView.setOnClickListener {
            val sourceFile = document?.sourceFile ?: return@setOnClickListener
            viewRemoteFile(sourceFile, document?.title)
        }
    }

    /**
     * Returning false shows children's pressed state at once, because this group does not scroll.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // Clamped at zero so padding larger than the spec size gives no negative space.
        val paddingWidth = max(widthSize - (paddingLeft + paddingRight), 0)
        val paddingHeight = max(heightSize - (paddingTop + paddingBottom), 0)

        // Requires the context to be a SceneContext. The margin is 16 by 14 dp for NORMAL and 22
        // by 20 dp for WIDE; at density 2, NORMAL gives 32 px on each side and 28 px above and
        // below.
        val margin = context.dpToPx(when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(16f, 14f)
            Metric.WIDE -> DPSize(22f, 20f)
        })
        val contentWidth = paddingWidth - (margin.width + margin.width)
        val contentHeight = paddingHeight - (margin.height + margin.height)

        // Every child gets the same AT_MOST specs, so each may use the full content height and the
        // sum of heights can exceed it.
        val widthMeasureSpec0 = makeAtMostMeasureSpec(contentWidth)
        val heightMeasureSpec0 = makeAtMostMeasureSpec(contentHeight)
        titleView.measure(widthMeasureSpec0, heightMeasureSpec0)
        picsView.measure(widthMeasureSpec0, heightMeasureSpec0)
        documentFileView.measure(widthMeasureSpec0, heightMeasureSpec0)
        sourceFileView.measure(widthMeasureSpec0, heightMeasureSpec0)
        signatureFileView.measure(widthMeasureSpec0, heightMeasureSpec0)

        var width = 0
        var height = 0

        // The title always adds height, with the vertical margin above and below it.
        height += margin.height + titleView.measuredHeight + margin.height
        width = width.coerceAtLeast(titleView.measuredWidth)

        // The vertical margin is used again as the gap above the pictures; onLayout uses the same
        // value.
        val padding = context.dpToPx(when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(16f, 14f)
            Metric.WIDE -> DPSize(22f, 20f)
        }).height

        // Pictures and the download buttons add height only when measured taller than zero. The
        // source button is checked by visibility, matching the check in onLayout.
        if (picsView.measuredHeight > 0) {
            height += padding
            height += picsView.measuredHeight
            width = width.coerceAtLeast(picsView.measuredWidth)
        }

        if (documentFileView.measuredHeight > 0) {
            height += documentFileView.measuredHeight
            width = width.coerceAtLeast(documentFileView.measuredWidth)
        }

        if (sourceFileView.visibility == View.VISIBLE) {
            height += sourceFileView.measuredHeight
            width = width.coerceAtLeast(sourceFileView.measuredWidth)
        }

        if (signatureFileView.measuredHeight > 0) {
            height += signatureFileView.measuredHeight
            width = width.coerceAtLeast(signatureFileView.measuredWidth)
        }

        // Horizontal margins and padding are added back around the widest child.
        width += (margin.width + margin.width)
        width += paddingLeft + paddingRight
        height += paddingTop + paddingBottom

        setMeasuredDimension(
            fitSizeToMeasureSpec(width, widthMeasureSpec),
            fitSizeToMeasureSpec(height, heightMeasureSpec))

    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        run {
            // Layout works in dp: the view's own size converted from px, then inset by padding and
            // margin, as in onMeasure.
            val rect = DPRect(sizeWidth = context.pxToDp(width), sizeHeight = context.pxToDp(height))

            val insets = DPInsets(
                context.pxToDp(paddingLeft),
                context.pxToDp(paddingTop),
                context.pxToDp(paddingRight),
                context.pxToDp(paddingBottom))
            rect.inset(insets)

            val margin = when ((context as SceneContext).metric) {
                Metric.NORMAL -> DPSize(16f, 14f)
                Metric.WIDE -> DPSize(22f, 20f)
            }
            rect.inset(margin)

            val padding = when ((context as SceneContext).metric) {
                Metric.NORMAL -> DPSize(16f, 14f)
                Metric.WIDE -> DPSize(22f, 20f)
            }.height

            // Running vertical offset in dp from the top of the content rect, moved down by each
            // child that takes up space.
            var height = 0f

            // Each child is centered horizontally and stacked below the previous one
            run {
                // Each child's rect starts from the content rect and takes the child's measured
                // size in dp.
                val paddingRect =
                    rect.copy(DPSize(
                        titleView.context.pxToDp(titleView.measuredWidth),
                        titleView.context.pxToDp(titleView.measuredHeight)))

                // Example: with a 300 dp content width and a 200 dp title, the title is moved 50
                // dp right.
                val originX =
                    paddingRect.originX + ((rect.sizeWidth - paddingRect.sizeWidth) / 2f)

                paddingRect.originX = originX

                titleView.layout(paddingRect)

                // Title height only; the padding goes above the pictures when they have height.
                height += paddingRect.sizeHeight
            }

            run {
                val paddingRect =
                    rect.copy(DPSize(
                        picsView.context.pxToDp(picsView.measuredWidth),
                        picsView.context.pxToDp(picsView.measuredHeight)))
                paddingRect.originX = paddingRect.originX + ((rect.sizeWidth - paddingRect.sizeWidth) / 2f)
                // The gap is added before the picture view is placed, so it sits above the
                // pictures and is skipped when they have no height.
                if (paddingRect.sizeHeight > 0f) {
                    height += padding
                }
                paddingRect.originY = paddingRect.originY + (height)
                picsView.layout(paddingRect)

                // The offset advances only when the picture view has height, with the padding
                // above it.
                if (paddingRect.sizeHeight > 0f) {
                    height += paddingRect.sizeHeight
                }
            }

            run {
                val paddingRect =
                    rect.copy(DPSize(
                        documentFileView.context.pxToDp(documentFileView.measuredWidth),
                        documentFileView.context.pxToDp(documentFileView.measuredHeight)))
                paddingRect.originX = paddingRect.originX + ((rect.sizeWidth - paddingRect.sizeWidth) / 2f)
                paddingRect.originY = paddingRect.originY + (height)
                // Placed even when zero-high; only the offset depends on the height.
                documentFileView.layout(paddingRect)

                if (paddingRect.sizeHeight > 0f) {
                    height += paddingRect.sizeHeight
                }
            }

            run {
                val paddingRect =
                    rect.copy(DPSize(
                        sourceFileView.context.pxToDp(sourceFileView.measuredWidth),
                        sourceFileView.context.pxToDp(sourceFileView.measuredHeight)))
                paddingRect.originX = paddingRect.originX + ((rect.sizeWidth - paddingRect.sizeWidth) / 2f)
                paddingRect.originY = paddingRect.originY + (height)
                // Laid out even when GONE; the offset moves only when the button is visible,
                // matching onMeasure.
                sourceFileView.layout(paddingRect)

                if (sourceFileView.visibility == View.VISIBLE) {
                    height += paddingRect.sizeHeight
                }
            }

            run {
                val paddingRect =
                    rect.copy(DPSize(
                        signatureFileView.context.pxToDp(signatureFileView.measuredWidth),
                        signatureFileView.context.pxToDp(signatureFileView.measuredHeight)))
                paddingRect.originX = paddingRect.originX + ((rect.sizeWidth - paddingRect.sizeWidth) / 2f)
                paddingRect.originY = paddingRect.originY + (height)
                // Last child, so nothing reads the offset after it.
                signatureFileView.layout(paddingRect)
            }
        }
    }

    /**
     * The picture view's anchor frame, passed through convertRectFromView with the picture view as
     * the source view.
     */
    override val anchorFrame: RectF get() {
        return convertRectFromView(picsView.anchorFrame, picsView)
    }
}
