/*
 * Shows a class schedule list that starts from the current time and, when an entry is picked,
 * navigates to that entry's enrollment detail screen.
 */
package com.weldaza.fma.views.fragments;

import androidx.navigation.fragment.FragmentKt;
import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.fma.feature.book.BookFragmentDirections;
import com.weldaza.fma.model.ClassSchedule;

import java.time.ZonedDateTime;

import adapters.ScheduleAdapter;

public class ClassScheduleFragment extends BaseScheduleFragment<ScheduleAdapter> {

    @Override
    public void setupRecyclerView(RecyclerView schedule) {
        // No extra setup for this list.
    }

    @Override
    protected void initAdapter() {
        // Anchors the schedule at the present moment each time the adapter is initialized.
        setStartDate(ZonedDateTime.now());
        setScheduleAdapter(new ScheduleAdapter(getActivity(), adapterListener));
    }

    @Override
    public void onItemSelected(Object o) {
        // The cast assumes the adapter only reports ClassSchedule items; any other object throws
        // ClassCastException here.
        FragmentKt.findNavController(this).navigate(BookFragmentDirections.Companion.actionToScheduleEnrollmentDetail((ClassSchedule)o,false));
    }
}
