/*
 * Provides the styling helpers for sheet fields and rows. It maps field enums to keyboard options
 * and input types, and picks text appearances and colors from the theme helpers. It also turns the
 * scene's Metric into pixel spacing. The Context-based spacing helpers cast the context to
 * SceneContext, so they throw ClassCastException for any other Context. setSheetWarning turns
 * annotation spans into clickable links, and those links respond to taps only after
 * setupSheetWarningAppearance has installed LinkMovementMethod.
 */
package idpoint.impl_window.common.widget_sheet

import android.content.Context
import android.content.Intent
import android.text.Annotation
import android.text.InputType
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Size
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.DatePicker

import androidx.appcompat.widget.AppCompatTextView

import idpoint.impl_window.R
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.common.TextColor
import idpoint.impl_window.common.helper.statusColor
import idpoint.impl_window.common.helper.textColor

import iit.trustlib.helper.toUriOrNull
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPSize
import iit.trustx.helper.dpToPx
import iit.trustx.helper.setPadding
import iit.trustx.helper.withAlpha


internal val SheetFieldReturnKeyStyle.imeOption get() =
    when (this) {
        // IME_NULL requests no editor action, so the key behaves as a plain enter.
        SheetFieldReturnKeyStyle.RETURN -> EditorInfo.IME_NULL
        SheetFieldReturnKeyStyle.DONE -> EditorInfo.IME_ACTION_DONE
        SheetFieldReturnKeyStyle.NEXT -> EditorInfo.IME_ACTION_NEXT
    }


/**
 * Only ADDRESS, SENTENCES and STRING add the multi-line flag. CURRENCY and DECIMAL share one
 * numeric type that allows a decimal point, and NUMBER allows digits only.
 */
internal val SheetFieldTextStyle.inputType get() =
    when (this) {
        SheetFieldTextStyle.ADDRESS -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS or InputType.TYPE_TEXT_FLAG_MULTI_LINE

        SheetFieldTextStyle.CURRENCY,
        SheetFieldTextStyle.DECIMAL -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

        SheetFieldTextStyle.NAME -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME

        SheetFieldTextStyle.NUMBER -> InputType.TYPE_CLASS_NUMBER

        SheetFieldTextStyle.SENTENCES -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_NORMAL or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE

        SheetFieldTextStyle.STRING -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_NORMAL or InputType.TYPE_TEXT_FLAG_MULTI_LINE
    }


internal val Context.sheetFieldTitleTextAppearance get() =
    android.R.style.TextAppearance_Material_Small
internal val Context.sheetFieldValueTextAppearance get() =
    android.R.style.TextAppearance_Material_Medium

internal val Context.sheetFieldTitleColor
    get() =
        textColor(TextColor.SLAVE)
/**
 * Disabled values use the same SLAVE color as titles.
 */
internal fun Context.sheetFieldValueColor(disabled: Boolean = false) =
    if (disabled) textColor(TextColor.SLAVE) else textColor(TextColor.MASTER)
/**
 * The placeholder is the SLAVE color at half alpha.
 */
internal val Context.sheetFieldValuePlaceholderColor
    get() =
        textColor(TextColor.SLAVE).withAlpha(0.5f)

/**
 * Both variants come from the STOP status color, and the transparent one halves its alpha.
 */
internal fun Context.sheetFieldFiredColor(transparent: Boolean = false) =
    statusColor(StatusColor.STOP).let {
        if (transparent) {
            it.withAlpha(0.5f)
        } else it
    }


/**
 * Returns pixels, with width as the horizontal inset and height as the vertical inset.
 */
internal val Context.sheetFieldLayoutBoundsInsets: Size get() =
    dpToPx((this as SceneContext).metric.sheetFieldLayoutBoundsInsets)
internal val Context.sheetFieldLayoutValueSpacing: Size get() =
    dpToPx((this as SceneContext).metric.sheetFieldLayoutValueSpacing)


/**
 * For example, NORMAL gives 12dp horizontally and 8dp vertically, while WIDE gives 16dp by 12dp.
 */
internal val Metric.sheetFieldLayoutBoundsInsets get() =
    when (this) {
        Metric.NORMAL -> DPSize(12f, 8f)
        Metric.WIDE -> DPSize(16f, 12f)
    }


internal val Metric.sheetFieldLayoutValueSpacing get() =
    when (this) {
        Metric.NORMAL -> DPSize(4f, 2f)
        Metric.WIDE -> DPSize(8f, 3f)

    }


internal fun View.setupSheetButtonPadding() {
    // Buttons get twice the field's vertical inset on both top and bottom
    (context as SceneContext).metric.sheetFieldLayoutBoundsInsets.run {
        // The getter builds a new DPSize on every call, so doubling it here changes no shared
        // value. For NORMAL this gives 12dp left and right and 16dp top and bottom.
        height *= 2
        DPInsets(width, height, width, height)
    }.let {
        // Each inset is converted from dp to pixels separately.
        setPadding(
            context.dpToPx(it.left), context.dpToPx(it.top),
            context.dpToPx(it.right), context.dpToPx(it.bottom)
        )
    }
}


internal fun AppCompatTextView.setupSheetCaptionAppearance() {
    ellipsize = TextUtils.TruncateAt.END
    setTextAppearance(android.R.style.TextAppearance_Material_Headline)
    setTextColor(context.textColor())
    // Captions use the plain field insets, while info and warning texts use the doubled button
    // padding.
    setPadding(context.sheetFieldLayoutBoundsInsets)
}


internal fun AppCompatTextView.setupSheetInfoAppearance() {
    gravity = Gravity.START
    ellipsize = TextUtils.TruncateAt.END
    setTextAppearance(android.R.style.TextAppearance_Material_Medium)
    setTextColor(context.textColor())
    setupSheetButtonPadding()
}


internal fun AppCompatTextView.setupSheetWarningAppearance() {
    gravity = Gravity.START
    ellipsize = TextUtils.TruncateAt.END
    setTextAppearance(android.R.style.TextAppearance_Material_Medium)
    setTextColor(context.statusColor(StatusColor.STOP))
    // This movement method passes taps to the ClickableSpans added by setSheetWarning. Without it
    // the links are colored but do nothing.
    movementMethod = LinkMovementMethod.getInstance()
    setupSheetButtonPadding()
}


// Turns <annotation link="..."> spans into clickable, highlighted links.
// The value is opened as a URI when it has a scheme, otherwise used as an intent action.
internal fun AppCompatTextView.setSheetWarning(value: CharSequence) {
    val builder = SpannableStringBuilder(value)
    // The builder copy keeps the spans of value, so annotation spans from the text can be found
    // here.
    val annotations = builder.getSpans(0, builder.length, Annotation::class.java)

    // Text without annotations is set as given, with no copying.
    if (annotations.isEmpty()) {
        text = value
    } else {
        // Spans are added to this copy, while positions are read from the builder. Both hold the
        // same characters, so the offsets match.
        SpannableString(builder).apply {
            annotations.forEach { annotation ->
                if (annotation.key == "link") {
                    builder.getSpanStart(annotation).also { start ->
                        builder.getSpanEnd(annotation).also { end ->
                            object : ClickableSpan() {
                                override fun onClick(view: View) {
                                    // A value with a scheme, such as "tel:123", opens with
                                    // ACTION_VIEW. A value that parses without a scheme, or that
                                    // fails to parse, is used as the intent action instead.
                                    with(annotation.value) {
                                        (toUriOrNull()?.let {
                                            if (it.scheme == null) null else it
                                        }?.let {
                                            Intent(Intent.ACTION_VIEW, it)
                                        } ?: Intent(this)).also {
                                            // runCatching swallows failures such as
                                            // ActivityNotFoundException, so an unhandled link does
                                            // nothing instead of crashing.
                                            runCatching { context.startActivity(it) }
                                        }
                                    }
                                }
                            }.apply { setSpan(this, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

                            // The link is drawn in the default status color over the same range as
                            // the click span.
                            setSpan(
                                ForegroundColorSpan(context.statusColor()),
                                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                }
            }
        }.also { text = it }
    }
}


internal fun createSheetDatePicker(parent: ViewGroup): DatePicker {
    // With attachToRoot set to false, the parent only supplies layout params and the caller must
    // add the view. The cast assumes the layout's root is a DatePicker.
    return LayoutInflater.from(parent.context).inflate(R.layout.sheet_date_picker, parent, false)
            as DatePicker
}
