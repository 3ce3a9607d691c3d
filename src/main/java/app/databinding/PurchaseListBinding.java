/*
 * Binds a layout whose SwipeRefreshLayout root wraps a RecyclerView found by the purchase_list id.
 * bind looks up only that list; the root is exposed both through getRoot and as refreshLayout, so
 * both refer to the same view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.gethotyoga.R;

public final class PurchaseListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView purchaseList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private PurchaseListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView purchaseList, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.purchaseList = purchaseList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseListBinding bind(@NonNull View rootView) {
    // id always holds the view looked up last, so a missing one can be reported
    int id;
    missingId: {
      id = R.id.purchase_list;
      RecyclerView purchaseList = ViewBindings.findChildViewById(rootView, id);
      if (purchaseList == null) {
        break missingId;
      }

      // The refresh layout is the root itself, so no lookup is needed; a root of any other type
      // throws ClassCastException.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      return new PurchaseListBinding((SwipeRefreshLayout) rootView, purchaseList, refreshLayout);
    }
    // purchase_list is the only lookup that can fail, so this message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
