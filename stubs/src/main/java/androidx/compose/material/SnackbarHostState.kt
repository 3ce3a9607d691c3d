// Stand-in for androidx.compose.material.SnackbarHostState (Compose Material): the message a SnackbarHost
// shows, for about four seconds.
package androidx.compose.material

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.delay

class SnackbarHostState {
    var currentMessage: String? by mutableStateOf(null)
        private set

    suspend fun showSnackbar(message: String) {
        currentMessage = message
        try {
            delay(4000)
        } finally {
            currentMessage = null
        }
    }
}
