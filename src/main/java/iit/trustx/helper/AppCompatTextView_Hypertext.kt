/*
 * Turns Annotation spans with the key href into clickable, link-coloured ranges that pass the
 * annotation's value to a callback, and turns on link navigation for the text view.
 */
package iit.trustx.helper

import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

internal fun AppCompatTextView.setHypertext(hypertext: CharSequence?,
											linkHandler: (String) -> Unit) {
	// Null, empty or unstyled text is shown as it is, and the link movement method is cleared so
	// that an earlier link setup does not linger.
	if(hypertext == null || hypertext.isEmpty() || hypertext !is Spanned) {
		setText(hypertext)
		movementMethod = null
		return
	}
	val spannableString = SpannableString.valueOf(hypertext)
	val type = Annotation::class.java
	for(annotation in spannableString.getSpans(0, spannableString.length, type)) {
		if(annotation.key != "href") continue
		val start = spannableString.getSpanStart(annotation)
		val end = spannableString.getSpanEnd(annotation)
		val clickableSpan = object: ClickableSpan() {
			override fun onClick(link: View) {
				linkHandler(annotation.value)
			}
		}
		// Links take the view's default link text colour, and both spans cover exactly the
		// annotated range.
		val colorSpan = ForegroundColorSpan(linkTextColors.defaultColor)
		val spanningFlags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
		spannableString.setSpan(clickableSpan, start, end, spanningFlags)
		spannableString.setSpan(colorSpan, start, end, spanningFlags)
	}
	setText(spannableString)
	movementMethod = LinkMovementMethod.getInstance()
}
