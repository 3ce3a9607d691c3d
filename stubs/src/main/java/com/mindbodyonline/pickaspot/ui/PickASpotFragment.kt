// Stands in for the Pick-a-Spot library's spot map screen (destination `pickASpotFragment`): shows the class's spots,
// starts a reservation of the one tapped and hands a ReservationResult back under RESULT_KEY.
package com.mindbodyonline.pickaspot.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.mindbodyonline.pickaspot.api.PickASpotApi
import com.mindbodyonline.pickaspot.ui.param.ClassConfigurationAndroid
import com.mindbodyonline.pickaspot.ui.result.ReservationResult
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext

class PickASpotFragment : Fragment() {

    private val api: PickASpotApi by lazy { GlobalContext.get().get() }

    private val configuration get() = requireArguments().getSerializable("class_configuration") as ClassConfigurationAndroid

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = requireArguments().getString("toolbar_title") })
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            val spots = runCatching { api.spotMap(configuration.classInstanceId).spots }.getOrDefault(emptyList())
            if (spots.none { !it.taken }) return@launch finish(ReservationResult.Full)
            spots.forEach { spot ->
                (view as LinearLayout).addView(Button(requireContext()).apply {
                    text = spot.number
                    isEnabled = !spot.taken
                    setOnClickListener { reserve(spot.id) }
                })
            }
        }
    }

    private fun reserve(spotId: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            runCatching { api.startReservation(configuration.classInstanceId, PickASpotApi.ReservationRequest(spotId)) }
                .onSuccess { finish(ReservationResult.Reserved(it.reservationId, spotId)) }
        }
    }

    private fun finish(result: ReservationResult) {
        parentFragmentManager.setFragmentResult(RESULT_KEY, bundleOf(RESULT to result))
        findNavController().popBackStack()
    }

    companion object {
        const val RESULT_KEY = "pick_a_spot_result"
        const val RESULT = "reservation_result"
    }
}
