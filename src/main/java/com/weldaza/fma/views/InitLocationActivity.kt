/*
 * Shows a location picker in a ComposeView placed inside the activity's layout, feeding it the
 * view model's locations, query and suggestions as Compose state and sending every search,
 * suggestion tap, favorite tap and item tap back to LocationPickerV2ViewModel. Once the view
 * model's selection turns into LoginState.Ready, the screen opens the bottom-navigation activity
 * and finishes. Loading is requested only on a fresh start, because the Koin viewModel delegate
 * keeps the same view model and its data across recreation.
 */
package com.weldaza.fma.views

import android.os.Bundle
import android.widget.FrameLayout
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import app.auth.state.LoginState
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.feature.location.LocationPickerView
import com.weldaza.fma.feature.location.presentation.viewmodel.LocationPickerV2ViewModel
import com.weldaza.fma.util.NavigationActivityHelper
import com.weldaza.gethotyoga.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/** First run: the member chooses the studio the app opens on; the start then continues with it. */
class InitLocationActivity : BmaAppCompatActivity() {
    private val viewModel: LocationPickerV2ViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_init_location)
        val composeView = ComposeView(this)
        // The picker goes into the layout's init_location_content frame, and requireViewById
        // throws if that id is not in the layout.
        requireViewById<FrameLayout>(R.id.init_location_content).addView(composeView)
        composeView.setContent {
            val selection by viewModel.selection.collectAsState()
            // Keying the effect on selection restarts it only when the selection changes, so
            // navigation fires when the state becomes Ready and not on every recomposition.
            LaunchedEffect(selection) {
                if (selection is LoginState.Ready) {
                    NavigationActivityHelper.startBottomNavigationActivity(this@InitLocationActivity)
                    // Finishing takes this screen off the back stack, so Back from the main screen
                    // does not return to the picker.
                    finish()
                }
            }
            LocationPickerView(
                locations = viewModel.locations.collectAsState(),
                query = viewModel.query.collectAsState(),
                suggestions = viewModel.suggestions.collectAsState(),
                onQueryChange = viewModel::search,
                onSuggestionClick = { viewModel.selectSuggestion(it) },
                onFavoriteClick = { location, _ -> viewModel.toggleFavorite(location) },
                onItemClick = { location, _ -> viewModel.selectLocation(location) },
            )
        }
        // A recreated activity gets a non-null bundle and skips this, so a rotation does not
        // reload the lists.
        if (savedInstanceState == null) viewModel.load()
    }
}
