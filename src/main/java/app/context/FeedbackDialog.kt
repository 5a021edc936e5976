package app.context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.widgets.SectionCard

/** The about screen's feedback entries. */
object FeedbackDialog {
    /** A card that says what the feedback is for, with the button that starts it. */
    @Composable
    fun FeedbackButton(dialogTitle: String, buttonText: String, onSubmitClicked: () -> Unit) {
        SectionCard {
            Text(dialogTitle, style = MaterialTheme.typography.bodyMedium)
            Button(onClick = onSubmitClicked, modifier = Modifier.fillMaxWidth()) { Text(buttonText) }
        }
    }
}
