/*
 * Wraps content in a Material card with 12dp rounded corners and 12dp elevation; the background
 * defaults to a white card color resource.
 */
package ru.ixberix.migrant.ui_components.compose.card

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import ru.ixberix.migrant.ui_components.compose.utils.ComponentPreview
import ru.obvera.uikit.R

/**
 * Every parameter has a default, so it can be called with no arguments; the empty content lambda
 * then draws a bare card.
 */
@ComponentPreview
@Composable
fun GuCard(
    modifier: Modifier = Modifier,
    backgroundColor: Color = colorResource(R.color.white_card),
    content: @Composable () -> Unit = {},
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        backgroundColor = backgroundColor,
        elevation = 12.dp,
    ) {
        content()
    }
}
