/*
 * Wraps a swipe-to-refresh screen holding a list and an empty-state scroll view with an included
 * empty view layout. The static bind looks up each required child by id on an already inflated
 * root. It either returns a fully filled binding or throws, naming the first missing view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.gethotyoga.R;

public final class EmptyListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final NestedScrollView emptyLayout;

  @NonNull
  public final EmptyViewBinding emptyViewLayoutInclude;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private EmptyListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull NestedScrollView emptyLayout, @NonNull EmptyViewBinding emptyViewLayoutInclude,
      @NonNull RecyclerView list, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.emptyViewLayoutInclude = emptyViewLayoutInclude;
    this.list = list;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyListBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before it checks for null, so a break leaves id holding the missing view's
    // id; for example, if nothing matches R.id.list, the exception message names that resource.
    missingId: {
      id = R.id.emptyLayout;
      NestedScrollView emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.emptyViewLayout;
      View emptyViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewLayout == null) {
        break missingId;
      }
      // The included layout is bound through its own binding class, starting from the container
      // view found under R.id.emptyViewLayout.
      EmptyViewBinding emptyViewLayoutInclude = EmptyViewBinding.bind(emptyViewLayout);

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root is itself the refresh layout, so this field and getRoot return the same object. A
      // root of any other type fails this cast.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new EmptyListBinding((SwipeRefreshLayout) rootView, emptyLayout, emptyViewLayoutInclude,
          list, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
