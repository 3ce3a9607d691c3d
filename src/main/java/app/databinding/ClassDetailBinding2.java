/*
 * Gives a class-detail screen typed handles to its text views, layouts, image and four Compose
 * hosts, and three bindable view models for detail, header and location. A subclass supplies the
 * three abstract setters. The public setXxxViewModel methods only forward to them, so both names
 * reach the same binding logic. The constructor passes its first three arguments to
 * ViewDataBinding and stores each view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.feature.book.presentation.viewmodel.ClassDetailViewModel;
import com.weldaza.fma.feature.book.presentation.viewmodel.ClassHeaderViewModel;
import com.weldaza.fma.feature.book.presentation.viewmodel.ClassLocationViewModel;

public abstract class ClassDetailBinding2 extends ViewDataBinding {

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView instructor;

  @NonNull
  public final TextView level;

  @NonNull
  public final LinearLayout locationLayout;

  @NonNull
  public final TextView address;

  @NonNull
  public final ComposeView bookingCompose;

  @NonNull
  public final ComposeView detailCompose;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ComposeView headerCompose;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView capacity;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ComposeView locationCompose;

  @Bindable
  protected ClassDetailViewModel classDetailViewModel;

  @Bindable
  protected ClassHeaderViewModel classHeaderViewModel;

  @Bindable
  protected ClassLocationViewModel classLocationViewModel;

  /**
   * Arguments are positional, and their order (description, title, headerLayout, duration, ...)
   * differs from the field declaration order. A caller that swaps two same-typed views, such as
   * title and price, still compiles but wires the wrong widget.
   */
  protected ClassDetailBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description, TextView title, LinearLayout headerLayout, TextView duration,
      LinearLayout locationLayout, TextView instructor, LinearLayout detailsLayout, TextView level,
      TextView address, ComposeView headerCompose, ComposeView locationCompose,
      TextView price, TextView capacity, ImageView image, ComposeView detailCompose,
      TextView subtitle, ComposeView bookingCompose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.title = title;
    this.headerLayout = headerLayout;
    this.duration = duration;
    this.locationLayout = locationLayout;
    this.instructor = instructor;
    this.detailsLayout = detailsLayout;
    this.level = level;
    this.address = address;
    this.headerCompose = headerCompose;
    this.locationCompose = locationCompose;
    this.price = price;
    this.capacity = capacity;
    this.image = image;
    this.detailCompose = detailCompose;
    this.subtitle = subtitle;
    this.bookingCompose = bookingCompose;
  }

  public abstract void setClassDetail(@Nullable ClassDetailViewModel classDetail);

  public abstract void setClassHeader(@Nullable ClassHeaderViewModel classHeader);

  public abstract void setClassLocation(@Nullable ClassLocationViewModel classLocation);

  /**
   * Alias that forwards unchanged to setClassDetail, so overriding setClassDetail in a subclass
   * also changes what this method does.
   */
  public void setClassDetailViewModel(@Nullable ClassDetailViewModel classDetail) {
    setClassDetail(classDetail);
  }

  /**
   * Named differently from setClassHeader, but it only delegates to it, null included.
   */
  public void setHeaderViewModel(@Nullable ClassHeaderViewModel classHeader) {
    setClassHeader(classHeader);
  }

  /**
   * Same forwarding pattern for the location view model; no state is kept here.
   */
  public void setLocationViewModel(@Nullable ClassLocationViewModel classLocation) {
    setClassLocation(classLocation);
  }
}
