package pending

import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState

/** What is sent to the pending profile changes: the member's unsaved profile (none when null), or the end of the editing. */
sealed class BookingStatus {
    data class Update(val state: SubscriberClientProfileEditorState?) : BookingStatus()
    object Close : BookingStatus()
}
