/*
 * Shows a text trimmed to limitedMaxLines lines that ends in an ellipsis and a colored action
 * label, and animates to the full text on click. Any change of the text, label, color, line limit
 * or measured width goes through updateCollapsedDisplayedText. That method lays the text out with
 * StaticLayout, builds the trimmed variant in resolveDisplayedText and shortens it further in
 * maybeRemoveEndingCharacters. The result is cached in collapsedDisplayedText, and toggle swaps
 * between it and originalText while a ValueAnimator drives the layout height. Nothing is computed
 * until the view has a positive width, so the first real layout happens in onMeasure.
 */
package ru.ixberix.migrant.ui_components.common.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.os.Build
import android.text.DynamicLayout
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import ru.ixberix.migrant.ui_components.R
import ru.obvera.uikit.R as UikitR
import kotlin.math.abs

/**
 * @property originalText Исходный неурезанный текст.
 * @property expandActionText Текст для перехода в развёрнутое состояние.
 * @property expandActionColor Цвет expandActionText.
 * @property collapsed Признак свёрнутого состояния.
 * @property expanded Признак развёрнутого состояния.
 * @property couldBeCollapsed Можно ли свернуть текст.
 * @property isTrimmed Признак установки отсеченого текста.
 * @property listener Слушатель текущего состояния текста.
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Setting it recomputes the trimmed variant at once; before the first measure that call
     * returns early and onMeasure does the work.
     */
    var originalText: String = ""
        set(value) {
            field = value
            updateCollapsedDisplayedText()
        }

    var expandActionText: String = ""
        set(value) {
            field = value
            val ellipsizeChar = '\u2026'
            val beforeCountChar = ellipsizeChar.toString().length
            // The label becomes ellipsis, space, label text, and the color span starts at index 1,
            // so only the space and label are colored. Example: label "more" gives "… more" with
            // the span over " more".
            expandActionSpannable = SpannableString("$ellipsizeChar $value")
            expandActionSpannable.setSpan(
                ForegroundColorSpan(expandActionColor),
                beforeCountChar, expandActionSpannable.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Passing true rebuilds expandActionStaticLayout, whose line width
            // resolveDisplayedText subtracts from the space left for the text.
            updateCollapsedDisplayedText(true)
        }

    /**
     * Line count of the collapsed variant; in the shown code it is only changed from the
     * limitedMaxLines attribute in init.
     */
    private var limitedMaxLines: Int = DEFAULT_MAX_LINES
        set(value) {
            field = value
            updateCollapsedDisplayedText()
        }

    var expandActionColor: Int = ContextCompat.getColor(context, UikitR.color.blue)
        set(value) {
            field = value
            val ellipsizeChar = '\u2026'
            val beforeCountChar = ellipsizeChar.toString().length
            // init sets the label before the color, so the spannable here already holds the label
            // text when the span is added.
            expandActionSpannable.setSpan(
                ForegroundColorSpan(value),
                beforeCountChar, expandActionSpannable.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            updateCollapsedDisplayedText(true)
        }

    /**
     * Only toggle changes this; while true, the view shows collapsedDisplayedText.
     */
    var collapsed: Boolean = true
        private set

    /**
     * When false, toggle does nothing once the text is expanded, so the text can be opened but not
     * closed again.
     */
    var couldBeCollapsed: Boolean = true

    /**
     * Set by updateCollapsedDisplayedText when the collapsed variant is shorter than originalText.
     */
    var isTrimmed = false

    private var collapsedDisplayedText: CharSequence? = null

    private var expandActionSpannable: SpannableString = SpannableString("")

    private var expandActionStaticLayout: StaticLayout? = null

    private var animator: Animator? = null

    /**
     * Text width from the last onMeasure that rebuilt the layouts; a different width triggers a
     * rebuild.
     */
    private var oldTextWidth: Int = 0

    var listener: OnExpandListener? = null
    /**
     * Wraps a lambda in OnExpandListener; it gets true when the text ends up expanded.
     */
    fun setOnExpandListener(completion:(Boolean)->Unit) {
        listener = object : OnExpandListener {
            override fun onExpand(expand: Boolean) {
                completion.invoke(expand)
            }
        }
    }
    val expanded: Boolean
        get() = !collapsed

    /**
     * Attributes are read in the order label, color, text, line limit, and each setter falls back
     * to the current value when its attribute is missing.
     */
    init {
        ellipsize = TextUtils.TruncateAt.END
        val attributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.ExpandableTextView
        )

        expandActionText = attributes.getString(
            R.styleable.ExpandableTextView_expandActionText
        ) ?: expandActionText

        expandActionColor = attributes.getColor(
            R.styleable.ExpandableTextView_expandActionColor,
            expandActionColor
        )

        originalText = attributes.getString(
            R.styleable.ExpandableTextView_originalText
        ) ?: originalText

        limitedMaxLines = attributes.getInt(
            R.styleable.ExpandableTextView_limitedMaxLines,
            limitedMaxLines
        )

        attributes.recycle()

        setOnClickListener { toggle() }

        postInvalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val newTextWidth = MeasureSpec.getSize(widthMeasureSpec) -
                compoundPaddingStart - compoundPaddingEnd

        // Rebuilds only when the width changed and no toggle animation is running, because the
        // animation rewrites layoutParams.height every frame and a rebuild would replace the
        // displayed text mid-animation. The new width is passed in because measuredWidth still
        // holds the old value here.
        if ((newTextWidth == oldTextWidth).not() && animator?.isRunning != true) {
            oldTextWidth = newTextWidth

            updateCollapsedDisplayedText(true, newTextWidth)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun setMaxLines(maxLines: Int) {
        super.setMaxLines(maxLines)
        updateCollapsedDisplayedText()
    }


    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * Keeps END for any requested mode, matching the END ellipsis used when the layouts below are
     * built.
     */
    override fun setEllipsize(where: TextUtils.TruncateAt?) {
        super.setEllipsize(TextUtils.TruncateAt.END)
    }

    /**
     * Remeasures with the current width fixed; the UNSPECIFIED height spec lets the text choose
     * its own height.
     */
    fun updateLayout() {
        invalidate()
        measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED)
        )
    }

    fun toggle() {
        if (!couldBeCollapsed && expanded) {
            return
        }

        // When the trimmed text equals the full text there is nothing to animate, so only the flag
        // flips.
        if (originalText == collapsedDisplayedText) {
            collapsed = !collapsed
            return
        }

        val heightStart = height
        // The target text is set and measured at the current width to learn the end height; the
        // start height is read before that.
        text = if (collapsed) originalText else collapsedDisplayedText
        measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED)
        )

        val heightEnd = measuredHeight
        animator?.cancel()



        // Duration is 2 ms per pixel of height change, capped at 300 ms: going from 60 to 100 px
        // gives 80 ms, and going from 60 to 240 px gives 360, which is cut to 300.
        val newDuration = (abs(heightEnd - heightStart) * 2L).coerceAtMost(300L)
        val newAnimator = ValueAnimator.ofInt(heightStart, heightEnd).apply {
            interpolator = FastOutSlowInInterpolator()
            duration = newDuration
            addUpdateListener { valueAnimator ->
                val layoutParams: ViewGroup.LayoutParams = layoutParams
                // Each frame forces the view height, which is why onMeasure skips rebuilding while
                // the animator runs.
                layoutParams.height = valueAnimator.animatedValue as Int
                setLayoutParams(layoutParams)
            }
        }
        newAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                // The flag flips at the start and the full text is shown throughout, so the
                // growing or shrinking box reveals or clips it rather than swapping the text.
                collapsed = !collapsed
                text = originalText
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // At the end the final text is set and the height returns to WRAP_CONTENT so later
                // changes size the view again; the listener hears the new state only here.
                text = if (collapsed) collapsedDisplayedText else originalText
                layoutParams = layoutParams.apply {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                listener?.onExpand(!collapsed)
            }
        })
        newAnimator.start()
        animator = newAnimator
    }


    private fun resolveDisplayedText(staticLayout: StaticLayout): CharSequence? {
        val staticLayoutText = staticLayout.text

        if (staticLayoutText.toString() != originalText) {
            var sumWidth = 0
            for (line in 0 until staticLayout.lineCount) {
                sumWidth += staticLayout.getLineWidth(line).toInt()
            }
            // The action line's width is taken from the sum of all line widths, and ellipsize
            // treats the rest as one long line. Example: three lines of 300 px and an 80 px label
            // leave 820 px.
            val availableWidthForLastLine = expandActionStaticLayout?.let { sumWidth - it.getLineWidth(0) }
                ?: sumWidth.toFloat()

            val ellipsizedText = TextUtils.ellipsize(
                /* text = */ originalText,
                /* p = */ paint,
                /* avail = */ availableWidthForLastLine,
                /* where = */ TextUtils.TruncateAt.END
            )

            val ellipsisCharIndex = ellipsizedText.indexOf('\u2026')

            // An empty result means not even the ellipsis fits, so only the label is shown.
            if (ellipsizedText == "") {
                return expandActionStaticLayout?.text
            }
            // No ellipsis means the whole original text fit in the given width.
            if (ellipsisCharIndex == -1) {
                return staticLayoutText
            }

            // The single ellipsis is replaced by the label spannable, which brings its own leading
            // ellipsis and colored span.
            val spannable = SpannableStringBuilder()
                .append(ellipsizedText)
                .replace(
                    /* start = */ ellipsisCharIndex,
                    /* end = */ ellipsisCharIndex + 1,
                    /* tb = */ expandActionStaticLayout!!.text
                )
            return maybeRemoveEndingCharacters(staticLayout, spannable)
        }
        return originalText
    }

    /**
     * Удаляет по одному символу перед текстом действия, пока текст
     * не уместится в limitedMaxLines строк шириной @param staticLayout.
     */
    private fun maybeRemoveEndingCharacters(
        staticLayout: StaticLayout,
        span: SpannableStringBuilder
    ): SpannableStringBuilder {
        val availSpace: Int = staticLayout.width

        // The same span is passed as base and display text, so the DynamicLayout follows each
        // delete below and lineCount updates without a rebuild.
        val dynamicLayout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DynamicLayout.Builder
                .obtain(span, paint, availSpace)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setIncludePad(false)
                .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
                .build()
        } else {
            DynamicLayout(
                span, span, paint, availSpace, Layout.Alignment.ALIGN_NORMAL,
                lineSpacingMultiplier, lineSpacingExtra, false
            )
        }
        // Starts at the character just before the label. If the label is not found, indexOf gives
        // -1, the index becomes -2 and the loop does not run.
        var spannableIndex = span.indexOf(expandActionStaticLayout!!.text.toString()) - 1
        while (spannableIndex >= 0 && dynamicLayout.lineCount > limitedMaxLines) {
            span.delete(spannableIndex, spannableIndex + 1)
            spannableIndex--
        }
        return span
    }

    private fun updateCollapsedDisplayedText(
        ctaChanged: Boolean = false,
        textWidth: Int = measuredWidth - compoundPaddingStart - compoundPaddingEnd
    ) {
        if (textWidth <= 0) return
        // The full text is laid out with limitedMaxLines and an END ellipsis, and this layout
        // feeds resolveDisplayedText.
        val staticLayout = getStaticLayout(limitedMaxLines, originalText, textWidth)
        if (ctaChanged) {
            expandActionStaticLayout = getStaticLayout(
                /* targetMaxLines = */ 1,
                /* text = */ expandActionSpannable,
                /* textWidth = */ textWidth
            )
        }

        collapsedDisplayedText = resolveDisplayedText(staticLayout)
        // Compares lengths only. Example: a 200-char original cut to 150 chars plus a 7-char label
        // gives 157, which is under 200, so isTrimmed is true.
        isTrimmed = collapsedDisplayedText.toString().length < originalText.length
        text = if (collapsed) collapsedDisplayedText else originalText
        // The listener hears the current state after each recompute, but only when the text was
        // trimmed.
        if (isTrimmed) listener?.onExpand(!collapsed)
        postInvalidate()
    }

    private fun getStaticLayout(
        targetMaxLines: Int,
        text: CharSequence,
        textWidth: Int
    ): StaticLayout {
        val builder = StaticLayout.Builder.obtain(
            /* source = */ text,
            /* start = */ 0,
            /* end = */ text.length,
            /* paint = */ paint,
            /* width = */ textWidth.coerceAtLeast(0)
        )
            .setIncludePad(false)
            .setMaxLines(targetMaxLines)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setEllipsize(TextUtils.TruncateAt.END)

        return builder.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier).build()
    }

    companion object {
        private const val DEFAULT_MAX_LINES = 3
    }
}
