/*
 * Builds a ColorStateList from state-set to color pairs, keeping their order, which decides
 * matching precedence.
 */
package iit.trustx.helper

import android.content.res.ColorStateList

fun colorStateListOf(
    vararg mapping: Pair<IntArray, Int>,
): ColorStateList {
    val (states, colors) = mapping.unzip()

    return ColorStateList(states.toTypedArray(), colors.toIntArray())
}
