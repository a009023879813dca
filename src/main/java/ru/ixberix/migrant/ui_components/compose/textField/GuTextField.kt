/*
 * Draws a rounded, optionally labelled text input by wrapping `BasicTextField` in Material's
 * `TextFieldDecorationBox`. The caller owns the `TextFieldValue`: edits reach it only through
 * `onValueChange`, so with a null callback typing is dropped and the shown text stays as passed.
 * One `interactionSource` is shared by the field and the decoration box. Focus read from it feeds
 * the background choice. Error state is shown by a red border, red cursor and pale red background.
 */
package ru.ixberix.migrant.ui_components.compose.textField

import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp

import ru.obvera.uikit.R

import ru.ixberix.migrant.ui_components.compose.Border1
import ru.ixberix.migrant.ui_components.compose.color_LightTheme_Blue_8
import ru.ixberix.migrant.ui_components.compose.Padding10
import ru.ixberix.migrant.ui_components.compose.Padding12
import ru.ixberix.migrant.ui_components.compose.Padding40
import ru.ixberix.migrant.ui_components.compose.Padding8
import ru.ixberix.migrant.ui_components.compose.text.Callout

/**
 * The outer `modifier` goes on the wrapping `Column`, not on the input itself, so sizing it sets
 * the block that holds both the label and the field.
 */
@Composable
fun GuTextField(
    modifier: Modifier = Modifier,
    label: String? = null,
    value: TextFieldValue = TextFieldValue(),
    placeholder: String? = null,
    height: Dp? = null,
    enabled: Boolean = true,
    isError: Boolean = false,
    singleLine: Boolean = false,
    minLines: Int = 1,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    onValueChange: ((TextFieldValue) -> Unit)? = null
) {
    // This state updates as the shared `interactionSource` gains or loses focus, which recomposes
    // with a new background colour.
    val isFocused by interactionSource.collectIsFocusedAsState()
    // All four indicator colours are transparent, so no Material underline is drawn; the only
    // outline is the error border added below.
    val colors = TextFieldDefaults.textFieldColors(
        textColor = colorResource(id = R.color.black_text),
        disabledTextColor = colorResource(id = R.color.gray_dark),
        backgroundColor =
            when {
                // Error is checked first, so with `isError = true` and `enabled = false` the
                // background is still pale red, not the disabled gray.
                isError -> colorResource(id = R.color.red_pale_pink)
                // Focused and enabled pick the same colour, so only a non-error, unfocused,
                // disabled field falls through to `gray_footer`.
                isFocused -> color_LightTheme_Blue_8
                enabled -> color_LightTheme_Blue_8
                else -> colorResource(id = R.color.gray_footer)
            },
        cursorColor = colorResource(id = R.color.blue),
        errorCursorColor = colorResource(id = R.color.red_destructive),
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent,
        errorIndicatorColor = Color.Transparent
    )
    // `BasicTextField` paints its cursor with this brush, red on error and blue otherwise.
    val cursorBrush = SolidColor(colorResource(id = if (isError) R.color.red_destructive else R.color.blue))
    // In the shown code this shape is used only for the error border.
    val shape = RoundedCornerShape(Padding12)
    Column(
        modifier = modifier
    ) {
        // The label is drawn only when it is non-null; in that case the field below also gets 8 of
        // top padding to separate it from the label.
        label?.let { text ->
            Callout(
                text = text,
                color = colorResource(id = R.color.black_text)
            )
        }
        // The field fills the width with a minimum of 10 by 40. A given `height`, for example
        // 56.dp, fixes its height; otherwise it uses the intrinsic minimum height.
        BasicTextField(
            value = value,
            onValueChange = {
                onValueChange?.invoke(it)
            },
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(
                    minWidth = Padding10,
                    minHeight = Padding40
                )
                .then(
                    height?.let { Modifier.height(it) } ?: Modifier.height(IntrinsicSize.Min)
                )
                .then(if (label == null) Modifier else Modifier.padding(top = Padding8))
                .then(
                    if (isError) {
                        // On error, a `Border1`-wide red outline is drawn with the 12-radius
                        // corners.
                        Modifier
                            .border(
                                width = Border1,
                                color = colorResource(id = R.color.red_destructive),
                                shape = shape
                            )

                    } else {
                        // Without an error, an empty modifier adds nothing to the chain.
                        Modifier
                    }
                ),
            enabled = enabled,
            readOnly = false,
            keyboardOptions = keyboardOptions,
            singleLine = singleLine,
            minLines = minLines,
            interactionSource = interactionSource,
            cursorBrush = cursorBrush,
            decorationBox = { innerTextField ->
                // places the inner text field with the placeholder and icons
                TextFieldDefaults.TextFieldDecorationBox(
                    value = value.text,
                    innerTextField = innerTextField,
                    enabled = enabled,
                    singleLine = singleLine,
                    visualTransformation = VisualTransformation.None,
                    interactionSource = interactionSource,
                    isError = false,
                    placeholder = placeholder?.let {
                        {
                            // The placeholder lambda is built only when `placeholder` is non-null.
                            // The decoration box shows it in gray while the text is empty.
                            Callout(
                                text = it,
                                color = colorResource(id = R.color.gray_2)
                            )
                        }
                    },
                    leadingIcon = leadingIcon,
                    trailingIcon = trailingIcon,
                    colors = colors,
                    contentPadding = PaddingValues(
                        horizontal = Padding12,
                        vertical = Padding10
                    )
                )
            }
        )
    }
}
