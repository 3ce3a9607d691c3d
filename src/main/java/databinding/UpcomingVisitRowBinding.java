/*
 * Binds an already inflated upcoming visit row. bind checks that the root holds all sixteen child
 * views by id, then keeps them in final fields, with the root cast to LinearLayout. The lookups
 * run in a fixed order inside a labelled block. The first one that finds nothing jumps out of the
 * block, and the id it was searching for is turned into its resource name for the exception. No
 * view is kept from a partial lookup, so a binding either has every field set or is never created.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldaza.gethotyoga.R;

/** Binding of fragment_profile_schedule_upcoming_visit_row: an upcoming visit of the profile schedule. */
public final class UpcomingVisitRowBinding implements ViewBinding {
  /**
   * The row's outer layout, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView timeRangeText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView timeZone;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView staffIcon;

  @NonNull
  public final TextView staffName;

  @NonNull
  public final ImageView spotIcon;

  @NonNull
  public final TextView spotName;

  @NonNull
  public final LinearLayout reservationContainer;

  @NonNull
  public final TextView reservationText;

  @NonNull
  public final MaterialButton secondaryAction;

  @NonNull
  public final ProgressBar secondaryProgressBar;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ProgressBar primaryProgressBar;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private UpcomingVisitRowBinding(@NonNull LinearLayout rootView, @NonNull TextView dateText, @NonNull TextView timeRangeText, @NonNull TextView durationText, @NonNull TextView timeZone, @NonNull TextView titleText, @NonNull TextView subtitle, @NonNull ImageView staffIcon, @NonNull TextView staffName, @NonNull ImageView spotIcon, @NonNull TextView spotName, @NonNull LinearLayout reservationContainer, @NonNull TextView reservationText, @NonNull MaterialButton secondaryAction, @NonNull ProgressBar secondaryProgressBar, @NonNull Button actionButton, @NonNull ProgressBar primaryProgressBar) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.timeRangeText = timeRangeText;
    this.durationText = durationText;
    this.timeZone = timeZone;
    this.titleText = titleText;
    this.subtitle = subtitle;
    this.staffIcon = staffIcon;
    this.staffName = staffName;
    this.spotIcon = spotIcon;
    this.spotName = spotName;
    this.reservationContainer = reservationContainer;
    this.reservationText = reservationText;
    this.secondaryAction = secondaryAction;
    this.secondaryProgressBar = secondaryProgressBar;
    this.actionButton = actionButton;
    this.primaryProgressBar = primaryProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException when a required child is missing. It throws ClassCastException
   * when rootView is not a LinearLayout or when a child's type differs from its field's type.
   */
  @NonNull
  public static UpcomingVisitRowBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it still names the view that was not
    // found; for example, R.id.subtitle when only subtitle is absent.
    int id;
    // Every failed lookup breaks out of this block, skipping the constructor and landing on the
    // error below; only full success returns from inside it.
    missingId: {
      id = R.id.date_text;
      // Searches below rootView, so a view with this id must be a descendant of the row's root.
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.time_range_text;
      TextView timeRangeText = ViewBindings.findChildViewById(rootView, id);
      if (timeRangeText == null) {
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

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.staff_icon;
      ImageView staffIcon = ViewBindings.findChildViewById(rootView, id);
      if (staffIcon == null) {
        break missingId;
      }

      id = R.id.staff_name;
      TextView staffName = ViewBindings.findChildViewById(rootView, id);
      if (staffName == null) {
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

      id = R.id.reservation_container;
      LinearLayout reservationContainer = ViewBindings.findChildViewById(rootView, id);
      if (reservationContainer == null) {
        break missingId;
      }

      id = R.id.reservation_text;
      TextView reservationText = ViewBindings.findChildViewById(rootView, id);
      if (reservationText == null) {
        break missingId;
      }

      id = R.id.secondary_action;
      MaterialButton secondaryAction = ViewBindings.findChildViewById(rootView, id);
      if (secondaryAction == null) {
        break missingId;
      }

      id = R.id.secondary_progress_bar;
      ProgressBar secondaryProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (secondaryProgressBar == null) {
        break missingId;
      }

      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.primary_progress_bar;
      ProgressBar primaryProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (primaryProgressBar == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast requires the row's root to be a
      // LinearLayout.
      return new UpcomingVisitRowBinding((LinearLayout) rootView, dateText, timeRangeText, durationText, timeZone, titleText, subtitle, staffIcon, staffName, spotIcon, spotName, reservationContainer, reservationText, secondaryAction, secondaryProgressBar, actionButton, primaryProgressBar);
    }
    // getResourceName gives the full package:type/entry name of the id, so the message identifies
    // the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
