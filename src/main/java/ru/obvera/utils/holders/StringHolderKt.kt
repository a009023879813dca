/*
 * Offers constructor-like factories and extension converters for string holders, choosing the case
 * by argument type.
 */
@file:JvmName("StringHolderKt")

package ru.obvera.utils.holders

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

fun StringHolder(@StringRes resId: Int): StringHolder = StringHolder.Resource(resId)
/**
 * A call with only an id resolves to the non-vararg overload above, so both overloads yield an
 * empty argument list.
 */
fun StringHolder(@StringRes resId: Int, vararg args: Any): StringHolder = StringHolder.Resource(resId, args.toList())
fun PluralsHolder(@PluralsRes resId: Int, quantity: Int, vararg args: Any): StringHolder = StringHolder.Plurals(resId, quantity, args.toList())
fun StringHolder(text: CharSequence): StringHolder = StringHolder.Text(text)

fun CharSequence.toStringHolder() = StringHolder(this)
fun @receiver:StringRes Int.toStringHolder() = StringHolder(this)
