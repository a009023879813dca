/*
 * Single-method contract for anything that yields text from Android Resources.
 */
package ru.ixberix.migrant.utils

import android.content.res.Resources

fun interface TextProvider {
    fun getText(resources: Resources): CharSequence
}
