/*
 * Factory helpers build StringHolder variants from resource ids, plural quantities or literal
 * text, and a TextView extension shows any TextProvider.
 */
@file:JvmName("TextProviderKt")

package ru.ixberix.migrant.utils

import android.content.Context
import android.widget.TextView
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

fun TextProvider.getText(context: Context) = getText(context.resources)

fun StringHolder(@StringRes resId: Int): StringHolder = StringHolder.Resource(resId)
/**
 * The varargs are copied into a list, so data class equality compares the arguments by content.
 */
fun StringHolder(@StringRes resId: Int, vararg args: Any): StringHolder =
    StringHolder.Resource(resId, args.toList())

fun PluralsHolder(
    @PluralsRes resId: Int,
    quantity: Int,
    vararg args: Any,
): StringHolder = StringHolder.Plurals(
    resId,
    quantity,
    args.toList(),
)

fun StringHolder(text: CharSequence): StringHolder = StringHolder.Text(text)

fun CharSequence.toStringHolder(): StringHolder = StringHolder(this)

fun @receiver:StringRes Int.toStringHolder(): StringHolder = StringHolder(this)

/**
 * Null clears the view's text, while a ClickableTextHolder is skipped and the current text stays.
 */
fun TextView.setText(value: TextProvider?) {
    // ClickableTextHolder здесь не устанавливается
    if (value !is ClickableTextHolder) {
        setText(value?.getText(resources))
    }
}
