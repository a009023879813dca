/*
 * Draws a full-width bar 44 dp tall, with a back button pinned to the start edge and the title
 * centred. Both children share one Box, so the title is centred across the whole bar rather than
 * in the space left after the button.
 */
package ru.ixberix.migrant.core.dev_menu

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.ixberix.migrant.ui_components.compose.Icons

/**
 * Единый тулбар для экранов Dev Menu.
 */
@Composable
public fun DevMenuToolbar(
  title: String,
  onBackClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  Box(
    modifier = modifier
      .fillMaxWidth()
      .height(44.dp),
  ) {
    IconButton(
      onClick = onBackClick,
      modifier = Modifier.align(Alignment.CenterStart),
    ) {
      Icon(Icons.ArrowBack, contentDescription = "Back")
    }

    // Declared after the button, so within the Box it is drawn on top of it. Its 17 sp, W500 style
    // is set here and does not come from the theme.
    Text(
      text = title,
      modifier = Modifier.align(Alignment.Center),
      style = TextStyle(
        fontSize = 17.sp,
        fontWeight = FontWeight.W500,
      ),
    )
  }
}
