/*
 * Draws the dev menu's root list, where each section becomes a full-width button and tapping it
 * navigates the given NavController to that section's route. The list is lazy and padded, and the
 * private button composable fixes its colors, elevation, border and bold title aligned to the
 * start edge.
 */
package ru.ixberix.migrant.core.dev_menu.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import ru.ixberix.migrant.core.dev_menu.DevMenuSection

@Composable
fun DevMenuRootScreen(
    navController: NavController,
    sections: List<DevMenuSection>,
    modifier: Modifier = Modifier
) {
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .padding(16.dp)
    ) {
        // One button per section, in list order; an empty list renders an empty padded column.
        items(sections) { section ->
            DevMenuSectionButton(
                title = section.title,
                onClick = { navController.navigate(section.route) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp)
            )
        }
    }
}

@Composable
private fun DevMenuSectionButton(
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A nearly opaque white fill with black content replaces the theme's default button colors.
    val buttonColors = ButtonDefaults.buttonColors(
        containerColor = Color.White.copy(alpha = 0.95f),
        contentColor = Color.Black
    )
    val buttonElevation = ButtonDefaults.buttonElevation(defaultElevation = 4.dp, pressedElevation = 8.dp)
    val buttonStroke = BorderStroke(1.dp, Color.LightGray.copy(alpha = 0.8f))

    // The caller's 8dp vertical padding comes before height in the chain, so each row takes 80dp:
    // 64dp of button plus 8dp above and below.
    Button(
        onClick = onClick,
        modifier = modifier
            .height(64.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(4.dp)),
        shape = RoundedCornerShape(12.dp),
        colors = buttonColors,
        elevation = buttonElevation,
        border = buttonStroke
    ) {
        // Uses the current theme's titleMedium in bold; fillMaxWidth with Start alignment keeps
        // the title at the start edge instead of centred in the button.
        val titleStyle = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Start,
            style = titleStyle
        )
    }
}
