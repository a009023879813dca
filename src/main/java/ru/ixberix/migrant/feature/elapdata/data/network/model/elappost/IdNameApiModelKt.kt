/*
 * Builds an IdNameApiModel by applying the given block to a fresh Builder, then calling build
 * once.
 */
@file:JvmName("IdNameApiModelKt")

package ru.ixberix.migrant.feature.elapdata.data.network.model.elappost

fun idNameApiModelBuilder(action: IdNameApiModel.Companion.Builder.() -> Unit): IdNameApiModel {
    val builder = IdNameApiModel.Companion.Builder()
    action.invoke(builder)
    return builder.build()
}
