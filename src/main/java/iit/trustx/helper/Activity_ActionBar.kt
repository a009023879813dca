/*
 * Looks up the activity's appcompat action bar as a Toolbar and returns the first ImageView among
 * its first three children, or null when there is no Toolbar or none matches.
 */
package iit.trustx.helper

import android.view.View
import android.widget.ImageView
import androidx.appcompat.R
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import kotlin.math.min

internal val AppCompatActivity.actionBarLogoView: ImageView? get() {
	val toolbar = findViewById<View>(R.id.action_bar) as? Toolbar
	if(toolbar == null)
		return null
	val count = min(3, toolbar.childCount)
	for(i in 0..<count) {
		val uncertainLogoView: View = toolbar.getChildAt(i)
		val logoView: ImageView = uncertainLogoView as? ImageView? ?: continue
		return logoView
	}
	return null
}
