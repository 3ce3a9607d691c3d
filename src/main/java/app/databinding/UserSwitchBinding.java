/*
 * Binds a user row layout to a UserViewModel and a ClassUserViewModel. It shows the account's
 * display name, a label built from a string resource and profile images, and it shows either a
 * switch-user row or a plain container depending on whether switching is enabled. Setters and
 * three observed LiveData sources each set a bit in mDirtyFlags and request a rebind.
 * executeBindings then reads and clears those bits under the object's lock and refreshes only the
 * views whose bit masks match. Clicks on the switch row go through a BindingClickListener back to
 * onClick, which calls the user view model.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.weldaza.fma.feature.book.presentation.viewmodel.ClassUserViewModel;
import com.weldaza.fma.feature.familyaccounts.presentation.FamilyAccountUiState;
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel;
import com.weldaza.fma.imaging.ImageLoader;
import com.weldaza.gethotyoga.R;
import com.google.android.material.divider.MaterialDivider;
import callback.BindingClickListener;
import adapters.BindingAdapters;

public class UserSwitchBinding extends UserItemBinding implements BindingClickListener.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the divider and user view ids to slots 8 and 9 of the view array that mapBindings
     * fills.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout container;
    /**
     * Pending work as bits: 1 means the uiState value changed, 2 the label resource changed, 4 the
     * switch-enabled flag changed, 8 user was set, 16 classUser was set and 32 a full refresh.
     * Outside the constructor it is read and written only inside synchronized(this).
     */
    private long mDirtyFlags;

    @NonNull
    private final TextView nameText;

    @NonNull
    private final ConstraintLayout switchContainer;

    @NonNull
    private final ConstraintLayout switchUserRow;

    /**
     * Created once with callback id 1 and attached to the switch row in executeBindings; its
     * clicks come back to onClick.
     */
    @Nullable
    private final View.OnClickListener switchClickListener;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.divider, 8);
        sparseIntArray.put(R.id.user, 9);
    }

    public UserSwitchBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Asks mapBindings for 10 view slots, indexed as the private constructor expects.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 10, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 0 callback. A change to the whole uiState value (field id 0) marks bit 1 so the name,
     * images and subtitle refresh; any other field id returns false.
     */
    private boolean onUserStateChanged(LiveData<FamilyAccountUiState> liveData, int i7) {
        if (i7 != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // d6.BindingClickListener.ClickCallbackListener
    public final void onClick(int i7, View view) {
        UserViewModel userViewModel = this.user;
        if (userViewModel != null) {
            userViewModel.onSwitchClick();
        }
    }

    @Override // app.databinding.UserItemBinding
    public void setClassUser(@Nullable ClassUserViewModel classUserViewModel) {
        this.classUser = classUserViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override // app.databinding.UserItemBinding
    public void setUser(@Nullable UserViewModel userViewModel) {
        this.user = userViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i7, @Nullable Object obj) {
        if (14 == i7) {
            setUser((UserViewModel) obj);
            return true;
        }
        if (15 != i7) {
            return false;
        }
        setClassUser((ClassUserViewModel) obj);
        return true;
    }

    private UserSwitchBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Passes 3 as the number of observed LiveData slots, matching registrations 0 to 2 in
        // executeBindings, and hands the parent its views by array index.
        super(dataBindingComponent, view, 3, (ImageView) objArr[2], (MaterialDivider) objArr[8], (LinearLayout) objArr[9], (TextView) objArr[5], (ImageView) objArr[6], (TextView) objArr[7]);
        // invalidateAll below replaces this with bit 32, which every view mask includes.
        this.mDirtyFlags = -1L;
        this.iconView.setTag(null);
        this.container = (ConstraintLayout) objArr[0];
        this.container.setTag(null);
        this.switchContainer = (ConstraintLayout) objArr[1];
        this.switchContainer.setTag(null);
        this.nameText = (TextView) objArr[3];
        this.nameText.setTag(null);
        this.switchUserRow = (ConstraintLayout) objArr[4];
        this.switchUserRow.setTag(null);
        this.titleText.setTag(null);
        this.statusIcon.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(view);
        // Built after every view field is assigned and before invalidateAll, so the first
        // executeBindings can attach it.
        this.switchClickListener = new BindingClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Slot 2 callback. Bit 4 is read only by mask 52 (switch visibility, click and accessibility)
     * and by the enclosing 63 check.
     */
    private boolean onSwitchEnabledChanged(LiveData<Boolean> liveData, int i7) {
        if (i7 != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Slot 1 callback for the label resource id. Bit 2 reaches masks 59 and 50, so both the name
     * and title texts are rebuilt.
     */
    private boolean onTextResChanged(MediatorLiveData<Integer> mediatorLiveData, int i7) {
        if (i7 != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long j7;
        String displayName;
        String firstName;
        String lastName;
        String formattedName;
        String titleString;
        int i7;
        boolean z2;
        Drawable drawableAppCompatResources;
        String switchLabel;
        synchronized (this) {
            j7 = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        UserViewModel userViewModel = this.user;
        ClassUserViewModel classUserViewModel = this.classUser;
        // Mask 59 covers label bits 2 and 16 as well as user bits, because the formatted name
        // needs displayName whenever the label changes.
        long j10 = 59 & j7;
        int i10 = 0;
        if (j10 != 0) {
            LiveData<FamilyAccountUiState> uiState = userViewModel != null ? userViewModel.getUiState() : null;
            updateLiveDataRegistration(0, uiState);
            FamilyAccountUiState value = uiState != null ? uiState.getValue() : null;
            if (value != null) {
                displayName = value.getDisplayName();
            } else {
                displayName = null;
            }
            // First and last names feed only the images, so they are read only when a bit of mask
            // 41 is set.
            if ((j7 & 41) == 0 || value == null) {
                firstName = null;
                lastName = null;
            } else {
                firstName = value.getFirstName();
                lastName = value.getLastName();
            }
        } else {
            displayName = null;
            firstName = null;
            lastName = null;
        }
        long j11 = 63 & j7;
        if (j11 != 0) {
            // When only bit 4 is set the label is not re-read, and the null strings are not
            // applied because neither mask 59 nor mask 50 matches.
            if (j10 != 0) {
                LiveData textRes = classUserViewModel != null ? classUserViewModel.getLabelResId() : null;
                updateLiveDataRegistration(1, textRes);
                // safeUnbox turns a missing resource id into 0, and 0 leaves both strings null
                // instead of calling getString.
                int textResId = ViewDataBinding.safeUnbox(textRes != null ? (Integer) textRes.getValue() : null);
                // Example: with resource id R and displayName "Ann", the title is getString(R, "")
                // and the name is getString(R, "Ann"). Both use the same format, but only the name
                // carries the user's name.
                titleString = (j7 & 50) != 0 && textResId != 0 ? getRoot().getContext().getString(textResId, "") : null;
                formattedName = textResId != 0 ? getRoot().getContext().getString(textResId, displayName) : null;
            } else {
                formattedName = null;
                titleString = null;
            }
            long j12 = j7 & 52;
            if (j12 != 0) {
                LiveData<Boolean> isSwitchEnabled = classUserViewModel != null ? classUserViewModel.isSwitchEnabled() : null;
                updateLiveDataRegistration(2, isSwitchEnabled);
                // A null source or value unboxes to false, which hides the switch row.
                z2 = ViewDataBinding.safeUnbox(isSwitchEnabled != null ? isSwitchEnabled.getValue() : null);
                if (j12 != 0) {
                    if (z2) {
                        j7 |= 10880;
                    } else {
                        j7 |= 5440;
                    }
                }
                // 0 and 8 are View.VISIBLE and View.GONE. The switch row and switchContainer get
                // opposite values, so enabling switching shows the row and hides the container,
                // and disabling does the reverse.
                i7 = z2 ? 0 : 8;
                if (z2) {
                    i10 = 8;
                }
                // The expand icon on the subtitle and the accessibility label are set only while
                // switching is enabled; otherwise null is passed.
                if (z2) {
                    drawableAppCompatResources = AppCompatResources.getDrawable(this.subtitleText.getContext(), R.drawable.ic_expand_more);
                } else {
                    drawableAppCompatResources = null;
                }
                if (z2) {
                    switchLabel = this.switchUserRow.getResources().getString(R.string.action_label_switch_user);
                } else {
                    switchLabel = null;
                }
            } else {
                i7 = 0;
                drawableAppCompatResources = null;
                switchLabel = null;
                z2 = false;
            }
        } else {
            z2 = false;
            i7 = 0;
            drawableAppCompatResources = null;
            switchLabel = null;
            formattedName = null;
            titleString = null;
        }
        long j13 = j7 & 41;
        if (j13 != 0) {
            // Both image views are filled from the same first and last names with the fixed
            // "profileInitials" argument.
            ImageLoader.loadProfileImage(this.iconView, firstName, lastName, "profileInitials", null, null);
            ImageLoader.loadProfileImage(this.statusIcon, firstName, lastName, "profileInitials", null, null);
            TextViewBindingAdapter.setText(this.subtitleText, displayName);
        }
        long j14 = j7 & 52;
        if (j14 != 0) {
            this.switchContainer.setVisibility(i10);
            this.switchUserRow.setVisibility(i7);
            // setOnClick ties clickability to z2, so a disabled switch row does not react to taps.
            ViewBindingAdapter.setOnClick(this.switchUserRow, this.switchClickListener, z2);
            BindingAdapters.bindAccessibilityAction(this.switchUserRow, null, switchLabel, null);
            TextViewBindingAdapter.setDrawableEnd(this.subtitleText, drawableAppCompatResources);
        }
        // Mask 59 leaves out bit 4, so a switch-enabled change keeps the current name text.
        if ((j7 & 59) != 0) {
            TextViewBindingAdapter.setText(this.nameText, formattedName);
        }
        // The title skips user changes because it is formatted with an empty argument rather than
        // the name.
        if ((j7 & 50) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleString);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including those left by the constructor or invalidateAll, means
            // executeBindings still has work.
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the pending bits rather than adding to them; 32 is part of every mask, so
            // every view refreshes.
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int i7, Object obj, int i10) {
        if (i7 != 0) {
            if (i7 != 1) {
                if (i7 != 2) {
                    return false;
                }
                return onSwitchEnabledChanged((LiveData) obj, i10);
            }
            return onTextResChanged((MediatorLiveData) obj, i10);
        }
        return onUserStateChanged((LiveData) obj, i10);
    }
}
