/*
 * Draws an optional label and a body text as one Text, inside one paragraph with a hanging indent.
 * The label is appended with a gray span. Then the function lambda writes the body using a span
 * built for the Callout color; by default it only appends text. The string is laid out with
 * typography_Callout, and the layout result goes to onTextLayout.
 */
package ru.ixberix.migrant.ui_components.compose.text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp

import ru.ixberix.migrant.ui_components.compose.color_LightTheme_Black_Text
import ru.ixberix.migrant.ui_components.compose.color_LightTheme_Gray_2
import ru.ixberix.migrant.ui_components.compose.typography_Callout
import ru.ixberix.migrant.ui_components.compose.typography_Subheadline

@Composable
fun TextBlock(
    modifier: Modifier = Modifier,
    label: String = "",
    text: String,
    function: AnnotatedString.Builder.(SpanStyle) -> Unit = {
        withStyle(it) { append(text) }
    },
    indent: Dp,
    onTextLayout: (TextLayoutResult) -> Unit = { }
) {
    val density = LocalDensity.current
    // With label "Name: " and indent 16.dp, the first line starts at the edge and wrapped lines
    // are indented by 16.dp, converted to sp at the current density; with an empty label, every
    // line is indented, the first included.
    val paragraphStyle = ParagraphStyle(
        textIndent = TextIndent(
            firstLine = with(density) { if (label == "") indent.toSp() else 0.sp },
            restLine = with(density) { indent.toSp() }
        )
    )
    // Only fontStyle is taken from the typography, so size and weight come from the Text style
    // below.
    val labelStyle = SpanStyle(
        color = color_LightTheme_Gray_2,
        fontStyle = typography_Subheadline.fontStyle
    )
    val textStyle = SpanStyle(
        color = color_LightTheme_Black_Text,
        fontStyle = typography_Callout.fontStyle
    )

    val annotatedString = buildAnnotatedString {
        withStyle(paragraphStyle) {
            withStyle(labelStyle) { append(label) }
            // A custom function gets textStyle as its argument and must apply it itself, or the
            // body falls back to the Text's base Callout style.
            function(textStyle)
        }
    }

    Text(
        modifier = modifier,
        text = annotatedString,
        color = color_LightTheme_Black_Text,
        onTextLayout = onTextLayout,
        style = typography_Callout
    )
}
