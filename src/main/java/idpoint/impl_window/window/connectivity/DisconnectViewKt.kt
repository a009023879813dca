/*
 * Supplies the platform Material medium text appearance used for the disconnect message.
 */
@file:JvmName("DisconnectViewKt")

package idpoint.impl_window.window.connectivity

import android.content.Context

fun Context.getDisconnectLabelAppearance(): Int {
    return android.R.style.TextAppearance_Material_Medium
}
