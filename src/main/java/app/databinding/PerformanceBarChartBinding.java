/*
 * Finds the views of the performance metrics bar chart layout and keeps typed references to them
 * for callers. inflate builds the layout and delegates to bind. bind looks up each required child
 * by id in a fixed order and throws a NullPointerException naming the first one it cannot find.
 * The root must be a ConstraintLayout, because bind casts it to that type before constructing the
 * binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.fma.feature.performancemetrics.presentation.VerticalTextView;
import com.weldaza.gethotyoga.R;
import com.github.mikephil.charting.charts.BarChart;

/**
 * The binding class for the `view_performance_metrics_bar_chart` layout file.
 */
public final class PerformanceBarChartBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BarChart barChart;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final VerticalTextView durationLabel;

  @NonNull
  public final Group emptyViewGroup;

  @NonNull
  public final ImageView emptyGraphic;

  @NonNull
  public final TextView rpmHeader;

  @NonNull
  public final TextView rpmLabel;

  @NonNull
  public final TextView timeInZones;

  @NonNull
  public final TextView tvNoData;

  private PerformanceBarChartBinding(@NonNull ConstraintLayout rootView,
      @NonNull BarChart barChart, @NonNull Group contentGroup,
      @NonNull VerticalTextView durationLabel, @NonNull Group emptyViewGroup,
      @NonNull ImageView emptyGraphic, @NonNull TextView rpmHeader, @NonNull TextView rpmLabel,
      @NonNull TextView timeInZones, @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.contentGroup = contentGroup;
    this.durationLabel = durationLabel;
    this.emptyViewGroup = emptyViewGroup;
    this.emptyGraphic = emptyGraphic;
    this.rpmHeader = rpmHeader;
    this.rpmLabel = rpmLabel;
    this.timeInZones = timeInZones;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PerformanceBarChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the view unattached, for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PerformanceBarChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and adds the view afterwards only when asked. parent must be
    // non-null when attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_performance_metrics_bar_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PerformanceBarChartBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view can be reported by name.
    int id;
    // Each lookup sets id before searching, so breaking out of this block leaves id on the view
    // that was not found. For example, if barChart exists but contentGroup does not, id is
    // R.id.contentGroup and the message names it. Because the lookups run in this order, only the
    // first missing view is reported.
    missingId: {
      id = R.id.barChart;
      BarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.contentGroup;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.durationLabel;
      VerticalTextView durationLabel = ViewBindings.findChildViewById(rootView, id);
      if (durationLabel == null) {
        break missingId;
      }

      id = R.id.emptyViewGroup;
      Group emptyViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewGroup == null) {
        break missingId;
      }

      // The emptyGraphic field is found under the ivEmptyGraphic id, not under an id matching the
      // field's name.
      id = R.id.ivEmptyGraphic;
      ImageView emptyGraphic = ViewBindings.findChildViewById(rootView, id);
      if (emptyGraphic == null) {
        break missingId;
      }

      id = R.id.rpmHeader;
      TextView rpmHeader = ViewBindings.findChildViewById(rootView, id);
      if (rpmHeader == null) {
        break missingId;
      }

      id = R.id.rpmLabel;
      TextView rpmLabel = ViewBindings.findChildViewById(rootView, id);
      if (rpmLabel == null) {
        break missingId;
      }

      id = R.id.timeInZones;
      TextView timeInZones = ViewBindings.findChildViewById(rootView, id);
      if (timeInZones == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new PerformanceBarChartBinding((ConstraintLayout) rootView, barChart, contentGroup,
          durationLabel, emptyViewGroup, emptyGraphic, rpmHeader, rpmLabel, timeInZones, tvNoData);
    }
    // getResourceName turns the numeric id left by the failed lookup into its full resource name
    // for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
