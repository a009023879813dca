/*
 * Maps each text role to a fixed Material text appearance style from the Android platform, the
 * same for every Context.
 */
package idpoint.impl_window.common.helper

import android.content.Context

val Context.captionTextAppearance: Int
	get() = android.R.style.TextAppearance_Material_Widget_Toolbar_Title

val Context.titleTextAppearance: Int
	get() = android.R.style.TextAppearance_Material_Medium

val Context.headTextAppearance: Int
	get() = android.R.style.TextAppearance_Material_Headline

val Context.bodyTextAppearance: Int
	get() = android.R.style.TextAppearance_Material_Small

val Context.buttonTextAppearance: Int
	get() = android.R.style.TextAppearance_Material_Widget_Button_Inverse
