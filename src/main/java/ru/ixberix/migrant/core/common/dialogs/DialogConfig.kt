/*
 * Describes a dialog: getDialog builds it for a Context, and Dialog() defaults to drawing nothing.
 */
package ru.ixberix.migrant.core.common.dialogs

import android.content.Context
import androidx.appcompat.app.AppCompatDialog
import androidx.compose.runtime.Composable

interface DialogConfig {

    fun getDialog(context: Context): AppCompatDialog

    @Composable
    fun Dialog() {
    }
}
