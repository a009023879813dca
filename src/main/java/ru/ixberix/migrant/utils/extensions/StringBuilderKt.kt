/*
 * Appends to the builder only when value is neither null nor empty. A null divider, prefix or
 * postfix becomes EMPTY_STRING in the format arguments, and a non-null one gets a space on its
 * inner side.
 */
package ru.ixberix.migrant.utils.extensions

fun StringBuilder.safeAppend(
    value: String?,
    prefix: String? = null,
    postfix: String? = null,
    divider: Char? = ','
) {
    if (!value.isNullOrEmpty()) {
        append(
            String.format(
                "",
                divider?.let { "$it " } ?: EMPTY_STRING,
                prefix?.let { "$it " } ?: EMPTY_STRING,
                value,
                postfix?.let { " $it" } ?: EMPTY_STRING
            )
        )
    }
}
