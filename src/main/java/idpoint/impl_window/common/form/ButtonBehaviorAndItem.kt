/*
 * Bundles a Behavior and a ButtonItem together as one immutable value.
 */
package idpoint.impl_window.common.form

import idpoint.impl_window.common.common.Behavior

data class ButtonBehaviorAndItem(
    val behavior: Behavior,
    val item: ButtonItem
)
