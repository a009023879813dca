/*
 * Wraps GuTextField as a controlled input whose shown text always comes from the caller's text,
 * while the cursor and selection are kept locally from the last edit. A shared interaction source
 * reports focus. A close icon fades in only while the field is focused and holds non-blank text.
 * Both edits and the icon report through onValueChanged, the icon with an empty string.
 */
package ru.ixberix.migrant.ui_components.compose.textField

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.TextFieldValue

import ru.obvera.uikit.R
import ru.ixberix.migrant.ui_components.compose.color_LightTheme_Gray_1
import ru.ixberix.migrant.ui_components.compose.clickableSafe.clickableSafe

@Composable
fun GuInputEditText(
    modifier: Modifier = Modifier,
    label: String? = null,
    isError: Boolean = false,
    text: String = "",
    options: KeyboardOptions = KeyboardOptions.Default,
    onValueChanged: (String) -> Unit = {},
) {
    // The same source is handed to GuTextField, so focused below follows that field's focus.
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()

    // The field value takes its text from text on every recomposition while keeping the last selection,
    // so typed input shows only after the caller passes it back through onValueChanged.
    var fieldValue by remember { mutableStateOf(TextFieldValue(text)) }
    GuTextField(
        modifier = modifier,
        label = label,
        value = fieldValue.copy(text = text),
        interactionSource = interactionSource,
        isError = isError,
        keyboardOptions = options,
        trailingIcon = {
            AnimatedVisibility(
                visible = text.isNotBlank() && focused,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                // Clearing does not touch fieldValue; the field empties once the caller passes
                // back an empty text.
                Icon(
                    painter = painterResource(R.drawable.ic_close_large),
                    contentDescription = null,
                    modifier = Modifier
                        .clickableSafe(
                            onClick = { onValueChanged("") }
                        ),
                    tint = color_LightTheme_Gray_1,
                )
            }
        },
    ) {
        // Keeping the new value saves its selection and composition for the next recomposition.
        fieldValue = it
        onValueChanged(it.text)
    }
}
