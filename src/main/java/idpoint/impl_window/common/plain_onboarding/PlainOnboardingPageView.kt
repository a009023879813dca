/*
 * Lays out an onboarding page as a picture above a title and a details text. When the height runs
 * short, it hides the picture and centres the text block instead. Two detached text views,
 * measured once at three lines, give a minimum text height that onMeasure, onLayout and
 * getPictureCenterFor all use. onMeasure sets the picture's visibility and onLayout reads it, so
 * layout must follow a measure pass.
 */
package idpoint.impl_window.common.plain_onboarding

import android.content.Context
import android.graphics.PointF
import android.graphics.RectF
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import idpoint.impl_window.common.common.SceneContext

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.inset
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.pxToDp

class PlainOnboardingPageView(context: Context) : ViewGroup(context) {

    private val pictureView = AppCompatImageView(context)
    private val titleView = AppCompatTextView(context)
    // Never added; measured with three lines to reserve a stable text height
    private val layoutingTitleView = AppCompatTextView(context)
    private val detailsView = AppCompatTextView(context)
    /**
     * Same role as layoutingTitleView, for the details text.
     */
    private val layoutingDetailsView = AppCompatTextView(context)

    var title: String?
        get() = titleView.text?.toString()
        set(value) {
            titleView.text = value
        }

    var details: String?
        get() = detailsView.text?.toString()
        set(value) {
            detailsView.text = value
        }

    /**
     * Setting null clears the bitmap; otherwise the bitmap comes from the context for the given
     * picture. The picture's measured size is fixed in init and does not follow this bitmap.
     */
    var picture: PlainOnboardingPicture? = null
        set(value) {
            field = value

            pictureView.setImageBitmap(
                value?.let { context.plainOnboardingPicture(it) }
            )
        }

    /**
     * Returning false lets children show their pressed state at once, since this group does not
     * scroll.
     */
    override fun shouldDelayChildPressedState(): Boolean = false

    init {
        pictureView.apply {
            scaleType = ImageView.ScaleType.CENTER
            val pictureSize = context.plainOnboardingPictureSizeF
            // The picture is measured only here, exactly to the configured picture size. onMeasure
            // and getPictureCenterFor only read these measured values and never re-measure it.
            measure(
                MeasureSpec.makeMeasureSpec(pictureSize.width.toInt(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(pictureSize.height.toInt(), MeasureSpec.EXACTLY)
            )
        }

        titleView.apply {
            ellipsize = TextUtils.TruncateAt.END
            val titleInset = DPInsets()
            setPadding(
                context.dpToPx(titleInset.left),
                context.dpToPx(titleInset.top),
                context.dpToPx(titleInset.right),
                context.dpToPx(titleInset.bottom)
            )
            setTextAppearance(android.R.style.TextAppearance_Material_Headline)
            setTextColor(context.plainOnboardingTextColor)
        }

        layoutingTitleView.apply {
            ellipsize = TextUtils.TruncateAt.END
            val titleInset = DPInsets()
            setPadding(
                context.dpToPx(titleInset.left),
                context.dpToPx(titleInset.top),
                context.dpToPx(titleInset.right),
                context.dpToPx(titleInset.bottom)
            )
            setTextAppearance(android.R.style.TextAppearance_Material_Headline)
            setTextColor(context.plainOnboardingTextColor)
            // Three fixed lines measured with unspecified specs give the height of a full title
            // whatever the current text is. This view is never laid out or drawn.
            setLines(3)
            measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
        }

        detailsView.apply {
            ellipsize = TextUtils.TruncateAt.END
            val detailsInset = DPInsets()
            setPadding(
                context.dpToPx(detailsInset.left),
                context.dpToPx(detailsInset.top),
                context.dpToPx(detailsInset.right),
                context.dpToPx(detailsInset.bottom)
            )
            setTextAppearance(android.R.style.TextAppearance_Material_Medium)
            setTextColor(context.plainOnboardingTextColor)
        }

        layoutingDetailsView.apply {
            ellipsize = TextUtils.TruncateAt.END
            val detailsInset = DPInsets()
            setPadding(
                context.dpToPx(detailsInset.left),
                context.dpToPx(detailsInset.top),
                context.dpToPx(detailsInset.right),
                context.dpToPx(detailsInset.bottom)
            )
            setTextAppearance(android.R.style.TextAppearance_Material_Medium)
            setTextColor(context.plainOnboardingTextColor)
            setLines(3)
            measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
        }

        // Only these three become children; the layouting views stay detached and serve only as
        // measuring references.
        addView(pictureView)
        addView(titleView)
        addView(detailsView)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)

        val maxWidth = maxOf(width - (paddingLeft + paddingRight), 0)
        val maxHeight = maxOf(height - (paddingTop + paddingBottom), 0)

        val pictureMeasuredWidth = pictureView.measuredWidth
        val pictureMeasuredHeight = pictureView.measuredHeight

        // The text may be no wider than the picture or the available width, minus the content
        // inset on both sides. For example, picture 300, available 400 and inset width 16 give 300
        // - 32 = 268.
        val textWidth = minOf(pictureMeasuredWidth, maxWidth) - context.plainOnboardingContentInsets.let { it.width + it.width }
        val textHeight = maxHeight

        titleView.measure(
            makeAtMostMeasureSpec(textWidth),
            makeAtMostMeasureSpec(textHeight)
        )

        // The details get only the height left after the title and the gap between them.
        detailsView.measure(
            makeAtMostMeasureSpec(textWidth),
            makeAtMostMeasureSpec(maxHeight - (titleView.measuredHeight + context.plainOnboardingContentInsets.height))
        )

        val measuredContentWidth =
            maxOf(titleView.measuredWidth, detailsView.measuredWidth) + context.plainOnboardingContentInsets.let { it.width + it.width }

        val measuredTextHeight =
            titleView.measuredHeight + context.plainOnboardingContentInsets.height +
            detailsView.measuredHeight

        val layoutingTextHeight =
            layoutingTitleView.measuredHeight + context.plainOnboardingContentInsets.height +
            layoutingDetailsView.measuredHeight

        // The larger of the real height and the three-line height, so short texts still reserve
        // the full three-line block.
        val requiredTextHeight =
            if (measuredTextHeight < layoutingTextHeight) layoutingTextHeight
            else measuredTextHeight

    // When the height left after the text and one gap cannot hold the picture, the picture is
    // hidden but not removed, and onLayout still places it. For example, maxHeight 600, gap 16 and
    // text 300 leave 284, so a 300-high picture becomes invisible.
    pictureView.visibility = if (maxHeight - (context.plainOnboardingContentInsets.height + requiredTextHeight) < pictureMeasuredHeight) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }

    // A hidden picture adds no height; a visible one adds its height plus one gap.
    val measuredContentHeight =
        if (pictureView.visibility == View.INVISIBLE) requiredTextHeight
        else requiredTextHeight + (context.plainOnboardingContentInsets.height + pictureMeasuredHeight)

    setMeasuredDimension(
        fitSizeToMeasureSpec(paddingLeft + maxOf(pictureMeasuredWidth, measuredContentWidth) + paddingRight, widthMeasureSpec),
        fitSizeToMeasureSpec(paddingTop + measuredContentHeight + paddingBottom, heightMeasureSpec)
    )
    }

    /**
     * Pixel sizes are converted to dp, rects are positioned in dp, and the layout helper places
     * each child.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val bounds = DPRect(
            sizeWidth = context.pxToDp(width),
            sizeHeight = context.pxToDp(height)
        )
        bounds.inset(
            DPInsets(
                context.pxToDp(paddingLeft),
                context.pxToDp(paddingTop),
                context.pxToDp(paddingRight),
                context.pxToDp(paddingBottom)
            )
        )

        // This path casts the context to SceneContext, so the view must be created with one.
        // onMeasure reads the same insets through the context extension.
        val contentInsets = (context as SceneContext).metric.plainOnboardingContentInsets

        val titleDPSize = DPSize(context.pxToDp(titleView.measuredWidth), context.pxToDp(titleView.measuredHeight))
        // Built from the padded bounds but sized to the title's measured size, so only its origin
        // is moved below.
        val titleRect = bounds.copy(titleDPSize)

        val detailsDPSize = DPSize(context.pxToDp(detailsView.measuredWidth), context.pxToDp(detailsView.measuredHeight))
        val detailsRect = bounds.copy(detailsDPSize)

        val measuredTextHeight =
            titleRect.sizeHeight +
            contentInsets.height +
            detailsRect.sizeHeight

        val layoutingTitleDPSize = DPSize(context.pxToDp(layoutingTitleView.measuredWidth), context.pxToDp(layoutingTitleView.measuredHeight))

        val layoutingDetailsDPSize = DPSize(context.pxToDp(layoutingDetailsView.measuredWidth), context.pxToDp(layoutingDetailsView.measuredHeight))

        val layoutingTextHeight =
            layoutingTitleDPSize.height +
            contentInsets.height +
            layoutingDetailsDPSize.height

        // Repeats the onMeasure choice in dp, so layout reserves the same text height that
        // measuring did.
        val requiredTextHeight =
            if (measuredTextHeight < layoutingTextHeight) layoutingTextHeight
            else measuredTextHeight

        // With the picture hidden, the text block is centred vertically; otherwise it sits flush
        // with the bottom of the bounds. For example, bounds height 500 and text 200 give an
        // offset of 150 when hidden and 300 when visible.
        val insetTextTop =
            if (pictureView.visibility == View.INVISIBLE) {
                (bounds.sizeHeight - requiredTextHeight) / 2f
            } else {
                bounds.sizeHeight - requiredTextHeight
            }

        titleRect.originX += contentInsets.width
        titleRect.originY += insetTextTop
        titleView.layout(titleRect)

        detailsRect.originX += contentInsets.width
        // The details start one gap below the actual title height, not the three-line height, so
        // any reserved slack ends up below the details.
        detailsRect.originY += insetTextTop + (titleRect.sizeHeight + contentInsets.height)
        detailsView.layout(detailsRect)

        val pictureDPSize = DPSize(context.pxToDp(pictureView.measuredWidth), context.pxToDp(pictureView.measuredHeight))
        val pictureRect = bounds.copy(pictureDPSize)

        // The picture is centred horizontally within the padded bounds.
        pictureRect.originX += (bounds.sizeWidth - pictureRect.sizeWidth) / 2f
        // The picture's bottom sits one gap above the title, so a visible picture ends up directly
        // above the bottom-aligned text.
        pictureRect.originY = titleRect.originY - (pictureRect.sizeHeight + contentInsets.height)
        pictureView.layout(pictureRect)
    }

    /**
     * Predicts the picture centre for a frame without laying anything out, using only the
     * three-line text height. It matches onLayout when the real texts fit within that height.
     */
    fun getPictureCenterFor(frame: RectF): PointF {
        val viewInset = RectF(frame).apply {
            inset(paddingLeft, paddingTop, paddingRight, paddingBottom)
        }

        val contentInsets = context.plainOnboardingContentInsets

        val measuredTextHeight =
            layoutingTitleView.measuredHeight + contentInsets.height +
            layoutingDetailsView.measuredHeight

        // The height left for the picture after the reserved text and one gap.
        val availableHeight = viewInset.height() - (measuredTextHeight + contentInsets.height)

        // When there is not enough room, it returns the frame centre, in step with onLayout's
        // hidden-picture case.
        return if (availableHeight < pictureView.measuredHeight) {
            PointF(
                (viewInset.left + viewInset.right) / 2f,
                (viewInset.top + viewInset.bottom) / 2f
            )
        } else {
            // Otherwise the centre sits above the text, the gap and half the picture. For example,
            // frame bottom 800, text 200, gap 16 and picture 300 give y = 800 - 366 = 434.
            PointF(
                viewInset.centerX(),
                viewInset.bottom - (measuredTextHeight + contentInsets.height + pictureView.measuredHeight / 2f)
            )
        }
    }
}
