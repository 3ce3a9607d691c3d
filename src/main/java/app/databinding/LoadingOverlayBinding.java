package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Data binding of {@code loading_overlay_data} (made by {@link LoadingIconBinding}): a container with a progress icon. */
public abstract class LoadingOverlayBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar loadingIcon;

  @NonNull
  public final FrameLayout container;

  protected LoadingOverlayBinding(Object bindingComponent, View root, int localFieldCount,
      ProgressBar loadingIcon, FrameLayout container) {
    super(bindingComponent, root, localFieldCount);
    this.loadingIcon = loadingIcon;
    this.container = container;
  }
}
