/*
 * Binds the splash layout, a FrameLayout root holding a watermark image. Both inflate methods
 * inflate activity_splash and pass the root to bind. bind finds the watermark or throws a
 * NullPointerException naming its resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.gethotyoga.R;

public final class SplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView watermark;

  private SplashBinding(@NonNull FrameLayout rootView, @NonNull ImageView watermark) {
    this.rootView = rootView;
    this.watermark = watermark;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    int id = R.id.watermark;
    ImageView watermark = ViewBindings.findChildViewById(rootView, id);
    if (watermark == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a FrameLayout, or the cast throws.
    return new SplashBinding((FrameLayout) rootView, watermark);
  }
}
