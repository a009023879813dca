/*
 * Receives a tapped span's index and displayed text; usable as a lambda.
 */
package ru.ixberix.migrant.ui_components.common.htmlSpannable.clickHandlers

fun interface SpannableTextClickListener : SpannableClickListener {

    fun onSpanClick(index: Int, textValue: String)
}
