package idpoint.impl_window.common.fragment.scanning_passport_data

import android.content.Context
import android.graphics.drawable.Drawable
import idpoint.impl_window.common.helper.flashAutoActionDrawable
import idpoint.impl_window.common.helper.flashOffActionDrawable
import idpoint.impl_window.common.helper.flashOnActionDrawable

/**
 * Torch mode of the passport scanning camera: AUTO lets low light switch the torch on once, ON and
 * OFF are the user's explicit choices.
 */
enum class TorchState {
    AUTO,
    ON,
    OFF,
}

/**
 * The action-bar icon showing the torch mode.
 */
internal fun Context.torchStateIcon(state: TorchState): Drawable = when (state) {
    TorchState.AUTO -> flashAutoActionDrawable
    TorchState.ON -> flashOnActionDrawable
    TorchState.OFF -> flashOffActionDrawable
}
