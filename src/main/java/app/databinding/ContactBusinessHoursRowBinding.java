/*
 * Wraps one table row layout and its two text views so callers reach them as typed fields. inflate
 * builds the row without attaching it, optionally adds it to the given parent, then hands it to
 * bind. bind looks up each required child by id and throws on the first one it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.gethotyoga.R;

public final class ContactBusinessHoursRowBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final TableRow row;

  @NonNull
  public final TextView dayOfWeek;

  @NonNull
  public final TextView hours;

  private ContactBusinessHoursRowBinding(@NonNull TableRow rootView, @NonNull TableRow row,
      @NonNull TextView dayOfWeek, @NonNull TextView hours) {
    this.rootView = rootView;
    this.row = row;
    this.dayOfWeek = dayOfWeek;
    this.hours = hours;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactBusinessHoursRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the row itself rather than the parent, which bind
    // needs, so attaching is done separately below.
    View root = inflater.inflate(R.layout.contact_business_hours_row, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true requires a non-null parent, otherwise this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactBusinessHoursRowBinding bind(@NonNull View rootView) {
    // The root must itself be a TableRow or this cast throws before any child is checked; row and
    // rootView end up as the same object.
    TableRow row = (TableRow) rootView;

    // id always holds the id most recently tried, so the code after the labeled block can report
    // which child was missing.
    int id;
    missingId: {
      id = R.id.dayOfWeek;
      TextView dayOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (dayOfWeek == null) {
        break missingId;
      }

      id = R.id.hours;
      TextView hours = ViewBindings.findChildViewById(rootView, id);
      if (hours == null) {
        break missingId;
      }

      return new ContactBusinessHoursRowBinding((TableRow) rootView, row, dayOfWeek, hours);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
