package iit.trustx.helper

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment

/**
 * A View helper. Knows about a fragment to which the view belongs
 */
inline val View.fragment: Fragment? get() {
	// findFragment throws when the view is not hosted by a fragment; that case becomes null.
	return try {
		findFragment<Fragment>()
	} catch (t: Throwable) {
		null
	}
}

/**
 * A View helper. Knows about an activity into which the context (of the view) is wrapped
 */
fun Context.getActivity(): Activity? {
	var ctx: Context? = this
	// Walks base contexts until an Activity is found. It returns null once the chain reaches a
	// context that is not a wrapper.
	while (ctx is ContextWrapper) {
		if (ctx is Activity) {
			return ctx
		}
		ctx = ctx.baseContext
	}
	return null
}

fun View.getActivity(): Activity? = context.getActivity()
