/*
 * Binds the dialog_privacy layout: a ConstraintLayout root holding a close image, a heading, a
 * barrier, a message text and a view button. inflate creates the layout and delegates to bind.
 * bind finds each child by ID in a fixed order and either returns a binding with every field set
 * or throws, naming the first ID that was missing. The container field and getRoot refer to the
 * same root object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.gethotyoga.R;

/**
 * The binding class for the `dialog_privacy` layout file.
 */
public final class PrivacyDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView heading;

  @NonNull
  public final Barrier horizontalBarrier;

  /**
   * This is the same object as rootView, kept as a public field so callers can reach the root as a
   * named view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button viewButton;

  private PrivacyDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextView heading,
      @NonNull Barrier horizontalBarrier, @NonNull ConstraintLayout container,
      @NonNull TextView message, @NonNull Button viewButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.heading = heading;
    this.horizontalBarrier = horizontalBarrier;
    this.container = container;
    this.message = message;
    this.viewButton = viewButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added by hand after inflating rather than attached by the inflater, so bind gets
    // the dialog root and not the parent. Passing true for attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.horizontalBarrier;
      Barrier horizontalBarrier = ViewBindings.findChildViewById(rootView, id);
      if (horizontalBarrier == null) {
        break missingId;
      }

      // The container is the root itself rather than a child, so it is cast instead of looked up.
      // A root that is not a ConstraintLayout fails here with ClassCastException before the
      // remaining lookups run.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // This ID comes from the ConstraintLayout library's R class, not the app's. The message view
      // must therefore carry that library-defined ID in the layout.
      id = androidx.constraintlayout.widget.R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.view_button;
      Button viewButton = ViewBindings.findChildViewById(rootView, id);
      if (viewButton == null) {
        break missingId;
      }

      return new PrivacyDialogBinding((ConstraintLayout) rootView, closeButton, heading,
          horizontalBarrier, container, message, viewButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
