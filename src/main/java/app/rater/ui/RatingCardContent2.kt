/*
 * Draws a full-width rounded card with a title, a message and an area for caller-supplied actions.
 * These are stacked in one padded column with gaps of 12 dp and 20 dp between them. The caller
 * picks the text colors, and the card background comes from the theme surface.
 */
package app.rater.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun RatingCard(
    title: String,
    titleColor: Color,
    message: String,
    messageColor: Color,
    actions: @Composable () -> Unit,
) {
    Card(
        shape = RoundedCornerShape(32.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        modifier = Modifier.fillMaxWidth(),
    ) {
        Column(modifier = Modifier.padding(24.dp)) {
            Text(
                text = title,
                color = titleColor,
                style = MaterialTheme.typography.titleLarge,
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = message,
                color = messageColor,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(modifier = Modifier.height(20.dp))
            // Whatever actions emits is laid out by this Column, so several buttons stack below
            // the message unless the caller wraps them in its own layout.
            actions()
        }
    }
}
