/*
 * Binds an existing empty row view to its title and action text, or throws NullPointerException
 * that names the resource of the first missing ID.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldaza.gethotyoga.R;

/** Binding of fragment_profile_empty_action_row: a profile list's empty row and its action. */
public final class EmptyPassRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView actionText;

  private EmptyPassRowBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView actionText) {
    this.rootView = rootView;
    this.title = title;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyPassRowBinding bind(@NonNull View rootView) {
    // id is set just before each lookup, so a break leaves it on the missing view; title is
    // checked before action_text.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of another type throws ClassCastException here.
      return new EmptyPassRowBinding((LinearLayout) rootView, title, actionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
