/*
 * Binds an already inflated list screen. bind finds a toolbar include and a RecyclerView under the
 * given root and wraps them, and getRoot returns that root typed as LinearLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.gethotyoga.R;

public final class MoreListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding appToolbar;

  @NonNull
  public final RecyclerView moreRecyclerView;

  private MoreListBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding appToolbar,
      @NonNull RecyclerView moreRecyclerView) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.moreRecyclerView = moreRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its resource id in id before searching. A missing view breaks out of this
    // block, so the code below reports exactly the id that failed: if appToolbar is absent, the
    // message names appToolbar's resource.
    missingId: {
      id = R.id.appToolbar;
      View appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_appToolbar = ToolbarBinding.bind(appToolbar);

      id = R.id.moreRecyclerView;
      RecyclerView moreRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (moreRecyclerView == null) {
        break missingId;
      }

      // The cast assumes the root itself is a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new MoreListBinding((LinearLayout) rootView, binding_appToolbar, moreRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
