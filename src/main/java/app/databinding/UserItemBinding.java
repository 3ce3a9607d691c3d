/*
 * Abstract base for a user row holding typed references to its icon, divider, content layout,
 * title, status icon and subtitle, plus two bindable model fields, classUser and user. Subclasses
 * implement setClassUser and setUser; setClassUserViewModel and setUserViewModel only forward to
 * them, giving each setter a second name.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.feature.book.presentation.viewmodel.ClassUserViewModel;
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel;
import com.google.android.material.divider.MaterialDivider;

public abstract class UserItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected ClassUserViewModel classUser;

  @Bindable
  protected UserViewModel user;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView subtitleText;

  /**
   * Arguments are assigned by position to same-named fields; iconView and statusIcon are both
   * ImageView, as titleText and subtitleText are both TextView, so swapping either pair still
   * compiles.
   */
  protected UserItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, MaterialDivider divider, LinearLayout contentLayout, TextView titleText,
      ImageView statusIcon, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.divider = divider;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.statusIcon = statusIcon;
    this.subtitleText = subtitleText;
  }

  public abstract void setClassUser(@Nullable ClassUserViewModel classUser);

  public abstract void setUser(@Nullable UserViewModel user);

  public void setClassUserViewModel(@Nullable ClassUserViewModel classUser) {
    setClassUser(classUser);
  }

  public void setUserViewModel(@Nullable UserViewModel user) {
    setUser(user);
  }
}
