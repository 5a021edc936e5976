package app.bell2

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The small spinner shown while a sound loads. */
@Composable
fun SoundLoadingIndicator(modifier: Modifier?) {
    CircularProgressIndicator((modifier ?: Modifier).size(18.dp), strokeWidth = 2.dp)
}
