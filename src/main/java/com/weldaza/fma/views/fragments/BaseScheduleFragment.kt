/*
 * Loads the class schedules for the program ids in the arguments once the view exists and hands
 * them to an adapter the subclass creates. onViewCreated calls initAdapter, attaches the adapter,
 * lets the subclass tune the list, then fetches in the view's coroutine scope. Tapped rows reach
 * onItemSelected through adapterListener.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.ScheduleAdapter
import com.weldaza.fma.core.data.cache.mapper.converters.StringListTypeConverter
import com.weldaza.fma.feature.book.domain.interactor.GetEnrollments
import com.weldaza.gethotyoga.R
import java.time.ZonedDateTime
import kotlinx.coroutines.launch
import logging.Timber
import org.koin.android.ext.android.inject

/**
 * A list of class schedules (the courses of the programs in argument [ARG_PROGRAM_IDS]) from [startDate] on, shown
 * by the subclass's [scheduleAdapter]; a tapped row goes to [onItemSelected].
 */
abstract class BaseScheduleFragment<A : ScheduleAdapter> : BaseFragment() {
    private val getEnrollments: GetEnrollments by inject()

    /**
     * Read only when the view is created, so a subclass must change it before then for the load to
     * use it.
     */
    protected var startDate: ZonedDateTime = ZonedDateTime.now()
    protected var scheduleAdapter: A? = null

    /** What the rows call when tapped. */
    @JvmField
    protected val adapterListener: (Any) -> Unit = { onItemSelected(it) }

    abstract fun setupRecyclerView(schedule: RecyclerView)

    /**
     * Must assign scheduleAdapter; if it stays null, the list gets no adapter and the loaded items
     * are dropped.
     */
    protected abstract fun initAdapter()

    abstract fun onItemSelected(o: Any)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_schedule_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        val list = view.requireViewById<RecyclerView>(R.id.schedule_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = scheduleAdapter
        // Runs after the default layout manager and adapter are set, so the subclass can replace
        // either.
        setupRecyclerView(list)
        val empty = view.requireViewById<TextView>(R.id.schedule_empty)
        // A missing argument yields an empty id list, which is still passed to the load.
        val programIds = arguments?.getString(ARG_PROGRAM_IDS)?.let { StringListTypeConverter().fromString(it) }.orEmpty()
        viewLifecycleOwner.lifecycleScope.launch {
            // A failed load is logged and treated as no schedules, so the empty text shows.
            val schedules = runCatching { getEnrollments(programIds, startDate) }
                .onFailure { Timber.e(it, "Class schedules") }
                .getOrDefault(emptyList())
            scheduleAdapter?.setItems(schedules)
            empty.visibility = if (schedules.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    companion object {
        const val ARG_PROGRAM_IDS = "ScheduleMainAbstract.ARG_PROGRAM_IDS"
    }
}
