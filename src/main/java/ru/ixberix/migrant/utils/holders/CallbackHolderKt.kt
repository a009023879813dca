/*
 * Wraps zero-, one- and two-argument lambdas as CallbackHolder, handing the lambda and any
 * supplied arguments to a matching holder class.
 */
@file:JvmName("CallbackHolderKt")

package ru.ixberix.migrant.utils.holders

fun (() -> Unit).callbackHolder(): CallbackHolder = Function0CallbackHolder(this)

fun <T> ((T) -> Unit).callbackHolder(data: T): CallbackHolder = Function1CallbackHolder(data, this)

fun <T1, T2> ((T1, T2) -> Unit).callbackHolder(
    data1: T1,
    data2: T2
): CallbackHolder = Function2CallbackHolder(data1, data2, this)
