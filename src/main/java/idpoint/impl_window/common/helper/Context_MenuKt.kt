/*
 * Loads menu icons from drawable resources and tints each one with the theme's action menu text
 * color, so the checkmark and the blank placeholder share that color.
 */
package idpoint.impl_window.common.helper

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue

import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import idpoint.impl_window.R

/**
 *	Иконка галочки для меню.
 */
fun Context.getMenuCheckmark() : Drawable =
	prepareActionDrawable ( R.drawable.ic_checkmark )

/**
 *	Пустая иконка для меню.
 */
fun Context.getMenuEmpty() : Drawable =
	prepareActionDrawable ( R.drawable.ic_empty )

/**
 *	Загрузка иконки с учетом цвета.
 *	@param id Идентификатор иконки.
 */
fun Context.prepareActionDrawable ( @DrawableRes id : Int ) : Drawable =
	AppCompatResources.getDrawable ( this, id )!!.apply {
		// The attribute is resolved with references followed, and resourceId is then read as a
		// color resource, so the theme must point this attribute at a color resource.
		val value = TypedValue ()
		theme.resolveAttribute ( android.R.attr.actionMenuTextColor, value, true )
		setTint ( ContextCompat.getColor ( this@prepareActionDrawable, value.resourceId ) )
	}
