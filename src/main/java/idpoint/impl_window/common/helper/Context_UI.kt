/*
 * Exposes the app's UI alternative, icon, logos and colours, all read from the UIContext that the
 * application context supplies.
 */
package idpoint.impl_window.common.helper

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import idpoint.impl_window.common.common.UIContext
import idpoint.impl_window.common.common.UIContextHost
import idpoint.impl_window.common.common.UserInterfaceAlternative

val Context.ui: UserInterfaceAlternative
	get() = uicontext.ui

val Context.appIcon: Drawable
	get() = ContextCompat.getDrawable(this, uicontext.appIconId)!!

val Context.appLogo: Drawable
	get() = ContextCompat.getDrawable(this, uicontext.appLogoId)!!

val Context.appLogoWithTitle: Drawable
	get() = ContextCompat.getDrawable(this, uicontext.appLogoWithTitleId)!!

val Context.brandColor: Int
	get() = ContextCompat.getColor(this, uicontext.brandColorId)

val Context.actionColor: Int
	get() = ContextCompat.getColor(this, uicontext.actionColorId)

val Context.doneColor: Int
	get() = ContextCompat.getColor(this, uicontext.doneColorId)

/**
 * Casts applicationContext to UIContextHost, so every accessor above throws if the application
 * does not implement it.
 */
private val Context.uicontext: UIContext
	get() = (applicationContext as UIContextHost).context
