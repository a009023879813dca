package ru.ixberix.migrant.ui_components.compose.text

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Текст дизайн-системы: шрифт берётся из [configuration], масштаб шрифта — по [adaptivity].
 *
 * [Adaptivity.SYSTEM] scales size and line height with the system font scale, [Adaptivity.CUSTOM]
 * scales them too but not beyond [FontConfiguration.maxScale] (size 17 at font scale 1.3 with a cap
 * of 1.2 gives 20.4), and [Adaptivity.NONE] keeps them at their nominal size. The other parameters
 * are those of [Text]; [style] supplies whatever the configuration does not set.
 */
@Composable
fun GuText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = Color.Unspecified,
    configuration: FontConfiguration,
    adaptivity: Adaptivity = Adaptivity.CUSTOM,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current,
) {
    val fontScale = LocalDensity.current.fontScale
    Text(
        modifier = modifier,
        text = text,
        color = color,
        fontSize = configuration.size.scaled(fontScale, configuration.maxScale, adaptivity),
        fontStyle = configuration.style,
        fontWeight = configuration.weight,
        fontFamily = configuration.family,
        letterSpacing = configuration.letterSpacing,
        textDecoration = configuration.decoration,
        textAlign = textAlign,
        lineHeight = configuration.lineHeight.scaled(fontScale, configuration.maxScale, adaptivity),
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        onTextLayout = onTextLayout,
        style = style,
    )
}

/**
 * Restarts a [GuText] call with the arguments a [GuTextComposableLambda] keeps, in their stored
 * form: [color] is the packed colour value and [overflow] the value of the [TextOverflow]. The change
 * and default masks are not needed, as every argument is given.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun GuText(
    modifier: Modifier,
    text: String,
    color: Long,
    configuration: FontConfiguration,
    adaptivity: Adaptivity,
    textAlign: TextAlign,
    overflow: Int,
    softWrap: Boolean,
    maxLines: Int,
    minLines: Int,
    onTextLayout: Function1<*, *>,
    style: TextStyle,
    changed: Int,
    changed1: Int,
    default: Int,
    composer: Composer,
    changedFlags: Int,
) {
    val content: @Composable () -> Unit = {
        GuText(
            modifier = modifier,
            text = text,
            color = Color(color.toULong()),
            configuration = configuration,
            adaptivity = adaptivity,
            textAlign = textAlign,
            overflow = TEXT_OVERFLOWS.firstOrNull { it.hashCode() == overflow } ?: TextOverflow.Clip,
            softWrap = softWrap,
            maxLines = maxLines,
            minLines = minLines,
            onTextLayout = onTextLayout as (TextLayoutResult) -> Unit,
            style = style,
        )
    }
    // A composable lambda is compiled into a function of the composer and the change flags.
    (content as (Composer, Int) -> Unit).invoke(composer, changedFlags)
}

/** A value class hashes as its value, which identifies each overflow. */
private val TEXT_OVERFLOWS = listOf(TextOverflow.Clip, TextOverflow.Ellipsis, TextOverflow.Visible)

@Composable
fun Title3(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    adaptivity: Adaptivity = Adaptivity.CUSTOM,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
) = GuText(
    modifier = modifier,
    text = text,
    color = color,
    configuration = FontConfiguration.Title3,
    adaptivity = adaptivity,
    textAlign = textAlign,
    overflow = overflow,
    maxLines = maxLines,
)

@Composable
fun Callout(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    adaptivity: Adaptivity = Adaptivity.CUSTOM,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
) = GuText(
    modifier = modifier,
    text = text,
    color = color,
    configuration = FontConfiguration.Callout,
    adaptivity = adaptivity,
    textAlign = textAlign,
    overflow = overflow,
    maxLines = maxLines,
)

/**
 * The size in sp for the chosen adaptivity; sp is multiplied by [fontScale] when drawn, so the
 * unscaled and capped sizes are divided by it first.
 */
private fun TextUnit.scaled(fontScale: Float, maxScale: Float, adaptivity: Adaptivity): TextUnit =
    when (adaptivity) {
        Adaptivity.SYSTEM -> this
        Adaptivity.CUSTOM -> (value * minOf(fontScale, maxScale) / fontScale).sp
        Adaptivity.NONE -> (value / fontScale).sp
    }
