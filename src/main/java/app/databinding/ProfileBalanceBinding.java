/*
 * Gives typed access to a balance text view and a location name text view under a LinearLayout
 * root. bind looks each up by id in order and throws NullPointerException naming the first missing
 * one; a root of another type fails the cast once both lookups succeed.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.gethotyoga.R;

public final class ProfileBalanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final TextView locationNameText;

  private ProfileBalanceBinding(@NonNull LinearLayout rootView, @NonNull TextView balanceText,
      @NonNull TextView locationNameText) {
    this.rootView = rootView;
    this.balanceText = balanceText;
    this.locationNameText = locationNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBalanceBinding bind(@NonNull View rootView) {
    // id always holds the view looked up last, so a missing one can be reported
    int id;
    missingId: {
      id = R.id.balance;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.locationName;
      TextView locationNameText = ViewBindings.findChildViewById(rootView, id);
      if (locationNameText == null) {
        break missingId;
      }

      return new ProfileBalanceBinding((LinearLayout) rootView, balanceText, locationNameText);
    }
    // Only reached through a break, so id is the lookup that returned null, such as
    // R.id.locationName when balance exists but the location view does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
