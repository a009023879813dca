/*
 * Builds an IdNameApiModelUpper by running the given block on a new Builder and then calling
 * build, so any field the block leaves unset stays empty.
 */
@file:JvmName("IdNameApiModelUpperKt")

package ru.ixberix.migrant.feature.elapdata.data.network.model.archived_elaps

fun idNameApiModelUpperBuilder(
    action: IdNameApiModelUpper.Companion.Builder.() -> Unit
): IdNameApiModelUpper {
    val res = IdNameApiModelUpper.Companion.Builder()
    action(res)
    return res.build()
}
