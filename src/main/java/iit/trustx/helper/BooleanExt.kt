/*
 * Maps a Boolean to a View visibility constant, using GONE rather than INVISIBLE for hidden.
 */
package iit.trustx.helper

import android.view.View

val Boolean.visibility: Int get() = if (this) View.VISIBLE else View.GONE

val Boolean.notVisibility: Int get() = if (this) View.GONE else View.VISIBLE
