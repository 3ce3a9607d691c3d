/*
 * Binds a header row whose FrameLayout root contains a LinearLayout container, a right-side
 * ImageView and a title TextView. bind looks the three up in that order and throws naming the
 * first absent id; otherwise all fields are set.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.gethotyoga.R;

public final class HeaderRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView titleText;

  private HeaderRowBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout headerContainer, @NonNull ImageView rightIcon,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.rightIcon = rightIcon;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderRowBinding bind(@NonNull View rootView) {
    // id always holds the view looked up last, so a missing one can be reported
    int id;
    missingId: {
      id = R.id.header_container;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // The title uses the platform id text1 rather than an app id, so the layout must declare
      // android:id/text1; if it is absent, the error message reports that platform name.
      id = android.R.id.text1;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the row's root is a FrameLayout.
      return new HeaderRowBinding((FrameLayout) rootView, headerContainer, rightIcon, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
