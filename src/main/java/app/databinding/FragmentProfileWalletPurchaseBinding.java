/*
 * Binds an inflated wallet purchase row to its three text views. bind looks up title, description
 * and amount below the given root, in that order. The private constructor stores them with the
 * root, which getRoot returns.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldaza.gethotyoga.R;

/** Binding of fragment_profile_wallet_purchase: a purchase, its date and its amount. */
public final class FragmentProfileWalletPurchaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView amount;

  private FragmentProfileWalletPurchaseBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull TextView description, @NonNull TextView amount) {
    this.rootView = rootView;
    this.title = title;
    this.description = description;
    this.amount = amount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileWalletPurchaseBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so when a lookup fails the code after the labeled block knows
    // which view was missing.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      // Reached only when all three views were found; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new FragmentProfileWalletPurchaseBinding((LinearLayout) rootView, title, description, amount);
    }
    // getResourceName turns the failed numeric id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
