/*
 * Looks up the schedule RecyclerView inside a swipe-to-refresh root and keeps typed references to
 * both. bind throws a NullPointerException naming schedule_list when that child is absent.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.gethotyoga.R;

/**
 * Binding for a swipe-to-refresh layout that holds the schedule list.
 */
public final class ScheduleListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView scheduleList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private ScheduleListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView scheduleList, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.scheduleList = scheduleList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleListBinding bind(@NonNull View rootView) {
    RecyclerView scheduleList = ViewBindings.findChildViewById(rootView, R.id.schedule_list);
    // The list is required, so construction stops here with the full resource name in the message
    // rather than returning a binding with a null field.
    if (scheduleList == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.schedule_list);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The refresh layout is the root itself, so refreshLayout and getRoot return the same object.
    // The cast throws ClassCastException if the root is some other view type.
    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

    return new ScheduleListBinding((SwipeRefreshLayout) rootView, scheduleList, refreshLayout);
  }
}
