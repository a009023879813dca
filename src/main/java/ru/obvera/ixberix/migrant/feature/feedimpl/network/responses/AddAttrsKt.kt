/*
 * Gives any List<AddAttr> the same first-match name lookup, callable from Java as AddAttrsKt.
 */
@file:JvmName("AddAttrsKt")

package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses

fun List<AddAttr>.getAttrByName(name: String): AddAttr? {
    for (i in 0..size -1) {
        val attr = get(i)
        if (attr.name == name) return attr
    }
    return null
}

fun List<AddAttr>.getAttrValue(name: String): String? {
    val attr = getAttrByName(name)
    // Value is non-null, so null here means no attribute had that name.
    return attr?.value
}
