/*
 * Binds the children of an already-inflated empty-state layout whose root is a LinearLayout. It
 * gives typed access to a header, subheader, icon, action button and refresh text. Only bind
 * creates instances: it resolves each child id in turn and stops at the first missing one,
 * throwing with that id's resource name. The root is exposed twice, as getRoot() and as
 * emptyLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.gethotyoga.R;

public final class EmptyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button emptyActionButton;

  @NonNull
  public final TextView emptyHeader;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView emptySubHeader;

  /**
   * Typed as TextView rather than Button, so any TextView subclass with this id binds.
   */
  @NonNull
  public final TextView refreshButton;

  private EmptyViewBinding(@NonNull LinearLayout rootView, @NonNull Button emptyActionButton,
      @NonNull TextView emptyHeader, @NonNull ImageView emptyIcon,
      @NonNull LinearLayout emptyLayout, @NonNull TextView emptySubHeader,
      @NonNull TextView refreshButton) {
    this.rootView = rootView;
    this.emptyActionButton = emptyActionButton;
    this.emptyHeader = emptyHeader;
    this.emptyIcon = emptyIcon;
    this.emptyLayout = emptyLayout;
    this.emptySubHeader = emptySubHeader;
    this.refreshButton = refreshButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewBinding bind(@NonNull View rootView) {
    // id always holds the view looked up last, so a missing one can be reported
    int id;
    // Lookups run in a fixed order, so when several children are absent the first one checked is
    // reported; with both emptyHeader and emptySubHeader missing, the message names emptyHeader.
    missingId: {
      id = R.id.emptyActionButton;
      Button emptyActionButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyActionButton == null) {
        break missingId;
      }

      id = R.id.emptyHeader;
      TextView emptyHeader = ViewBindings.findChildViewById(rootView, id);
      if (emptyHeader == null) {
        break missingId;
      }

      id = R.id.emptyIcon;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      // emptyLayout needs no lookup because it is the root itself, and this cast requires the root
      // to be a LinearLayout.
      LinearLayout emptyLayout = (LinearLayout) rootView;

      id = R.id.emptySubHeader;
      TextView emptySubHeader = ViewBindings.findChildViewById(rootView, id);
      if (emptySubHeader == null) {
        break missingId;
      }

      id = R.id.refreshButton;
      TextView refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      return new EmptyViewBinding((LinearLayout) rootView, emptyActionButton, emptyHeader,
          emptyIcon, emptyLayout, emptySubHeader, refreshButton);
    }
    // The label missingId and this String can share a name because Java keeps labels in their own
    // namespace; getResourceName yields a name of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
