/*
 * Shows a full-screen waiting screen with a picture, a headline title and a secondary info text,
 * stacked and centred. onMeasure shrinks the available area by padding and by metric-dependent
 * outer insets, measures both texts first, then sets the picture to GONE when the picture, its gap
 * and both texts would not fit in the remaining height. onLayout reads that visibility flag, so it
 * relies on onMeasure having run first. It recomputes the same metric-dependent sizes in dp to
 * centre the block vertically, with the picture above the title and the info below it.
 */
package idpoint.impl_window.common.view.certificate_issue_waiting

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View.MeasureSpec
import android.view.View.MeasureSpec.makeMeasureSpec

import androidx.appcompat.widget.AppCompatTextView

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.TextColor
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.textColor

import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.pxToDp
import iit.trustx.view.FragmentViewGroup

import kotlin.math.max

/**
 * The title and info properties read and write the text views directly and hold no state of their
 * own.
 */
class CertificateIssueWaitingView : FragmentViewGroup
{
    //----------------------------------------------------------------------------------------------
    private val pictureView             : CertificateIssuingPictureView
    private val titleView               : AppCompatTextView
    private val infoView                : AppCompatTextView

    //----------------------------------------------------------------------------------------------
    var title                           : String
        get() = titleView.text.toString()
        set(value)
        {
            titleView.text              = value
        }

    //----------------------------------------------------------------------------------------------
    var info                            : String?
        get() = infoView.text?.toString()
        set(value)
        {
            // Passing null clears the info text view's text.
            infoView.text               = value
        }

    //----------------------------------------------------------------------------------------------
    constructor(context: Context) : super(context)
    {
        pictureView                     = CertificateIssuingPictureView(context)

        titleView = AppCompatTextView(context).apply {
            // Both text views align their text to the top and centre it horizontally, and clip
            // vertically when the measured height is smaller than the text.
            gravity                     = Gravity.TOP or Gravity.CENTER_HORIZONTAL or Gravity.CLIP_VERTICAL
            ellipsize                   = TextUtils.TruncateAt.END
            setTextAppearance(android.R.style.TextAppearance_Material_Headline)
            setTextColor(context.textColor())
        }

        infoView = AppCompatTextView(context).apply {
            gravity                     = Gravity.TOP or Gravity.CENTER_HORIZONTAL or Gravity.CLIP_VERTICAL
            ellipsize                   = TextUtils.TruncateAt.END
            setTextAppearance(android.R.style.TextAppearance_Material_Medium)
            // The info text uses the TextColor.SLAVE variant, which sets it apart from the title's
            // default colour.
            setTextColor(context.textColor(TextColor.SLAVE))
        }

        setBackgroundColor(context.backgroundColor())
        // Being clickable, this view consumes touch events, so taps on the waiting screen do not
        // fall through to views beneath it.
        isClickable = true

        addView(pictureView)
        addView(titleView)
        addView(infoView)
    }

    //----------------------------------------------------------------------------------------------
    override fun onMeasure(widthMeasureSpec : Int, heightMeasureSpec: Int)
    {
        //------------------------------------------------------------------------------------------
        var     width                   = MeasureSpec.getSize(widthMeasureSpec)
        // The measure spec modes are ignored here and only the sizes are taken as the available
        // space; fitSizeToMeasureSpec reconciles the result with the specs at the end.
        var     height                  = MeasureSpec.getSize(heightMeasureSpec)

        //------------------------------------------------------------------------------------------
        width                          -= paddingLeft + paddingRight
        height                         -= paddingTop + paddingBottom

        // Padding larger than the spec size would leave negative space, so it is clamped to zero
        // before the children are measured.
        if (width < 0) width            = 0
        if (height < 0) height          = 0

        //------------------------------------------------------------------------------------------
        val pictureDefaultSize          = context.dpToPx(when ((context as SceneContext).metric)
        {
            // pictureDefaultSize is used as an outer inset on each side, not as the picture's
            // size: its width is removed twice from the width and its height twice from the
            // height. For NORMAL, 16dp by 14dp takes 32dp off the width and 28dp off the height.
            Metric.NORMAL               -> DPSize(16.0f, 14.0f)
            Metric.WIDE                 -> DPSize(22.0f, 20.0f)
        })

        // pictureMargins has the same values, but only its height is used, as the vertical gap
        // between the title and the info text.
        val pictureMargins              = context.dpToPx(when ((context as SceneContext).metric)
        {
            Metric.NORMAL               -> DPSize(16.0f, 14.0f)
            Metric.WIDE                 -> DPSize(22.0f, 20.0f)
        })

        //------------------------------------------------------------------------------------------
        width                           = max(0, width - (pictureDefaultSize.width + pictureDefaultSize.width))
        // After this, width and height are the area available to the children; max keeps them from
        // going negative on a very small parent.
        height                          = max(0, height - (pictureDefaultSize.height + pictureDefaultSize.height))

        //------------------------------------------------------------------------------------------
        titleView.measure(makeMeasureSpec(width, MeasureSpec.AT_MOST),
            makeMeasureSpec(height, MeasureSpec.AT_MOST))

        // The info text gets only what is left under the title and the gap, so the title takes
        // priority when space is short.
        val infoMaxHeight               = max(0, height - (titleView.measuredHeight + pictureMargins.height))

        infoView.measure(makeMeasureSpec(width, MeasureSpec.AT_MOST),
            makeMeasureSpec(infoMaxHeight, MeasureSpec.AT_MOST))

        // The picture is measured against the full content area, not the space left by the texts;
        // whether it is shown is decided afterwards.
        pictureView.measure(makeMeasureSpec(width, MeasureSpec.AT_MOST),
            makeMeasureSpec(height, MeasureSpec.AT_MOST))

        //------------------------------------------------------------------------------------------
        val gapBetweenPicture_Title     = context.dpToPx(when((context as SceneContext).metric)
        {
            // This is the gap between the bottom of the picture and the top of the title.
            Metric.NORMAL               -> 46.0f
            Metric.WIDE                 -> 54.0f
        })

        // The picture is hidden when it does not fit together with the texts
        val totalExtraMeasuredHeight    = (titleView.measuredHeight + pictureMargins.height + infoView.measuredHeight)
        val intentPictureHeight         = gapBetweenPicture_Title + pictureView.measuredHeight + totalExtraMeasuredHeight
        // Example with NORMAL at density 2: a 92px gap, 200px picture, 60px title, 28px margin and
        // 40px info add up to 420px, so the picture stays visible when at least 420px remain and
        // becomes GONE otherwise.
        val showPicture                 = intentPictureHeight <= height

        pictureView.visibility          = if (showPicture)
        {
            VISIBLE
        }
        else
        {
            GONE
        }

        //------------------------------------------------------------------------------------------
        var contentWidth                = max(titleView.measuredWidth, infoView.measuredWidth)
        var contentHeight               = titleView.measuredHeight + pictureMargins.height + infoView.measuredHeight

        // The picture widens the content only when visible, and adds its height plus the gap above
        // the title.
        if (pictureView.visibility == VISIBLE)
        {
            if (contentWidth < pictureView.measuredWidth)
            {
                contentWidth            = pictureView.measuredWidth
            }

            contentHeight              += gapBetweenPicture_Title + pictureView.measuredHeight
        }

        // Adding the outer insets back mirrors the earlier subtraction, so the reported size wraps
        // the children plus insets and padding.
        contentWidth                   += pictureDefaultSize.width + pictureDefaultSize.width
        contentHeight                  += pictureDefaultSize.height + pictureDefaultSize.height

        width                           = paddingLeft + contentWidth + paddingRight
        height                          = paddingTop + contentHeight + paddingBottom

        //------------------------------------------------------------------------------------------
        setMeasuredDimension(fitSizeToMeasureSpec(width, widthMeasureSpec), fitSizeToMeasureSpec(height, heightMeasureSpec))
    }

    //----------------------------------------------------------------------------------------------
    override fun onLayout(changed : Boolean, l : Int, t : Int, r : Int, b : Int)
    {
        //------------------------------------------------------------------------------------------
        val pictureDefaultSize          = when ((context as SceneContext).metric)
                                          {
                                              // These values repeat onMeasure's metric-dependent
                                              // sizes, but in dp, because every frame here is a
                                              // DPRect in dp. They must stay equal to those in
                                              // onMeasure, or the measured and laid-out positions
                                              // disagree.
                                              Metric.NORMAL             -> DPSize(16.0f, 14.0f)
                                              Metric.WIDE               -> DPSize(22.0f, 20.0f)
                                          }

        val pictureMargins              = when ((context as SceneContext).metric)
                                          {
                                              Metric.NORMAL             -> DPSize(16.0f, 14.0f)
                                              Metric.WIDE               -> DPSize(22.0f, 20.0f)
                                          }

        //------------------------------------------------------------------------------------------
        val gapBetweenPicture_Title     = when((context as SceneContext).metric)
                                          {
                                              Metric.NORMAL             -> 46.0f
                                              Metric.WIDE               -> 54.0f
                                          }

        //------------------------------------------------------------------------------------------
        val contentFrame                = DPRect(0.0f, 0.0f, context.pxToDp(width), context.pxToDp(height))

        // Insetting by pictureDefaultSize matches the double subtraction of these insets in
        // onMeasure.
        contentFrame.inset(pictureDefaultSize)

        //------------------------------------------------------------------------------------------
        val titleWidth                  = context.pxToDp(titleView.measuredWidth)
        val titleHeight                 = context.pxToDp(titleView.measuredHeight)

        // Each child frame starts at the inset content origin with its measured size converted to
        // dp, then is shifted right by half the spare width to centre it horizontally.
        val titleFrame                  = contentFrame.copy(size = DPSize(titleWidth, titleHeight))

        // For a 328dp content width and a 200dp title, the title moves 64dp to the right.
        titleFrame.originX             += (contentFrame.sizeWidth - titleFrame.sizeWidth) / 2

        //------------------------------------------------------------------------------------------
        val infoWidth                   = context.pxToDp(infoView.measuredWidth)
        val infoHeight                  = context.pxToDp(infoView.measuredHeight)

        val infoFrame                   = contentFrame.copy(size = DPSize(infoWidth, infoHeight))

        infoFrame.originX              += (contentFrame.sizeWidth - infoFrame.sizeWidth) / 2

        //------------------------------------------------------------------------------------------
        val pictureWidth                = context.pxToDp(pictureView.measuredWidth)
        val pictureHeight               = context.pxToDp(pictureView.measuredHeight)

        val pictureFrame                = contentFrame.copy(size = DPSize(pictureWidth, pictureHeight))

        pictureFrame.originX           += (contentFrame.sizeWidth - pictureFrame.sizeWidth) / 2

        //------------------------------------------------------------------------------------------
        var intentMeasuredHeight        = titleFrame.sizeHeight + pictureMargins.height + infoFrame.sizeHeight

        // The block height counts the picture and its gap only when onMeasure left the picture
        // visible.
        if (pictureView.visibility == VISIBLE)
        {
            intentMeasuredHeight       += gapBetweenPicture_Title + pictureFrame.sizeHeight
        }

        // This centres the whole block vertically. With a 612dp content height, 30dp title, 14dp
        // margin, 20dp info, 46dp gap and 100dp picture, the block is 210dp and originY is 201dp.
        // The picture's 146dp is then added, so the title starts below it at 347dp from the
        // content origin.
        var originY                     = (contentFrame.sizeHeight - intentMeasuredHeight) / 2

        if (pictureView.visibility == VISIBLE)
        {
            originY                    += gapBetweenPicture_Title + pictureFrame.sizeHeight
        }

        titleFrame.originY             += originY
        titleView.layout(titleFrame)

        // The info text sits one margin height below the title's bottom edge.
        infoFrame.originY               = titleFrame.originY + pictureMargins.height + titleFrame.sizeHeight
        infoView.layout(infoFrame)

        // The picture is placed directly above the title with the gap between them, so in the
        // example it starts back at the block's top, 201dp; when GONE it still receives this frame
        // but is not drawn.
        pictureFrame.originY            = titleFrame.originY - (gapBetweenPicture_Title + pictureFrame.sizeHeight)
        pictureView.layout(pictureFrame)
    }

    //----------------------------------------------------------------------------------------------
    override fun shouldDelayChildPressedState() : Boolean = false
}
