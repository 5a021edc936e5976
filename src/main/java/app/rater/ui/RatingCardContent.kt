/*
 * Returns, rather than composes, a ColumnScope body: a column with 16dp padding holding a semibold
 * titleMedium title and then the caller's content. Children are spaced 10dp apart.
 */
package app.rater.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Card body: a title above the caller's content.
internal fun RatingCardContent(
    text: String,
    content: @Composable () -> Unit,
): @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text(
            text = text,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
        // The caller's top-level items become children of this Column, so they get the same 10dp
        // spacing.
        content()
    }
}
