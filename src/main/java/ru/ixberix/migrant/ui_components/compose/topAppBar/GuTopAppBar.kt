/*
 * Draws a flat Material top app bar with a white background and a Title3 title. A back button
 * appears only when a click handler is passed. GuTopAppBar hands that handler to the private
 * NavigationIcon, which wraps the back drawable in an IconButton.
 */
package ru.ixberix.migrant.ui_components.compose.topAppBar

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import ru.ixberix.migrant.ui_components.compose.text.Title3
import ru.obvera.uikit.R

@Composable
fun GuTopAppBar(
    modifier: Modifier = Modifier,
    title: String,
    onNavigationIconClick: (() -> Unit)? = null
) {
    TopAppBar(
        title = { Title3(text = title) },
        modifier = modifier,
        navigationIcon = { onNavigationIconClick?.let { NavigationIcon(it) } },
        backgroundColor = colorResource(id = R.color.white_background),
        elevation = 0.dp
    )
}

@Composable
private fun NavigationIcon(
    onClickListener: () -> Unit
) {
    IconButton(
        onClick = onClickListener,
        content = {
            Icon(
                painter = painterResource(id = R.drawable.ic_back),
                contentDescription = "",
                tint = colorResource(id = R.color.gray_1)
            )
        }
    )
}
