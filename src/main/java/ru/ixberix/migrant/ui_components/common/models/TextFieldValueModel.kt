/*
 * Parcelable snapshot of field text, selection bounds and nullable composition bounds; the
 * defaults give empty text with the cursor at zero.
 */
package ru.ixberix.migrant.ui_components.common.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TextFieldValueModel(
    val text: String = "",
    val selectionStart: Int = 0,
    val selectionEnd: Int = 0,
    val compositionStart: Int? = null,
    val compositionEnd: Int? = null
): Parcelable
