/*
 * Holds a root constraint layout, a plain text view and a custom replaceable text view. The bound
 * text is kept in mText, which a concrete subclass applies through the abstract setText.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.feature.common.view.ReplaceableTextView;

public abstract class ReplaceableTextBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ReplaceableTextView replaceableTextView;

  /**
   * Protected so the implementing subclass can read the bound text; setText is left abstract here.
   */
  @Bindable
  protected CharSequence mText;

  @NonNull
  public final TextView textView;

  protected ReplaceableTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView, ReplaceableTextView replaceableTextView, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.replaceableTextView = replaceableTextView;
    this.textView = textView;
  }

  public abstract void setText(@Nullable CharSequence text);
}
