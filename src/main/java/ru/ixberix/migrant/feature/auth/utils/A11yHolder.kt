/*
 * A11yHolder pairs a display text with an optional accessibility description, both as StringHolder
 * values, so a TextView can bind the two together.
 */
package ru.ixberix.migrant.feature.auth.utils

import androidx.annotation.StringRes

import ru.ixberix.migrant.utils.StringHolder

class A11yHolder(
    val text: StringHolder,
    val contentDescription: StringHolder? = null
) {
    /**
     * Builds from resource ids; a null description id gives a null description.
     */
    constructor(
        @StringRes
        textResId: Int,
        @StringRes
        contentDescriptionResId: Int? = null
    ) : this(
        StringHolder(textResId),
        contentDescriptionResId?.let { StringHolder(it) }
    )
}
