/*
 * Shows the notification preferences as a Compose screen over a view model scoped to the activity.
 * The switch list comes from listLiveData. A toggle sets isChecked on the matching item and stores
 * the settings at once. The location picker hands the chosen id to onLocationChanged. Failed
 * stores arrive on storeEventFlow, where the fragment shows a toast and has the view model reset
 * the list. onResume calls initialize on every return to the screen.
 */
package com.weldaza.fma.feature.notifications.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.fma.feature.settings.openNotificationSettings
import com.weldaza.gethotyoga.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Notification preferences (from More and from Settings): the switches of the chosen subscribed location, each
 * change saved at once; a failed save shows the error and the saved settings again.
 */
class NotificationsFragment : Fragment() {
    /**
     * sharedViewModel scopes the view model to the host activity, so every fragment of that
     * activity asking for it shares one instance and its state.
     */
    private val viewModel: NotificationsViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                // observeAsState starts as null before the LiveData has a value, which is why list
                // is read with orEmpty and safe calls below.
                val list by viewModel.listLiveData.observeAsState()
                BmaTheme {
                    // key(list) rebuilds the content whenever a different list object arrives. A
                    // toggle only changes isChecked on an item in place, so it does not by itself
                    // trigger that rebuild.
                    NotificationsLayout(
                        toolbar = { NotificationsToolbar(onBack = { findNavController().popBackStack() }) },
                        content = {
                            key(list) { NotificationContentView(
                                list = list.orEmpty(),
                                locationName = viewModel.getSelectedLocation()?.locationName.orEmpty(),
                                isSingleLocation = viewModel.getItems().size <= 1,
                                isEnabled = viewModel.isNotificationsEnabled(),
                                onGoToSettingClick = { requireContext().openNotificationSettings() },
                                onPermissionClick = { type, checked ->
                                    list?.firstOrNull { it.type == type }?.isChecked = checked
                                    viewModel.storeSettings()
                                },
                                onLocationClick = {
                                    viewModel.trackScreenView()
                                    showNotificationLocations(viewModel.getItems(), viewModel.getSelectedLocation(), { location ->
                                        viewModel.onLocationChanged(location.id)
                                    })
                                },
                            ) }
                        },
                    )
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The collection runs in the view's lifecycle scope and stops when the view is destroyed,
        // so requireContext is only reached while the fragment is attached.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.storeEventFlow.collect { failed ->
                if (failed) {
                    Toast.makeText(requireContext(), R.string.generic_error_message, Toast.LENGTH_SHORT).show()
                    // After a failed store, the items already changed in place are replaced by the
                    // view model's reset.
                    viewModel.resetListViewData()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // initialize runs on every resume, not only the first, and before the list view is
        // tracked.
        viewModel.initialize()
        viewModel.trackListViewed()
    }
}
