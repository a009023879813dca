/*
 * Turns a translation template into styled text in three passes: plural markers are resolved from
 * counts, leftover brace placeholders are filled in, and link markers and bare URLs get clickable
 * spans. Each span reports a MarkerType, key and URL to the caller's callback. Link markers are
 * then cut down to their visible text, and the span is kept over that text.
 */
package ru.ixberix.gutranslationslibrary.ext

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import kotlin.text.MatchResult
import kotlin.text.Regex

/**
 * Plural markers look like {nounKey|one|few|many} and link markers look like [linkKey|text].
 */
internal fun String.formatPluralsAndLinks(
    counts: Map<String, Int> = emptyMap(),
    linkUrls: Map<String, String> = emptyMap(),
    placeholders: Map<String, String> = emptyMap(),
    placeholderTypes: Map<String, MarkerType> = emptyMap(),
    onClick: (type: MarkerType?, tag: String, url: String) -> Unit = { _, _, _ -> },
): CharSequence {

    // 1. Plurals
    val pluralsProcessed =
        Regex("\\{(noun\\w*)\\|([^\\|]+)\\|([^\\|]+)\\|([^\\|\\}]+)\\}").replace(this) { match ->
            handlePluralMatch(match, counts)
        }

    // 2. Placeholders
    val placeholdersProcessed =
        Regex("\\{([^\\}]+)\\}").replace(pluralsProcessed) { match ->
            val key = match.groupValues[1]

            // Unknown keys stay as written.
            placeholders[key] ?: match.value
        }

    // 3. Links parsing
    val string = SpannableString(placeholdersProcessed)
    // Matches either a link marker or a bare http, https or mailto URL up to the next whitespace.
    // The matches are kept as a list because they are walked twice.
    val matches = Regex("\\[(link\\w*)\\|([^\\|]+)\\]|\\b(https?://|mailto:)[^\\s]+").findAll(
        input = placeholdersProcessed,
    ).toList()
    matches.forEach { match ->
        handleLinkMatch(
            match = match,
            linkUrls = linkUrls,
            placeholders = placeholders,
            placeholderTypes = placeholderTypes,
            spannable = string,
            onMarkerClick = onClick,
        )
    }

    // Link markers show only their text.
    val result = SpannableStringBuilder(string)
    // The matches are walked from the end so that shortening one marker, for example [link1|Docs]
    // to Docs, leaves the offsets of earlier matches intact. Bare URLs have no group 2 and are
    // skipped.
    matches.asReversed().forEach { match ->
        val linkText = match.groups[2]?.value ?: return@forEach
        val start = match.range.first
        val end = match.range.last + 1
        // The spans are read before the replace and then set again over the shorter text.
        val spans = result.getSpans(start, end, ClickableSpan::class.java)
        result.replace(start, end, linkText)
        spans.forEach {
            result.setSpan(it, start, start + linkText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    return result
}

private fun handlePluralMatch(
    match: MatchResult,
    counts: Map<String, Int>,
): String {
    val countKey = match.groupValues[1]
    val forms = match.groupValues.drop(2)

    // Falls back to the shared noun count, then to 0.
    val count = counts[countKey] ?: counts["noun"] ?: 0

    // For example, 1 and 21 give 0; 2 and 24 give 1; 0, 5, 11 and 12 give 2. Negative counts give
    // 2 because Kotlin's remainder keeps the sign.
    val pluralForm = when {
        count % 10 == 1 && count % 100 != 11 -> 0
        count % 10 in 2..4 && count % 100 !in 12..14 -> 1
        else -> 2
    }

    return forms.getOrNull(pluralForm) ?: forms[0]
}

private fun handleLinkMatch(
    match: MatchResult,
    linkUrls: Map<String, String>,
    placeholders: Map<String, String>,
    placeholderTypes: Map<String, MarkerType>,
    spannable: SpannableString,
    onMarkerClick: (type: MarkerType?, tag: String, url: String) -> Unit,
) {
    val start = match.range.first
    val end = match.range.last + 1

    // Key of a [link|text] marker; absent for plain URLs
    val linkKey = match.groups[1]?.value
    val linkText = match.groupValues.getOrNull(2)
    // Markers missing from linkUrls get "#"; bare URLs use their own matched text.
    val url = if (linkKey != null) {
        linkUrls[linkKey] ?: "#"
    } else {
        match.value
    }

    // A bare URL reports INPUT_TEXT_LINK if any placeholderTypes value is INPUT_TEXT_LINK,
    // whatever its key, and TEXT otherwise.
    val marker = when {
        linkKey == null -> {
            val type = placeholderTypes.entries.firstOrNull {
                it.value == MarkerType.INPUT_TEXT_LINK
            }

            type?.value ?: MarkerType.TEXT
        }

        else -> MarkerType.LINK
    }

    // Clickable, blue and underlined span over the whole match
    spannable.setSpan(
        object : ClickableSpan() {
            override fun onClick(widget: View) {
                onMarkerClick.invoke(marker, linkKey ?: "", url)
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.BLUE
                ds.isUnderlineText = true
            }
        },
        start,
        end,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
    )
}

/**
 * Adds a trailing slash when it is missing, so api gives api/. Empty input stays empty.
 */
fun String.validateSpecificUrl(): String =
    if (isNotEmpty()) {
        when {
            endsWith("/") -> this
            else -> "$this/"
        }
    } else {
        this
    }
