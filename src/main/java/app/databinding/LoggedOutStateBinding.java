/*
 * Binds the signed-out layout's header, Compose content and create-account button. bind looks the
 * three children up below the root in that order and stops at the first missing one, throwing with
 * its resource name. Otherwise the root, cast to LinearLayout, becomes loggedOutState, which
 * getRoot returns.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.gethotyoga.R;

/** Binding of the layout {@code logged_out_state}: a tab's signed-out header, sign-in content and create account. */
public final class LoggedOutStateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout loggedOutState;

  @NonNull
  public final TextView header;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final Button createAccount;

  private LoggedOutStateBinding(@NonNull LinearLayout rootView, @NonNull TextView header, @NonNull ComposeView composeView,
      @NonNull Button createAccount) {
    this.loggedOutState = rootView;
    this.header = header;
    this.composeView = composeView;
    this.createAccount = createAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return loggedOutState;
  }

  @NonNull
  public static LoggedOutStateBinding bind(@NonNull View rootView) {
    // id holds the id being looked up, so after a break out of missingId it names the missing
    // view.
    int id;
    missingId: {
      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }
      id = R.id.createAccount;
      Button createAccount = ViewBindings.findChildViewById(rootView, id);
      if (createAccount == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new LoggedOutStateBinding((LinearLayout) rootView, header, composeView, createAccount);
    }
    // getResourceName expands the numeric id into its package, type and entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
