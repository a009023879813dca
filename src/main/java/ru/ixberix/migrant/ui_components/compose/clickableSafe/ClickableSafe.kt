/*
 * Drops repeated clicks that come within an interval of the last accepted one, for classic Views
 * and for Compose. Each entry point routes clicks through a SingleClickManagerImpl, which holds
 * the last accepted time, and Compose callers keep it across recompositions with remember.
 */
package ru.ixberix.migrant.ui_components.compose.clickableSafe

import android.view.View
import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.semantics.Role

const val DEFAULT_INTERVAL: Int = 1000
const val INTERVAL_300: Int = 300

fun View.setOnSafeClickListener(
    defaultInterval: Int = DEFAULT_INTERVAL,
    clickListener: View.OnClickListener
) {
    // A new manager is made on each call, so setting it again on the same View replaces the
    // listener and restarts the throttle.
    val impl = SingleClickManagerImpl(defaultInterval)
    impl.setOnViewClick { clickListener.onClick(it) }
    setOnClickListener(impl)
}

@Composable
fun ClickableSafe(
    defaultInterval: Int = DEFAULT_INTERVAL,
    content: @Composable SingleClickManager.() -> Unit
) {
    // remember has no key, so the same manager serves every recomposition and a later
    // defaultInterval is not applied.
    val impl = remember { SingleClickManagerImpl(defaultInterval) }
    impl.content()
}

@Suppress("ModifierFactoryExtensionFunction")
fun Modifier.clickableSafe(
    defaultInterval: Int = DEFAULT_INTERVAL,
    interactionSource: MutableInteractionSource = MutableInteractionSource(),
    indication: Indication? = null,
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit
): Modifier = composed(
    inspectorInfo = {
        name = "clickable"
        properties["enabled"] = enabled
        properties["onClickLabel"] = onClickLabel
        properties["role"] = role
        properties["onClick"] = onClick
    },
) {
    val impl = remember { SingleClickManagerImpl(defaultInterval) }
    // The wrapper is rebuilt only when onClick changes, while the remembered manager keeps its
    // timing across those rebuilds.
    val onClickK = remember(impl, onClick) { { impl.onClick(onClick) } }
    Modifier.clickable(
        interactionSource = interactionSource,
        indication = indication,
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onClick = onClickK
    )
}
