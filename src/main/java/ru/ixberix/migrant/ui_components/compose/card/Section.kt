/*
 * Draws a clickable Material 3 card for a section as one row: an optional blue leading icon, a
 * title, an optional gray status at the end, and a trailing icon that defaults to a gray right
 * arrow. The title and status split the remaining width by weight, so the icons keep their own
 * sizes. Clicks go through clickableSafe on the caller's modifier.
 */
package ru.ixberix.migrant.ui_components.compose.card

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import ru.ixberix.migrant.ui_components.compose.clickableSafe.clickableSafe
import ru.ixberix.migrant.ui_components.compose.Padding16
import ru.ixberix.migrant.ui_components.compose.Padding20
import ru.ixberix.migrant.ui_components.compose.Padding8
import ru.ixberix.migrant.ui_components.compose.color_LightTheme_Black_Text
import ru.ixberix.migrant.ui_components.compose.color_LightTheme_Blue
import ru.ixberix.migrant.ui_components.compose.color_LightTheme_Gray_2
import ru.ixberix.migrant.ui_components.compose.color_LightTheme_Gray_Dark
import ru.ixberix.migrant.ui_components.compose.color_LightTheme_White_Card
import ru.ixberix.migrant.ui_components.compose.typography_Callout
import ru.ixberix.migrant.ui_components.compose.typography_Headline2
import ru.ixberix.migrant.ui_components.models.IconConfig
import ru.obvera.uikit.R

/**
 * text and statusRes are string resource ids and icon is a drawable id; a null icon or statusRes
 * drops that element instead of leaving a gap.
 */
@Composable
fun Section(
    modifier: Modifier = Modifier,
    @StringRes text: Int,
    @DrawableRes icon: Int?,
    endIcon: IconConfig = IconConfig(
        icon = R.drawable.ic_arrow_right,
        tint = color_LightTheme_Gray_2
    ),
    @StringRes statusRes: Int? = null,
    onSectionClick: () -> Unit
) {
    // Padding16 serves as both corner radius and elevation; an Unspecified contentColor leaves
    // each child to set its own color, which each child here does.
    Card(
        modifier = modifier.clickableSafe(onClick = onSectionClick),
        shape = RoundedCornerShape(Padding16),
        colors = CardDefaults.cardColors(
            containerColor = color_LightTheme_White_Card,
            contentColor = Color.Unspecified
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = Padding16)
    ) {
        Row(
            modifier = Modifier.padding(all = Padding20),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The end padding exists only with the icon, so without one the title starts right at
            // the row padding.
            if (icon != null) {
                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(end = Padding8)
                        .size(Padding20),
                    tint = color_LightTheme_Blue,
                )
            }

            // With a status, title and status each take weight 1f, so each gets half the space
            // left after the icons; without a status the title takes all of it.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                text = stringResource(id = text),
                color = color_LightTheme_Black_Text,
                style = typography_Headline2,
            )

            // The status is aligned to the end of its half, so it sits next to the trailing icon.
            if (statusRes != null) {
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    text = stringResource(id = statusRes),
                    color = color_LightTheme_Gray_Dark,
                    style = typography_Callout,
                    textAlign = TextAlign.End
                )
            }

            // With no modifier, this icon keeps its painter's own size, unlike the leading icon,
            // which is fixed at Padding20.
            Icon(
                painter = painterResource(id = endIcon.icon),
                tint = endIcon.tint,
                contentDescription = "",
            )
        }
    }
}
