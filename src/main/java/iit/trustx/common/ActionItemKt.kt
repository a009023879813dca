/*
 * Shortcuts that wrap a single button in a one-element Buttons list.
 */
@file:JvmName("ActionItemKt")

package iit.trustx.common

import android.graphics.drawable.Drawable
import android.view.View

fun actionItemButtonOf(title: String, icon: Drawable, handler: (View) -> Unit): ActionItem =
    ActionItem.Buttons(listOf(ActionItem.Button(title, icon, handler)))

/**
 * The no-argument handler is wrapped in a lambda that ignores the clicked View.
 */
fun actionItemButtonOf(title: String, icon: Drawable, handler: () -> Unit): ActionItem =
    ActionItem.Buttons(listOf(ActionItem.Button(title, icon, { handler() })))
