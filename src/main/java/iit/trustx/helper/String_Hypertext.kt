/*
 * Turns text containing anchor tags written as <a href="..."> into a span-annotated CharSequence.
 * toHypertext scans left to right for each tag, keeps its inner title and attaches an Annotation
 * span named href that carries the quoted URL. The bounded indexOf and isValidForUrl helpers feed
 * its checks. Tags that fail a check are copied through unchanged, and if no tag qualifies the
 * receiver itself is returned.
 */
package iit.trustx.helper

import android.text.Annotation
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.core.text.toSpanned

/**
 * Given:
 * ```
 * <a href="https://page.example">Open browser</a> to complete the transaction.
 * ```
 * Return a `CharSequence` with hypertext representation if available:
 * ```
 * Open browser to complete the transaction.
 * ```
 * with an [android.text.Annotation] span with name:`href` and value:`https://page.example`
 * */
fun CharSequence.toHypertext(): CharSequence {
    // Marks the first character not yet copied into stringBuilder; each pass that finds a complete
    // tag moves it to just past the closing </a>.
    var cursorStartDeserialize = 0
    // Set only once a valid link is found. Until then the builder's content is discarded, so text
    // without a valid link comes back as the same object.
    var isStringBuilderNeeded = false
    val stringBuilder = SpannableStringBuilder()

    while (cursorStartDeserialize < length) {
        // A missing <a, its closing >, or a later </a> ends the scan. The remaining tail is
        // appended only if the builder will be returned.
        val currentStartLink = this.indexOf("<a", cursorStartDeserialize)
        if (currentStartLink < 0) {
            if (isStringBuilderNeeded) {
                stringBuilder.append(this, cursorStartDeserialize, length)
            }
            break
        }
        val endOpen = this.indexOf('>', currentStartLink)
        if (endOpen < 0) {
            if (isStringBuilderNeeded) {
                stringBuilder.append(this, cursorStartDeserialize, length)
            }
            break
        }
        val endLink = this.indexOf("</a>", endOpen)
        if (endLink < 0) {
            if (isStringBuilderNeeded) {
                stringBuilder.append(this, cursorStartDeserialize, length)
            }
            break
        }

        val endFinalLink = endLink + "</a>".length

        val keyStartOffset = currentStartLink + "<a".length
        // The = must lie between <a and >, so an = in the title is not taken for it. For example,
        // <a>x=y</a> has no key and is copied verbatim.
        val indexOfEqualSign = this.indexOf('=', keyStartOffset, endOpen)
        if (indexOfEqualSign < 0) {
            stringBuilder.append(this, cursorStartDeserialize, endFinalLink)
            cursorStartDeserialize = endFinalLink
            continue
        }
        // Whitespace around the key is trimmed, so <a href = "u"> passes. Any other attribute
        // placed before href makes this key differ from href.
        val key = this.subSequence(startIndex = keyStartOffset, endIndex = indexOfEqualSign).trim()
        if (key != "href") {
            stringBuilder.append(this, cursorStartDeserialize, endFinalLink)
            cursorStartDeserialize = endFinalLink
            continue
        }
        val valueOffset = indexOfEqualSign + 1
        val value = this.subSequence(startIndex = valueOffset, endIndex = endOpen).trim()
        // The value must be at least two characters long and wrapped in double quotes; only the
        // text between the quotes is checked as a URL.
        if (value.length < 2) {
            stringBuilder.append(this, cursorStartDeserialize, endFinalLink)
            cursorStartDeserialize = endFinalLink
            continue
        }
        if (value[0] != '"' || value[value.length - 1] != '"') {
            stringBuilder.append(this, cursorStartDeserialize, endFinalLink)
            cursorStartDeserialize = endFinalLink
            continue
        }

        val url = value.subSequence(
            startIndex = 1, //skip first \"
            endIndex = value.length - 1) //skip last \"
            .takeIf { it.isValidForUrl() }
        // A URL containing any forbidden character, such as a space, leaves the whole tag as
        // literal text.
        if (url == null) {
            stringBuilder.append(this, cursorStartDeserialize, endFinalLink)
            cursorStartDeserialize = endFinalLink
            continue
        }

        isStringBuilderNeeded = true
        // The text before the tag goes in first, then the cursor jumps past </a>, so the tag
        // markup never reaches the output.
        stringBuilder.append(this, cursorStartDeserialize, currentStartLink)
        cursorStartDeserialize = endFinalLink

        val urlPrependTitleStart = endOpen + 1 /** add 1 for skiping > */
        // An empty title, as in <a href="u"></a>, adds no text and gets no span, so that link
        // disappears from the result.
        if (urlPrependTitleStart != endLink) {
            val place = stringBuilder.length
            stringBuilder.append(
                this,
                urlPrependTitleStart,
                endLink // stop before the closing </a>
            )
            val placeAnotherBound = stringBuilder.length
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later from extending the link span.
            stringBuilder.setSpan(
                Annotation("href", url.toString()),
                place,
                placeAnotherBound,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
        continue
    }

    return if (isStringBuilderNeeded) stringBuilder.toSpanned() else this
}

/** Index of [char] in the range [startIndex] until [endIndex], or -1 if absent. */
private fun CharSequence.indexOf(char: Char, startIndex: Int, endIndex: Int): Int {
    // Searches from startIndex inclusive to endIndex exclusive; an empty range returns -1.
    for (index in startIndex until endIndex) {
        if (this[index] == char) return index
    }
    return -1
}

/**
 * True when no character is an angle bracket, brace, pipe, backslash, double quote, caret,
 * backtick, newline, carriage return, tab or space. An empty sequence passes.
 */
private fun CharSequence.isValidForUrl(): Boolean =
    indices.find {
        this[it] in "<>{}|\\\"^`\n\r\t "
    }.let {
        it == null
    }
