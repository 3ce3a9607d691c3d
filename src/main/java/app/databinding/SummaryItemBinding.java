/*
 * Abstract base keeping typed references to a summary row's container, label, icon and value
 * views; a subclass supplies them and the local field count, and the rest goes to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SummaryItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextView summaryLabel;

  @NonNull
  public final ImageView summaryIcon;

  @NonNull
  public final TextView summaryValue;

  /**
   * Arguments come icon first, then container, label and value; label and value are both TextView,
   * so swapping them still compiles.
   */
  protected SummaryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView summaryIcon, ConstraintLayout rootContainer, TextView summaryLabel,
      TextView summaryValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.summaryIcon = summaryIcon;
    this.rootContainer = rootContainer;
    this.summaryLabel = summaryLabel;
    this.summaryValue = summaryValue;
  }
}
