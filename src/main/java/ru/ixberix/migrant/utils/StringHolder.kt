/*
 * Holds text that is turned into a CharSequence only when Resources are passed in, so a holder can
 * be built without a Context and shown later. Resource and Plurals first render any TextProvider
 * arguments, which lets holders nest inside format arguments.
 */
package ru.ixberix.migrant.utils

import android.content.res.Resources

sealed interface StringHolder : TextProvider {

    data class Resource(val resId: Int, val args: List<Any> = emptyList()) : StringHolder {
        override fun getText(resources: Resources): CharSequence = if (args.isEmpty()) {
            resources.getText(resId)
        } else {
            // Nested providers become text here, and other arguments reach the format string
            // unchanged.
            val convertedArgs = args.map { if (it is TextProvider) it.getText(resources) else it }
            resources.getString(resId, *convertedArgs.toTypedArray())
        }
    }

    data class Text(val text: CharSequence) : StringHolder {
        override fun getText(resources: Resources): CharSequence = text
    }

    data class Plurals(
        val resId: Int,
        val quantity: Int,
        val args: List<Any> = emptyList(),
    ) : StringHolder {
        override fun getText(resources: Resources): String = if (args.isEmpty()) {
            resources.getQuantityString(resId, quantity)
        } else {
            val convertedArgs = args.map { if (it is TextProvider) it.getText(resources) else it }
            resources.getQuantityString(resId, quantity, *convertedArgs.toTypedArray())
        }
    }

}
