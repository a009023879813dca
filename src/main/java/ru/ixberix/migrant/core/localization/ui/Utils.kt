/*
 * Maps language codes to flag drawables and turns HTML links in a TextView into clickable,
 * recolored spans that report the link's index. The drawable lookup is a chain: a
 * LanguageDomainModel delegates to its LangCode, which delegates to its code string, where the
 * match is done. setClickableHtml re-parses the view's current text as HTML, so it has to run
 * after that text is set.
 */
package ru.ixberix.migrant.core.localization.ui

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

import ru.ixberix.migrant.core.localization.R
import ru.ixberix.migrant.core.localization.domain.LangCode
import ru.ixberix.migrant.core.localization.domain.LanguageDomainModel

@DrawableRes
fun LanguageDomainModel.defaultLangImageResource(): Int? {
    return langCode.defaultLangImageResource()
}

@DrawableRes
fun LangCode.defaultLangImageResource(): Int? {
    return code.defaultLangImageResource()
}

@DrawableRes
fun String.defaultLangImageResource(): Int? {
    // Lowercasing makes "RU" and "ru" pick the same drawable; any code not listed yields null, so
    // callers must handle a missing flag.
    return when (this.lowercase()) {
        "uz" -> R.drawable.uz
        "tg" -> R.drawable.tg
        "ru" -> R.drawable.ru
        "ky" -> R.drawable.ky
        "kk" -> R.drawable.kk
        "en" -> R.drawable.en
        "hy" -> R.drawable.hy
        else -> null
    }
}

/**
 * Заменяет ссылки на ссылки с полученным [linkColor].
 *
 * Обратите внимание, что [onClick] получает номер ссылки, номер первой ссылки
 * равен 0.
 *
 */
fun TextView.setClickableHtml(
    @ColorInt linkColor: Int = ContextCompat.getColor(
        context,
        ru.obvera.uikit.R.color.blue
    ),
    underline: Boolean = false,
    onClick: (Int) -> Unit
) {
    // The text is flattened to a plain string and re-parsed as HTML, so any spans already on the
    // view are lost; blank text leaves the view and its movement method untouched.
    val text = text.toString()
    if (text.isNotBlank()) {
        val spanned = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
        val spanText = SpannableString(spanned)
        // The index onClick receives is the span's position in the array getSpans returns; each
        // URLSpan is swapped for a ClickableSpan over the same range, so tapping calls onClick
        // instead of opening the URL.
        spanText.getSpans(0, spanText.length, URLSpan::class.java)
            .forEachIndexed { index, urlSpan ->
                val start = spanText.getSpanStart(urlSpan)
                val end = spanText.getSpanEnd(urlSpan)
                urlSpan.url
                spanText.removeSpan(urlSpan)
                spanText.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            onClick(index)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.isUnderlineText = underline
                            ds.color = linkColor
                        }
                    },
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                if (underline) {
                    spanText.setSpan(
                        UnderlineSpan(),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                spanText.setSpan(
                    ForegroundColorSpan(linkColor),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        this.text = spanText
        // Without LinkMovementMethod the ClickableSpans would be drawn but would not receive taps.
        movementMethod = LinkMovementMethod.getInstance()
    }
}
