/*
 * Keeps a toolbar and its user-switch image in step with two inputs, a user view model and an
 * enabled flag, by tracking dirty bits. Setters and LiveData change callbacks set bits and request
 * a rebind. executeBindings takes and clears the bits under a lock, recomputes only what changed
 * and applies it. The switch is shown, focusable and clickable only while the binding is disabled
 * and the view model's visibility LiveData holds true; a click is forwarded to the view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel;
import com.weldaza.gethotyoga.R;
import com.google.android.material.appbar.MaterialToolbar;

import callback.BindingClickListener;
import adapters.BindingAdapters;

public class UserSwitchBindingImpl extends AppToolbarBinding2 implements BindingClickListener.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The toolbar's click listener, created once in the constructor with this binding and source
     * id 1. executeBindings attaches or detaches it through setOnClick.
     */
    @Nullable
    private final View.OnClickListener mCallback8;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings looks up two bound views under root. The private constructor expects the toolbar
     * at index 0 and the switch image at index 1.
     */
    public UserSwitchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    /**
     * Sets bit 0x1 to mark the visibility LiveData as changed. Only fieldId 0 counts, and
     * returning true reports that a rebind is needed.
     */
    private boolean onChangeUserViewModelNonNullRegularFamilyOrPremierUserVisibility(LiveData<Boolean> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private UserSwitchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (MaterialToolbar) bindings[0], (ImageView) bindings[1]
            );
        this.appToolbar.setTag(null);
        this.userSwitch.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new BindingClickListener(this, 1);
        // Replaces the all-ones starting value of mDirtyFlags with 0x8, so the first
        // executeBindings computes everything.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Bits: 0x1 means the visibility LiveData changed, 0x2 the view model was set, 0x4 enabled
        // was set, 0x8 a full refresh. Mask 0xb groups the bits that affect the visibility value
        // and 0xf covers all four. The flags are copied and zeroed under the lock, so changes
        // arriving during binding set fresh bits for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean safeUnboxRegularFamilyOrPremierUserVisibility = false;
        UserViewModel userViewModel = mUserViewModel;
        boolean enabled = mEnabled;
        LiveData<Boolean> userViewModelNonNullRegularFamilyOrPremierUserVisibility = null;
        String roleDescription = null;
        String actionLabel = null;
        Boolean regularFamilyOrPremierUserVisibilityValue = null;
        boolean appToolbarUserSwitchVisible = false;
        boolean viewModelEnabledEnabled = false;

        if ((dirtyFlags & 0xbL) != 0) {
            if (userViewModel != null) {
                // read userViewModel.getRegularFamilyOrPremierUserVisibility()
                userViewModelNonNullRegularFamilyOrPremierUserVisibility = userViewModel.getRegularFamilyOrPremierUserVisibility();
            }
            // Registers slot 0 on the current LiveData, or clears it when the view model is null,
            // so later value changes reach onFieldChange with localFieldId 0.
            updateLiveDataRegistration(0, userViewModelNonNullRegularFamilyOrPremierUserVisibility);


            // A null view model or LiveData leaves the value null, and safeUnbox turns null into
            // false, which hides the switch.
            if (userViewModelNonNullRegularFamilyOrPremierUserVisibility != null) {
                // read userViewModel.getRegularFamilyOrPremierUserVisibility().getValue()
                regularFamilyOrPremierUserVisibilityValue = userViewModelNonNullRegularFamilyOrPremierUserVisibility.getValue();
            }
            // read androidx.databinding.ViewDataBinding.safeUnbox(userViewModel.getRegularFamilyOrPremierUserVisibility().getValue())
            safeUnboxRegularFamilyOrPremierUserVisibility = ViewDataBinding.safeUnbox(regularFamilyOrPremierUserVisibilityValue);
            if ((dirtyFlags & 0xbL) != 0) {
                if (safeUnboxRegularFamilyOrPremierUserVisibility) {
                        dirtyFlags |= 0x220L;
                }
                else {
                        dirtyFlags |= 0x110L;
                }
            }
            // The accessibility strings are loaded only when visibility is true; otherwise both
            // stay null.
            roleDescription = safeUnboxRegularFamilyOrPremierUserVisibility ? appToolbar.getResources().getString(R.string.role_description_dropdown_button) : null;
            actionLabel = safeUnboxRegularFamilyOrPremierUserVisibility ? appToolbar.getResources().getString(R.string.action_label_switch_user) : null;
        }
        // enabled is inverted: the switch acts only while enabled is false. For example, enabled
        // false with visibility true gives visible true, while enabled true gives false whatever
        // the LiveData holds.
        if ((dirtyFlags & 0xfL) != 0) {
            // read !enabled
            viewModelEnabledEnabled = !enabled;
            if ((dirtyFlags & 0xfL) != 0) {
                if (viewModelEnabledEnabled) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }

        // Bit 0x80, set above when enabled is false, repeats the LiveData read and registration.
        // This keeps the visibility value current when only bit 0x4 changed and the 0xb block was
        // skipped.
        if ((dirtyFlags & 0x80L) != 0) {
                if (userViewModel != null) {
                    // read userViewModel.getRegularFamilyOrPremierUserVisibility()
                    userViewModelNonNullRegularFamilyOrPremierUserVisibility = userViewModel.getRegularFamilyOrPremierUserVisibility();
                }
                updateLiveDataRegistration(0, userViewModelNonNullRegularFamilyOrPremierUserVisibility);


                if (userViewModelNonNullRegularFamilyOrPremierUserVisibility != null) {
                    // read userViewModel.getRegularFamilyOrPremierUserVisibility().getValue()
                    regularFamilyOrPremierUserVisibilityValue = userViewModelNonNullRegularFamilyOrPremierUserVisibility.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(userViewModel.getRegularFamilyOrPremierUserVisibility().getValue())
                safeUnboxRegularFamilyOrPremierUserVisibility = ViewDataBinding.safeUnbox(regularFamilyOrPremierUserVisibilityValue);
                if ((dirtyFlags & 0xbL) != 0) {
                    if (safeUnboxRegularFamilyOrPremierUserVisibility) {
                            dirtyFlags |= 0x220L;
                    }
                    else {
                            dirtyFlags |= 0x110L;
                    }
                }
        }
        // read !enabled && safeUnboxRegularFamilyOrPremierUserVisibility
        appToolbarUserSwitchVisible = ((dirtyFlags & 0xfL) != 0) ? (viewModelEnabledEnabled && safeUnboxRegularFamilyOrPremierUserVisibility) : false;

        // All three view updates use the same computed flag, so focusability, the click listener
        // and the image's visibility agree.
        if ((dirtyFlags & 0xfL) != 0) {
            this.appToolbar.setFocusable(appToolbarUserSwitchVisible);
            ViewBindingAdapter.setOnClick(this.appToolbar, mCallback8, appToolbarUserSwitchVisible);
            BindingAdapters.bindVisible(this.userSwitch, appToolbarUserSwitchVisible);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            BindingAdapters.bindAccessibilityAction(this.appToolbar, roleDescription, actionLabel, regularFamilyOrPremierUserVisibilityValue);
        }
    }

    /**
     * Ignores sourceId and the view. It reads the view model once into a local and calls
     * onSwitchClick only when that is non-null, so a click with no model set does nothing.
     */
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {

        // localize variables for thread safety
        UserViewModel userViewModel = mUserViewModel;
        boolean userViewModelJavaLangObjectNull = false;
        userViewModelJavaLangObjectNull = (userViewModel) != (null);
        if (userViewModelJavaLangObjectNull) {
            userViewModel.onSwitchClick();
        }
    }

    /**
     * Stores the model, sets bit 0x2 and announces property 14 before asking for a rebind; the
     * next pass re-reads the visibility LiveData from the new model.
     */
    @Override
    public void setUserViewModel(@Nullable UserViewModel userViewModel) {
        this.mUserViewModel = userViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the flags with 0x8 rather than ORing them in; 0x8 is inside both masks 0xb and 0xf,
     * so the next pass recomputes every value.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Sets bit 0x4, which lies outside mask 0xb, so the visibility value is re-read only through
     * the 0x80 branch, that is, only when the new value is false.
     */
    public void setEnabled(boolean enabled) {
        this.mEnabled = enabled;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeUserViewModelNonNullRegularFamilyOrPremierUserVisibility((LiveData<Boolean>) object, fieldId);
    }

    /**
     * Routes generic variable ids to the typed setters: 14 is the id setUserViewModel announces
     * and 10 the one setEnabled announces; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (14 == variableId) {
            setUserViewModel((UserViewModel) variable);
        } else {
            if (10 != variableId) {
                return false;
            }
            setEnabled((Boolean) variable);
        }
        return true;
    }
}
