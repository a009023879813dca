/*
 * Draws a one-line chip that pairs a small circular image with text, and switches its surface,
 * content and border colors on the selected flag. The caller's modifier applies only to the outer
 * Surface, while the image and text use their own fixed padding.
 */
package ru.ixberix.migrant.ui_components.compose.customViews

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
fun CustomImageChip(text: String, imageId: Int, selected: Boolean, modifier: Modifier = Modifier) {
    // Both elevations are zero, so the selected state shows only through color and border, with no
    // shadow.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        color = if (selected) Color.Green else Color.DarkGray,
        contentColor = if (selected) Color.Yellow else Color.LightGray,
        tonalElevation = 0.dp,
        shadowElevation = 0.dp,
        border = BorderStroke(1.dp, if (selected) Color.Red else Color.LightGray)
    ) {
        Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // The 8 dp padding on every side around the 15 dp image takes 31 dp square. The clip
            // comes after size, so only the 15 dp box is cut to a circle. With a null
            // contentDescription, accessibility services skip the image.
            Image(
                painter = painterResource(imageId),
                contentDescription = null,
                modifier = Modifier
                    .padding(8.dp)
                    .size(15.dp)
                    .clip(CircleShape) // clip to the circular shape
            )
            // There is no start padding because the image's 8 dp end padding already keeps the two
            // apart. Long text is cut to one line ending in an ellipsis.
            Text(
                text = text,
                modifier = Modifier.padding(top = 8.dp, end = 8.dp, bottom = 8.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall
            )
        }

    }
}
