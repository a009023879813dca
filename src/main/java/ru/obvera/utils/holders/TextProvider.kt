/*
 * Defines the one operation text holders share: resolving text from Resources.
 */
package ru.obvera.utils.holders

import android.content.res.Resources

interface TextProvider {
    fun getText(resources: Resources): CharSequence
}
