/*
 * Data binding for a thumbnail card that exposes the card, its container, a title and an image,
 * plus one bindable thumbnail view model that a subclass sets through setThumbnailViewModel.
 * inflate creates it from view_whats_hot_thumbnail, using either the default binding component or
 * one the caller passes.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.feature.home.presentation.viewmodel.WhatsHotThumbnailViewModel;
import com.weldaza.gethotyoga.R;

public abstract class WhatsHotThumbnailBinding extends ViewDataBinding {

  @NonNull
  public final CardView card;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView thumbnail;

  @Bindable
  protected WhatsHotThumbnailViewModel mThumbnailViewModel;

  /**
   * Assigns the views the caller located, without lookup or null checks; the first three arguments
   * go unchanged to ViewDataBinding.
   */
  protected WhatsHotThumbnailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView card, ConstraintLayout container, TextView title, ImageView thumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.container = container;
    this.title = title;
    this.thumbnail = thumbnail;
  }

  public abstract void setThumbnailViewModel(
      @Nullable WhatsHotThumbnailViewModel thumbnailViewModel);

  @NonNull
  public static WhatsHotThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated card is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WhatsHotThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast succeeds only if the inflated layout's binding is this class or a subclass of it.
    return (WhatsHotThumbnailBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.view_whats_hot_thumbnail, root, attachToRoot, component);
  }
}
