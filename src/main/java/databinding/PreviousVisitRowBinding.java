/*
 * Binds a past-visit row. bind looks up twelve required child views of the root by id in a fixed
 * order and returns a binding holding them, with the root cast to ConstraintLayout. The first id
 * not found stops the lookup and throws a NullPointerException naming that resource, so a layout
 * that lacks one of these views fails at bind time instead of on later use. The view fields are
 * public and final, so callers read them directly from the binding.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldaza.gethotyoga.R;

/** Binding of fragment_profile_schedule_previous_visit_row: a past visit of the profile schedule. */
public final class PreviousVisitRowBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView reservationText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView timeZone;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final ImageView spotIcon;

  @NonNull
  public final TextView spotName;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final Button viewMetricsActionButton;

  /**
   * The constructor is private, so bind is the only way to build a binding.
   */
  private PreviousVisitRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dateText, @NonNull TextView reservationText, @NonNull TextView durationText, @NonNull TextView timeZone, @NonNull TextView title, @NonNull TextView subtitle, @NonNull TextView detailText, @NonNull ImageView spotIcon, @NonNull TextView spotName, @NonNull RatingBar ratingBar, @NonNull Button actionButton, @NonNull Button viewMetricsActionButton) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.reservationText = reservationText;
    this.durationText = durationText;
    this.timeZone = timeZone;
    this.title = title;
    this.subtitle = subtitle;
    this.detailText = detailText;
    this.spotIcon = spotIcon;
    this.spotName = spotName;
    this.ratingBar = ratingBar;
    this.actionButton = actionButton;
    this.viewMetricsActionButton = viewMetricsActionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviousVisitRowBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // The labeled block lets each failed lookup break past the return and reach the error code
    // after the block.
    missingId: {
      id = R.id.date_text;
      // findChildViewById searches inside the root, not the root itself.
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.reservation_text;
      TextView reservationText = ViewBindings.findChildViewById(rootView, id);
      if (reservationText == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.time_zone;
      TextView timeZone = ViewBindings.findChildViewById(rootView, id);
      if (timeZone == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.spot_icon;
      ImageView spotIcon = ViewBindings.findChildViewById(rootView, id);
      if (spotIcon == null) {
        break missingId;
      }

      id = R.id.spot_name;
      TextView spotName = ViewBindings.findChildViewById(rootView, id);
      if (spotName == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.view_metrics_action_button;
      Button viewMetricsActionButton = ViewBindings.findChildViewById(rootView, id);
      if (viewMetricsActionButton == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; a root of any other type throws
      // ClassCastException.
      return new PreviousVisitRowBinding((ConstraintLayout) rootView, dateText, reservationText, durationText, timeZone, title, subtitle, detailText, spotIcon, spotName, ratingBar, actionButton, viewMetricsActionButton);
    }
    // getResourceName turns the id into its full resource name (package, type and entry, such as
    // the entry rating_bar) for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
