package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

/** Binding of the included layout {@code toolbar} (its root, {@code @id/appToolbar}, is the toolbar). */
public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  /** The toolbar, as the sign-in screen names it. */
  @NonNull
  public final MaterialToolbar toolbar;

  /** The same toolbar, under its id's name. */
  @NonNull
  public final MaterialToolbar appToolbar;

  private ToolbarBinding(@NonNull MaterialToolbar rootView) {
    this.rootView = rootView;
    this.toolbar = rootView;
    this.appToolbar = rootView;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ToolbarBinding((MaterialToolbar) rootView);
  }
}
