package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel;

/**
 * Binding of the included layout {@code toolbar} as the Buy tab binds it: the toolbar with the member's
 * {@link UserViewModel} (the member the tab acts for) and the lifecycle it is observed in.
 */
public final class AppToolbarBinding2 implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @Nullable
  private UserViewModel userViewModel;

  @Nullable
  private LifecycleOwner lifecycleOwner;

  private AppToolbarBinding2(@NonNull MaterialToolbar rootView) {
    this.rootView = rootView;
    this.toolbar = rootView;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  public void setViewModel(@Nullable UserViewModel userViewModel) {
    this.userViewModel = userViewModel;
  }

  @Nullable
  public UserViewModel getUserViewModel() {
    return userViewModel;
  }

  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    this.lifecycleOwner = lifecycleOwner;
  }

  @NonNull
  public static AppToolbarBinding2 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new AppToolbarBinding2((MaterialToolbar) rootView);
  }
}
