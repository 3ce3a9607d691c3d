/*
 * Binds a message layout's action button, body and title. bind finds them under the root in that
 * order. The first missing view ends the labeled block and makes bind throw a NullPointerException
 * naming it. On success, bind wraps the root, cast to LinearLayout, together with the three views.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.gethotyoga.R;

/** Binding of the included layout {@code message_layout}: a message title and body with an optional action button. */
public final class MessageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button messageAction;

  @NonNull
  public final TextView messageBody;

  @NonNull
  public final TextView messageTitle;

  private MessageLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button messageAction,
      @NonNull TextView messageBody, @NonNull TextView messageTitle) {
    this.rootView = rootView;
    this.messageAction = messageAction;
    this.messageBody = messageBody;
    this.messageTitle = messageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageLayoutBinding bind(@NonNull View rootView) {
    // Each id is recorded just before its lookup, so the failure path can report the one that was
    // not found.
    int id;
    missingId: {
      id = R.id.messageAction;
      Button messageAction = ViewBindings.findChildViewById(rootView, id);
      if (messageAction == null) {
        break missingId;
      }

      id = R.id.messageBody;
      TextView messageBody = ViewBindings.findChildViewById(rootView, id);
      if (messageBody == null) {
        break missingId;
      }

      id = R.id.messageTitle;
      TextView messageTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageTitle == null) {
        break missingId;
      }

      // All three views exist here; a root that is not a LinearLayout fails the cast.
      return new MessageLayoutBinding((LinearLayout) rootView, messageAction, messageBody, messageTitle);
    }
    // Reached only by a break, so id is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
