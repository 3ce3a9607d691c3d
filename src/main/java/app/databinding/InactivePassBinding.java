/*
 * Wraps an inflated inactive-pass layout whose root is a FrameLayout and exposes its two TextViews
 * as fields. bind looks up each child by ID in turn, then either builds the binding or throws a
 * NullPointerException naming the first ID it could not find.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.gethotyoga.R;

/**
 * Binding for a layout showing an inactive pass's description and usage.
 */
public final class InactivePassBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView inactivePassDescription;

  @NonNull
  public final TextView inactivePassUsage;

  private InactivePassBinding(@NonNull FrameLayout rootView,
      @NonNull TextView inactivePassDescription, @NonNull TextView inactivePassUsage) {
    this.rootView = rootView;
    this.inactivePassDescription = inactivePassDescription;
    this.inactivePassUsage = inactivePassUsage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InactivePassBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block, so both misses share one error path. A
    // successful run never reaches the code after the block, because the block's last statement
    // returns.
    missingId: {
      id = R.id.inactivePassDescription;
      TextView inactivePassDescription = ViewBindings.findChildViewById(rootView, id);
      if (inactivePassDescription == null) {
        break missingId;
      }

      id = R.id.inactivePassUsage;
      TextView inactivePassUsage = ViewBindings.findChildViewById(rootView, id);
      if (inactivePassUsage == null) {
        break missingId;
      }

      // The cast assumes the given root is a FrameLayout. Any other view type throws
      // ClassCastException here, after both children were found.
      return new InactivePassBinding((FrameLayout) rootView, inactivePassDescription,
          inactivePassUsage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
