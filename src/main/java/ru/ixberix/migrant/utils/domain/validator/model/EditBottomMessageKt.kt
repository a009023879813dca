/*
 * Null-kind fallbacks: a null kind becomes HELPER or ERROR respectively.
 */
@file:JvmName("EditBottomMessageKt")

package ru.ixberix.migrant.utils.domain.validator.model

fun EditBottomMessageType?.orHelper() = this ?: EditBottomMessageType.HELPER
fun EditBottomMessageType?.orError() = this ?: EditBottomMessageType.ERROR
