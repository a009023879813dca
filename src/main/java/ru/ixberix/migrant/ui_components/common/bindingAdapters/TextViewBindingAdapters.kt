/*
 * Binding adapters that fill a TextView from markup, dates, file sizes and resource ids, and set
 * its compound drawables and text color. The spannable adapters all end in
 * bindSpannableWithCustomization, which parses the string with HtmlSpanner. When
 * CustomSpannableTags finds the text and listener suited to a tag, it registers a
 * ClickableTagHandler or LinkableTagHandler, then installs a touch movement method so those spans
 * get taps. applySpanClickListener reuses the view's current text as that markup, so the text must
 * already be set when it runs. Most other adapters skip null or non-positive input and leave the
 * view as it was, while textColorOrDefault falls back to a default color instead.
 */
package ru.ixberix.migrant.ui_components.common.bindingAdapters

import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.databinding.BindingAdapter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import net.nightwhistler.htmlspanner.HtmlSpanner
import ru.ixberix.migrant.ui_components.common.formatters.FileFormatter
import ru.ixberix.migrant.ui_components.common.htmlSpannable.CustomSpannableTags
import ru.ixberix.migrant.ui_components.common.htmlSpannable.clickHandlers.SpannableClickListener
import ru.ixberix.migrant.ui_components.common.htmlSpannable.clickHandlers.SpannableLinkClickListener
import ru.ixberix.migrant.ui_components.common.htmlSpannable.clickHandlers.SpannableTextClickListener
import ru.ixberix.migrant.ui_components.common.htmlSpannable.movementMethods.LinkTouchMovementMethod
import ru.ixberix.migrant.ui_components.common.htmlSpannable.tagHandlers.ClickableTagHandler
import ru.ixberix.migrant.ui_components.common.htmlSpannable.tagHandlers.LinkableTagHandler
import ru.obvera.uikit.R

/**
 * Wraps the lambda in a SpannableTextClickListener and rebinds the view's current text through the
 * two-argument String overload, so taps on spans report their index and text to the lambda.
 */
@BindingAdapter("spannableClick")
fun TextView.applySpanClickListener(listener: (index: Int, textValue: String) -> Unit) {
    bindSpannable(
        this.text.toString(),
        object : SpannableTextClickListener {
            override fun onSpanClick(index: Int, textValue: String) {
                listener(index, textValue)
            }
        }
    )
}

@BindingAdapter("spannableText", "spannableClickListener", requireAll = false)
fun TextView.bindSpannable(textValue: String?, clickListener: SpannableClickListener?) {
    // Nothing happens unless both text and listener are bound, and the view keeps its previous
    // text.
    textValue ?: return
    clickListener ?: return

    // Underlining is on only when the text and listener don't qualify for the CLICKABLE tag, so
    // the ClickableTagHandler case gets false and every other case gets true.
    val isUnderlinedText = !CustomSpannableTags.CLICKABLE.isSuitable(textValue, clickListener)
    bindSpannableWithCustomization(
            textValue,
            clickListener,
            R.color.blue,
            ru.ixberix.migrant.ui_components.R.color.text_color_span_pressed,
            isUnderlinedText
    )
}

@BindingAdapter("spannableTextRes", "spannableClickListenerRes", "isTherePunctuationMark", requireAll = false)
fun TextView.bindSpannable(textResource: Int?, clickListener: SpannableClickListener?, isTherePunctuationMark: Boolean = false) {
    // A null resource id does nothing, and a null listener makes bindSpannableWithCustomization
    // leave the view untouched after the string is loaded.
    textResource?.let {
        // The id must name an existing string resource, otherwise getString throws
        // Resources.NotFoundException.
        val text = resources.getString(it)
        val isUnderlinedText = !CustomSpannableTags.CLICKABLE.isSuitable(text, clickListener)
        bindSpannableWithCustomization(
                text,
                clickListener,
                R.color.blue,
                ru.ixberix.migrant.ui_components.R.color.text_color_span_pressed,
                isUnderlinedText,
                isTherePunctuationMark
        )
    }
}

@BindingAdapter("spannableText", "spannableClickListener", "onLineUnderTextIsPresence", requireAll = false)
fun TextView.bindSpannable(textValue: String?, clickListener: SpannableClickListener?, isUnderlined: Boolean) {
    bindSpannableWithCustomization(
            textValue,
            clickListener,
            R.color.blue,
            ru.ixberix.migrant.ui_components.R.color.text_color_span_pressed,
            isUnderlined
    )
}

/**
 * normalColor and pressedColor are color resource ids, resolved to color ints with
 * ContextCompat.getColor, and isTherePunctuationMark reaches only the clickable handler.
 */
fun TextView.bindSpannableWithCustomization(
        textValue: String?,
        clickListener: SpannableClickListener?,
        normalColor: Int,
        pressedColor: Int,
        isUnderlined: Boolean,
        isTherePunctuationMark: Boolean = false
) {
    if (clickListener != null && textValue != null) {
        val htmlSpanner = HtmlSpanner()
        // The CLICKABLE check comes first, so if text and listener suit both tags only the
        // clickable handler is registered; when neither suits, the text is still parsed as HTML
        // with no custom handlers.
        if (CustomSpannableTags.CLICKABLE.isSuitable(textValue, clickListener)) {
            htmlSpanner.registerHandler(
                    CustomSpannableTags.CLICKABLE.tag,
                    ClickableTagHandler(
                            (clickListener as SpannableTextClickListener), //проверка на safe cast выше
                            ContextCompat.getColor(context, normalColor),
                            ContextCompat.getColor(context, pressedColor),
                            isUnderlined,
                            isTherePunctuationMark
                    )
            )
        } else if ((CustomSpannableTags.LINKABLE.isSuitable(textValue, clickListener))) {
            htmlSpanner.registerHandler(
                    CustomSpannableTags.LINKABLE.tag,
                    LinkableTagHandler(
                            (clickListener as SpannableLinkClickListener), //проверка на safe cast выше
                            ContextCompat.getColor(context, normalColor),
                            ContextCompat.getColor(context, pressedColor),
                            isUnderlined
                    )
            )
        }

        text = htmlSpanner.fromHtml(textValue)
        // A transparent highlight stops the TextView painting its default selection color over a
        // span while it is pressed.
        highlightColor = Color.TRANSPARENT
        // Clickable spans only receive taps when the TextView has a movement method that
        // dispatches touches to them, and this one is installed on every call.
        movementMethod = LinkTouchMovementMethod()
    }
}

@BindingAdapter("htmlSpannableText", requireAll = false)
fun TextView.htmlSpannableText(textValue: String?) {
    textValue?.let {
        // HtmlSpanner runs with no custom handlers and the movement method is left unchanged, so
        // spans render but no click handling is added here.
        text = HtmlSpanner().fromHtml(textValue)
    }
}

@BindingAdapter("htmlText")
fun TextView.bindHtmlSpannable(textValue: String?) {
    textValue?.let {
        // Legacy mode separates block elements with blank lines, and LinkMovementMethod lets URL
        // spans from anchor tags open on tap.
        text = HtmlCompat.fromHtml(textValue, HtmlCompat.FROM_HTML_MODE_LEGACY)
        movementMethod = LinkMovementMethod.getInstance()
    }
}

@BindingAdapter("drawableStart")
fun TextView.bindDrawableStart(resId: Int) {
    // Zero or negative ids are ignored, and a positive id replaces all four compound drawables,
    // clearing the top, end and bottom ones.
    if (resId > 0) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0)
    }
}

@BindingAdapter("drawableTop")
fun TextView.bindDrawableTop(resId: Int) {
    if (resId > 0) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, resId, 0, 0)
    }
}

@BindingAdapter("drawableEnd")
fun TextView.bindDrawableEnd(resId: Int) {
    // Uses the non-relative setter, so this drawable goes on the right even in a right-to-left
    // layout, and it clears the left, top and bottom drawables.
    if (resId > 0) {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0)
    }
}

@BindingAdapter("date", "patternTo", requireAll = false)
fun TextView.bindDateByPattern(date: Date?, patternTo: String?) {
    // A null date leaves the text unchanged, and without patternTo the date becomes a zero-padded
    // day and month and a four-digit year joined by dots, in the device's default locale.
    date ?: return
    this.text = SimpleDateFormat(
        patternTo ?: "dd.MM.yyyy",
        Locale.getDefault()
    ).format(date)
}

@BindingAdapter("fileSize")
fun TextView.bindFileSize(fileSize: Long?) {
    // A null size leaves the previous text in place.
    fileSize ?: return
    text = FileFormatter.formatFileSize(context.resources, fileSize)
}

@BindingAdapter("android:textColor")
fun TextView.bindTextColor(res: Int?) {
    // The value is treated as a color resource id, not a color int, and null or non-positive ids
    // keep the current color.
    res?.let {
        if (res > 0) setTextColor(ContextCompat.getColor(context, res))
    }
}

@BindingAdapter("textColorOrDefault", "defaultColor", requireAll = false)
fun TextView.bindTextColorOrDefault(res: Int?, @ColorRes defaultColorRes: Int = ru.ixberix.migrant.ui_components.R.color.white_rtl) {
    // A null or non-positive res falls back to defaultColorRes, so a bound value of 0 shows the
    // default color.
    this.setTextColor(
        ContextCompat.getColor(
            this.context,
            if (res != null && res > 0) res else defaultColorRes
        )
    )
}
