package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding of the included layout {@code loading_overlay}: a full-size container with a progress indicator. */
public final class LoadingOverlayBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /** The overlay's container (the layout's root). */
  @NonNull
  public final FrameLayout loadingContainer;

  private LoadingOverlayBinding2(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.loadingContainer = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingOverlayBinding2 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new LoadingOverlayBinding2((FrameLayout) rootView);
  }
}
