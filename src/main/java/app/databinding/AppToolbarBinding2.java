package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel;

/**
 * Binding of the app toolbar with the member's {@link UserViewModel} (the member the screen acts for): in
 * {@code app_toolbar_user_selection} ({@link UserSwitchBindingImpl}) with the family switch {@code userSwitch};
 * the plain {@code toolbar} layout (the Buy tab) binds here without it.
 */
public class AppToolbarBinding2 extends AppToolbarBinding {
  @NonNull
  public final MaterialToolbar appToolbar;

  /** The toolbar, as the Buy tab reaches it. */
  @NonNull
  public final MaterialToolbar toolbar;

  @Nullable
  public final ImageView userSwitch;

  @Nullable
  protected UserViewModel mUserViewModel;

  protected boolean mEnabled;

  protected AppToolbarBinding2(Object bindingComponent, View root, int localFieldCount,
      MaterialToolbar appToolbar, ImageView userSwitch) {
    super(bindingComponent, root, localFieldCount);
    this.appToolbar = appToolbar;
    this.toolbar = appToolbar;
    this.userSwitch = userSwitch;
  }

  public void setUserViewModel(@Nullable UserViewModel userViewModel) {
    this.mUserViewModel = userViewModel;
  }

  public void setViewModel(@Nullable UserViewModel userViewModel) {
    setUserViewModel(userViewModel);
  }

  @Nullable
  public UserViewModel getUserViewModel() {
    return mUserViewModel;
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  /** The toolbar's binding: with the family switch when the layout holds one. */
  @NonNull
  public static AppToolbarBinding2 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    if (rootView.findViewWithTag("binding_1") != null) {
      return new UserSwitchBindingImpl(null, rootView);
    }
    return new AppToolbarBinding2(null, rootView, 0, (MaterialToolbar) rootView, null);
  }
}
