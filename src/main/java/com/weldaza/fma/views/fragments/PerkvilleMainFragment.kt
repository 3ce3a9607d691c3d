/*
 * Shows a vertical list of the studio's perks and a button that navigates to the Perkville
 * subscribe screen. Once the view exists, a coroutine tied to the view waits on awaitConfig(),
 * then builds and executes a GetPerksRequest for the configured business id. Its success callback
 * filters the perks and installs a PerkAdapter, and its error callback passes the error to
 * dialogHelper. The request is kept so onDestroyView can cancel it.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.model.filters.PerkFilters
import com.weldaza.fma.views.fragments.adapters.PerkAdapter
import com.weldaza.gethotyoga.R
import kotlinx.coroutines.launch
import requests.GetPerksRequest

/** The studio's Perkville perks (earning and redeeming, adjustments left out) and the way to join Perkville. */
class PerkvilleMainFragment : PerkvilleFragment() {
    /**
     * Set when the request is executed and cleared in onDestroyView, so it is null before the
     * configuration arrives and after the view is gone.
     */
    private var pendingRequest: GetPerksRequest? = null

    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_perkville_main, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.perks_list)!!
        list.layoutManager = LinearLayoutManager(requireContext())
        view.findViewById<Button>(R.id.join_perkville)!!.setOnClickListener {
            findNavController().navigate(R.id.action_perkvilleMainFragment_to_perkvilleSubscribeFragment)
        }
        // The view lifecycle's scope ends this coroutine, and any wait in awaitConfig(), when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            awaitConfig()
            pendingRequest = GetPerksRequest(
                perkvilleConfig().businessId(),
                { response ->
                    val perks = response?.takeIf { it.isSuccess }?.perks.orEmpty().filterNot { PerkFilters.filterValues(it) }
                    list.adapter = PerkAdapter(requireContext(), perks)
                },
                { dialogHelper.showError(it) },
            ).apply { execute() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pendingRequest?.cancel()
        pendingRequest = null
    }
}
