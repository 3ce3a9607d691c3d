/*
 * Holds the views of the loading_state_item layout: an error TextView and a ProgressBar under a
 * FrameLayout root. Callers either inflate the layout, which also binds it, or bind a view that is
 * already inflated. Both paths end in bind, which fails fast with the resource name of the missing
 * ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.gethotyoga.R;

/**
 * The binding class for the `loading_state_item` layout file.
 */
public final class LoadingStateItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final ProgressBar loadingIcon;

  private LoadingStateItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView errorMessage, @NonNull ProgressBar loadingIcon) {
    this.rootView = rootView;
    this.errorMessage = errorMessage;
    this.loadingIcon = loadingIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingStateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachment off and added afterwards. This way the parent still
    // supplies layout parameters, while bind receives the inflated root itself rather than the
    // parent. Passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.loading_state_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingStateItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this order. If both views are absent, the error names errorMessage, because
      // it is checked first.
      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.loadingIcon;
      ProgressBar loadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (loadingIcon == null) {
        break missingId;
      }

      return new LoadingStateItemBinding((FrameLayout) rootView, errorMessage, loadingIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
