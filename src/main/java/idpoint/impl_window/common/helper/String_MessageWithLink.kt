/*
 * Puts an Annotation span keyed "link", holding link, over the first occurrence of linkAnchor and
 * returns it as an immutable SpannedString. If the anchor does not occur, the string is returned
 * as it is.
 */
package idpoint.impl_window.common.helper

import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString

fun String.messageWithLink(link: String, linkAnchor: String): CharSequence {
    val index = indexOf(linkAnchor)
    return if (index >= 0) {
        SpannableString.valueOf(this).also {
            it.setSpan(
                Annotation("link", link),
                index,
                index + linkAnchor.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }.let { SpannedString.valueOf(it) }
    } else {
        this
    }
}
