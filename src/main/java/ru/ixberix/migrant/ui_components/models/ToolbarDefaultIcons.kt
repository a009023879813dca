/*
 * Supplies ready-made toolbar icon factories built on shared uikit drawables. Each one is a
 * composable lambda that takes a click handler and returns a ToolbarIconConfig. Because the
 * painter and text are resolved from resources, the lambda must be called during composition. Tint
 * and iconType keep their defaults.
 */
package ru.ixberix.migrant.ui_components.models

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ru.ixberix.migrant.ui_components.R
import ru.obvera.uikit.R as UikitR

/**
 * Share icon; the caller's click handler is passed through unchanged.
 */
val sharedIcon: @Composable (() -> Unit) -> ToolbarIconConfig = { onIconClick ->
    ToolbarIconConfig(
        painter = painterResource(UikitR.drawable.ic_share),
        contentDescription = stringResource(R.string.icon_share_content_description),
        onIconClick = onIconClick,
    )
}

val backIcon: @Composable (() -> Unit) -> ToolbarIconConfig = { onIconClick ->
    ToolbarIconConfig(
        painter = painterResource(UikitR.drawable.ic_back),
        contentDescription = stringResource(R.string.icon_back_content_description),
        onIconClick = onIconClick
    )
}

/**
 * Close icon drawn with the large close drawable.
 */
val closeIcon: @Composable (() -> Unit) -> ToolbarIconConfig = { onIconClick ->
    ToolbarIconConfig(
        painter = painterResource(UikitR.drawable.ic_close_large),
        contentDescription = stringResource(R.string.icon_back_content_description),
        onIconClick = onIconClick
    )
}
