/*
 * String lookups on Resources taken from an injected Provider, which is fetched again on each
 * call.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.utils.extensions

import android.content.res.Resources

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

import javax.inject.Provider

fun Provider<Resources>.getString(@StringRes stringResource: Int): String {
    return get().getString(stringResource)
}

fun Provider<Resources>.getString(@StringRes stringResource: Int, vararg formatArgs: String): String {
    return get().getString(stringResource, *formatArgs)
}

fun Provider<Resources>.getQuantityString(
    @PluralsRes stringResource: Int,
    quantity: Int,
): String {
    // The quantity serves as both the plural selector and the format argument, so quantity 5 picks
    // the plural form and fills its placeholder with 5.
    return get().getQuantityString(stringResource, quantity, quantity)
}
