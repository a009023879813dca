/*
 * Builds two Material 3 top app bars from a title, an optional subtitle and a list of icon
 * configs: one with a centered title and one with a start-aligned title. Both split the icons by
 * type into the navigation slot and the actions slot. Both render the text through ToolbarTitle
 * and each icon through ToolbarIcon, and both take their colors from the shared
 * schoolToolbarColors set.
 */
package ru.ixberix.migrant.ui_components.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import ru.ixberix.migrant.ui_components.compose.clickableSafe.ClickableSafe
import ru.ixberix.migrant.ui_components.models.ToolbarIconConfig
import ru.ixberix.migrant.ui_components.models.ToolbarIconType

/** Тулбар в стандартных стилях на базе [CenterAlignedTopAppBar] */
@Composable
fun ToolbarCenter(
    modifier: Modifier = Modifier,
    title: String = "",
    subtitle: String = "",
    icons: List<ToolbarIconConfig> = listOf(),
) {
    // partition keeps list order: configs typed NavigationIcon go to the left slot and every other
    // type goes to actions, while an empty list leaves both slots empty.
    val (navigationIcons, actionsIcons) = icons.partition { it.iconType == ToolbarIconType.NavigationIcon }

    // The bar's height is tied to its minimum intrinsic height, and wrapContentHeight then lets it
    // take the measured content height.
    CenterAlignedTopAppBar(
        title = { ToolbarTitle(title, subtitle) },
        modifier = modifier
            .height(IntrinsicSize.Min)
            .wrapContentHeight(),
        navigationIcon = {
            Row(verticalAlignment = Alignment.Top) {
                navigationIcons.forEach { icon -> ToolbarIcon(icon) }
            }
        },
        actions = { actionsIcons.forEach { icon -> ToolbarIcon(icon) } },
        colors = schoolToolbarColors,
    )
}

/** Тулбар в стандартных стилях на базе [TopAppBar], заголовок выравнивается по левому краю */
@Composable
fun Toolbar(
    modifier: Modifier = Modifier,
    title: String = "",
    subtitle: String = "",
    icons: List<ToolbarIconConfig> = listOf(),
) {
    val (navigationIcons, actionsIcons) = icons.partition { it.iconType == ToolbarIconType.NavigationIcon }
    // Uses the same palette as the centered bar, except that navigation icons are tinted gray
    // instead of the black text color.
    val toolbarColors = schoolToolbarColors.copy(
        navigationIconContentColor = color_LightTheme_Gray_1,
    )

    // No IntrinsicSize.Min here: material3's TopAppBar lays out at its max height, which its
    // intrinsic pass leaves unbounded ("Size(w x 2147483647) is out of range").
    TopAppBar(
        title = { ToolbarTitle(title, subtitle, Alignment.Start) },
        modifier = modifier
            .wrapContentHeight(),
        navigationIcon = {
            Row(verticalAlignment = Alignment.Top) {
                navigationIcons.forEach { icon -> ToolbarIcon(icon) }
            }
        },
        actions = {
            actionsIcons.forEach { icon -> ToolbarIcon(icon) }
        },
        colors = toolbarColors,
    )
}

/**
 * Stacks the title above the subtitle; the start-aligned bar passes Alignment.Start, while the
 * centered bar keeps the centered default.
 */
@Composable
private fun ToolbarTitle(
    title: String = "",
    subtitle: String = "",
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
) {
    Column(
        horizontalAlignment = horizontalAlignment
    ) {
        // The title Text is always emitted, even for an empty string.
        Text(text = title, color = color_LightTheme_Black_Text, style = typography_Roboto)
        // Blank or whitespace-only subtitles are skipped entirely, so no padded gap appears under
        // the title.
        if (subtitle.isNotBlank()) {
            Text(
                text = subtitle,
                modifier = Modifier.padding(top = Padding2),
                color = color_LightTheme_Gray_Dark,
                style = typography_Footnote
            )
        }
    }
}

/**
 * Wraps one icon button so that its click runs through withClickableSafe of the ClickableSafe
 * scope instead of calling onIconClick directly.
 */
@Composable
private fun ToolbarIcon(toolbarIconConfig: ToolbarIconConfig) {
    ClickableSafe {
        // Because the lambda is keyed on the scope and the config, it is rebuilt only when either
        // changes, so IconButton gets the same onClick across recompositions.
        val safeClick = remember(this, toolbarIconConfig) {
            { withClickableSafe(toolbarIconConfig.onIconClick) }
        }
        IconButton(onClick = safeClick) {
            // A null tint falls back to the content color that the app bar provides to that slot.
            Icon(
                toolbarIconConfig.painter,
                toolbarIconConfig.contentDescription,
                tint = toolbarIconConfig.tint ?: LocalContentColor.current,
            )
        }
    }
}

/**
 * The getter is composable, so the colors are recomputed on every read; both bars use a white
 * container whether scrolled or not.
 */
private val schoolToolbarColors: TopAppBarColors
    @Composable get() = TopAppBarDefaults.centerAlignedTopAppBarColors(
        containerColor = color_LightTheme_White_Background,
        scrolledContainerColor = color_LightTheme_White_Background,
        navigationIconContentColor = color_LightTheme_Black_Text,
        titleContentColor = color_LightTheme_Black_Text,
        actionIconContentColor = color_LightTheme_Black_Text,
    )
