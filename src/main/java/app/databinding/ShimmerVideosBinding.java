/*
 * Binds an existing LinearLayout that holds five child views, wrapping each child in its own
 * ShimmerVideoBinding so callers reach the nested views through typed fields. There is only a bind
 * entry point, so the layout must already be inflated. Children are resolved in order from
 * shimmerVideo1 to shimmerVideo5, and the first one missing aborts the whole bind with an
 * exception naming its id.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.gethotyoga.R;

public final class ShimmerVideosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ShimmerVideoBinding shimmerVideo1;

  @NonNull
  public final ShimmerVideoBinding shimmerVideo2;

  @NonNull
  public final ShimmerVideoBinding shimmerVideo3;

  @NonNull
  public final ShimmerVideoBinding shimmerVideo4;

  @NonNull
  public final ShimmerVideoBinding shimmerVideo5;

  private ShimmerVideosBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull ShimmerVideoBinding shimmerVideo1, @NonNull ShimmerVideoBinding shimmerVideo2,
      @NonNull ShimmerVideoBinding shimmerVideo3, @NonNull ShimmerVideoBinding shimmerVideo4,
      @NonNull ShimmerVideoBinding shimmerVideo5) {
    this.rootView = rootView;
    this.layout = layout;
    this.shimmerVideo1 = shimmerVideo1;
    this.shimmerVideo2 = shimmerVideo2;
    this.shimmerVideo3 = shimmerVideo3;
    this.shimmerVideo4 = shimmerVideo4;
    this.shimmerVideo5 = shimmerVideo5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerVideosBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout or this cast throws before any child is searched; layout and
    // rootView refer to the same object.
    LinearLayout layout = (LinearLayout) rootView;

    // id always holds the id most recently tried, so the error path after the labeled block can
    // report which child was missing.
    int id;
    missingId: {
      // Each child is looked up and wrapped at once, so any exception from the nested bind for one
      // child is raised before the next child is even searched.
      id = R.id.shimmerVideo1;
      View shimmerVideo1 = ViewBindings.findChildViewById(rootView, id);
      if (shimmerVideo1 == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates straight out of this method, skipping
      // the missing-id message below.
      ShimmerVideoBinding binding_shimmerVideo1 = ShimmerVideoBinding.bind(shimmerVideo1);

      id = R.id.shimmerVideo2;
      View shimmerVideo2 = ViewBindings.findChildViewById(rootView, id);
      if (shimmerVideo2 == null) {
        break missingId;
      }
      ShimmerVideoBinding binding_shimmerVideo2 = ShimmerVideoBinding.bind(shimmerVideo2);

      id = R.id.shimmerVideo3;
      View shimmerVideo3 = ViewBindings.findChildViewById(rootView, id);
      if (shimmerVideo3 == null) {
        break missingId;
      }
      ShimmerVideoBinding binding_shimmerVideo3 = ShimmerVideoBinding.bind(shimmerVideo3);

      id = R.id.shimmerVideo4;
      View shimmerVideo4 = ViewBindings.findChildViewById(rootView, id);
      if (shimmerVideo4 == null) {
        break missingId;
      }
      ShimmerVideoBinding binding_shimmerVideo4 = ShimmerVideoBinding.bind(shimmerVideo4);

      id = R.id.shimmerVideo5;
      View shimmerVideo5 = ViewBindings.findChildViewById(rootView, id);
      if (shimmerVideo5 == null) {
        break missingId;
      }
      ShimmerVideoBinding binding_shimmerVideo5 = ShimmerVideoBinding.bind(shimmerVideo5);

      return new ShimmerVideosBinding((LinearLayout) rootView, layout, binding_shimmerVideo1,
          binding_shimmerVideo2, binding_shimmerVideo3, binding_shimmerVideo4, binding_shimmerVideo5);
    }
    // Reached only through a break; the resource name of the failing id makes the message identify
    // the missing view, for example the fifth child if only four are present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
