package params

import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState

/** How to build the profile editor's state; [empty] is the state when the member has no client yet. */
data class EditorStateParams(
    val siteId: SiteId? = null,
    val genderOptionsParams: GenderOptionsParams = GenderOptionsParams(),
    val empty: SubscriberClientProfileEditorState = SubscriberClientProfileEditorState(),
)
