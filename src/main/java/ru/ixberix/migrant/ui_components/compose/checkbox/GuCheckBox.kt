/*
 * Draws a labelled checkbox row: a Material Checkbox followed by a Callout label, centred
 * vertically. An inline CheckboxColors maps the enabled flag and ToggleableState to app colour
 * resources. Box and border colours animate while enabled and switch instantly while disabled. The
 * component keeps no state of its own: the caller owns checked and must feed back the value from
 * onCheckedChange for the box to change, and passing null leaves the checkbox with no click
 * handling.
 */
package ru.ixberix.migrant.ui_components.compose.checkbox

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxColors
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.dp

import ru.ixberix.migrant.ui_components.compose.text.Callout
import ru.ixberix.migrant.ui_components.compose.utils.ComponentPreview
import ru.obvera.uikit.R

/**
 * Every parameter has a default, so the preview annotation can render this with no arguments: an
 * unchecked box with an empty label.
 */
@ComponentPreview
@Composable
fun GuCheckBox(
    modifier: Modifier = Modifier,
    text: String = "",
    onCheckedChange: ((Boolean) -> Unit)? = null,
    checked: Boolean = false,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Drop the minimum touch target padding around the checkbox
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
            Checkbox(
                checked = checked,
                onCheckedChange = onCheckedChange,
                colors = object : CheckboxColors {
                    // The checkmark uses one colour for every state, enabled or disabled, and
                    // rememberUpdatedState keeps the returned State current if the resource value
                    // changes.
                    @Composable
                    override fun checkmarkColor(state: ToggleableState): State<Color> =
                        rememberUpdatedState(colorResource(id = R.color.white_text))

                    @Composable
                    override fun boxColor(enabled: Boolean, state: ToggleableState): State<Color> {
                        // Indeterminate is treated like On when enabled (both blue) but like Off
                        // when disabled (both blue_chateau), so a disabled checked box is the only
                        // case that shows gray_1 fill.
                        val target =
                            if (enabled) {
                                when (state) {
                                    ToggleableState.On, ToggleableState.Indeterminate -> colorResource(
                                        R.color.blue
                                    )
                                    ToggleableState.Off -> colorResource(R.color.white_card)
                                }
                            } else {
                                when (state) {
                                    ToggleableState.On -> colorResource(id = R.color.gray_1)
                                    ToggleableState.Indeterminate, ToggleableState.Off -> colorResource(
                                        id = R.color.blue_chateau
                                    )
                                }
                            }

                        // The duration depends on the state being entered: moving to Off fades
                        // over 100 ms, and moving to On or Indeterminate takes 50 ms. The disabled
                        // branch returns the target directly, so enabling or disabling the box
                        // snaps the colour without animation.
                        return if (enabled) {
                            animateColorAsState(
                                target,
                                tween(durationMillis = if (state == ToggleableState.Off) 100 else 50),
                                ""
                            )
                        } else {
                            rememberUpdatedState(target)
                        }
                    }

                    @Composable
                    override fun borderColor(enabled: Boolean, state: ToggleableState): State<Color> {
                        // The border is gray_1 whenever the box is disabled and also when it is
                        // enabled and Off, so only enabled On or Indeterminate shows a blue
                        // border.
                        val target =
                            if (enabled) {
                                when (state) {
                                    ToggleableState.On, ToggleableState.Indeterminate -> colorResource(
                                        R.color.blue
                                    )
                                    ToggleableState.Off -> colorResource(R.color.gray_1)
                                }
                            } else {
                                colorResource(R.color.gray_1)
                            }

                        // This uses the same timings as the box fill, so the border and fill move
                        // together on each toggle.
                        return if (enabled) {
                            animateColorAsState(
                                target,
                                tween(durationMillis = if (state == ToggleableState.Off) 100 else 50),
                                ""
                            )
                        } else {
                            rememberUpdatedState(target)
                        }
                    }
                }
            )
        }

        // Only the checkbox receives onCheckedChange. The label gets no click handling in this
        // function.
        Callout(
            modifier = Modifier.padding(start = 12.dp),
            text = text,
        )
    }
}
