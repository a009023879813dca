/*
 * One language row: code is reported on click, and isChecked sets the checkbox.
 */
package ru.ixberix.migrant.feature.language.ui

data class LanguagesListItem(
    val code: String,
    val title: String,
    val img: String,
    val isChecked: Boolean
)
