/*
 * Binds the class detail screen to a ClassDetailViewModel and a UserViewModel, keeping one 64-bit
 * dirtyFlags word in which each observed LiveData or included child binding owns the bit equal to
 * its local field id (0–27), bit 28 marks a new user model, bit 29 a new detail model and bit 30 a
 * full invalidation. The setters set a bit and request a rebind, and the change handlers set a bit
 * and return true. executeBindings then snapshots and clears the word, reads only the values whose
 * bits are set, adds bits 31–46 to record which side of each conditional was taken, and writes to
 * the views and the eleven included bindings. Taps come back through onCallbackClick and go to the
 * detail model. setLifecycleOwner, invalidateAll and hasPendingBindings reach every included
 * binding, so the parent and its children stay in step.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import adapters.BindingAdapters;
import callback.BindingClickListener;

import com.weldaza.fma.feature.book.presentation.viewmodel.ClassDescriptionViewModel;
import com.weldaza.fma.feature.book.presentation.viewmodel.ClassDetailViewModel;
import com.weldaza.fma.feature.book.presentation.viewmodel.ClassHeaderViewModel;
import com.weldaza.fma.feature.book.presentation.viewmodel.ClassLocationViewModel;
import com.weldaza.fma.feature.book.presentation.viewmodel.ClassSpotReservationViewModel;
import com.weldaza.fma.feature.book.presentation.viewmodel.ClassStaffViewModel;
import com.weldaza.fma.feature.book.presentation.viewmodel.ClassUserViewModel;
import com.weldaza.fma.feature.empty.presentation.viewmodel.EmptyScreenViewModel;
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;

/**
 * Implements ClickCallbackListener so the two BindingClickListener instances made in the
 * constructor can send taps back here, each tagged with its own source id.
 */
public class ClassDetailBindingImpl extends ClassDetailBinding implements BindingClickListener.ClickCallbackListener {

    /**
     * Tells mapBindings which binding slots hold included layouts. Each setIncludes call names a
     * parent slot and three parallel arrays of include tag, target slot and layout id: slot 0
     * holds slots 9, 18 and 19, slot 2 holds 10–13, and slot 3 holds 14–17.
     */
    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = new IncludedLayouts(27);
        includedLayouts.setIncludes(
                0,
                new String[] {"app_toolbar_data", "loading_overlay_data", "empty_screen_layout"},
                new int[] {9, 18, 19},
                new int[] {
                        com.weldaza.gethotyoga.R.layout.app_toolbar_data,
                        com.weldaza.gethotyoga.R.layout.loading_overlay_data,
                        com.weldaza.gethotyoga.R.layout.empty_screen_layout
                }
        );
        includedLayouts.setIncludes(
                2,
                new String[] {
                        "view_class_header", "view_class_header_v2", "view_class_spot_reservation", "view_class_user"},
                new int[] {
                        10, 11, 12, 13},
                new int[] {
                        com.weldaza.gethotyoga.R.layout.view_class_header,
                        com.weldaza.gethotyoga.R.layout.view_class_header_v2,
                        com.weldaza.gethotyoga.R.layout.view_class_spot_reservation,
                        com.weldaza.gethotyoga.R.layout.view_class_user
                }
        );
        includedLayouts.setIncludes(
                3,
                new String[] {
                        "view_class_staff", "view_class_staff_and_assistants", "view_class_location", "view_class_description"},
                new int[] {
                        14, 15, 16, 17},
                new int[] {
                        com.weldaza.gethotyoga.R.layout.view_class_staff,
                        com.weldaza.gethotyoga.R.layout.view_class_staff_and_assistants,
                        com.weldaza.gethotyoga.R.layout.view_class_location,
                        com.weldaza.gethotyoga.R.layout.view_class_description
                }
        );
        // Views that have an id but no binding tag get fixed slots 20–26 here. With slots 0–19
        // from tags and includes, this fills the 27-slot array that the public constructor asks
        // mapBindings to build.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(com.weldaza.gethotyoga.R.id.confirmation_dialog, 20);
        viewIdMap.put(com.weldaza.gethotyoga.R.id.class_header_bottom_barrier, 21);
        viewIdMap.put(androidx.loader.R.id.actions, 22);
        viewIdMap.put(com.weldaza.gethotyoga.R.id.divider, 23);
        viewIdMap.put(com.weldaza.gethotyoga.R.id.additional_info, 24);
        viewIdMap.put(com.weldaza.gethotyoga.R.id.book_container, 25);
        viewIdMap.put(com.weldaza.gethotyoga.R.id.snackbar_anchor, 26);
    }

    /**
     * Carries source id 1, so onCallbackClick forwards it to secondaryAction. executeBindings
     * attaches it to secondaryButton.
     */
    @Nullable
    private final View.OnClickListener bookListener;
    /**
     * Carries source id 2, so onCallbackClick forwards it to performPrimaryAction. executeBindings
     * attaches it to primaryButton.
     */
    @Nullable
    private final View.OnClickListener cancelListener;
    /**
     * Bit n for n in 0–27 marks local field n as changed. Bits 28, 29 and 30 mark a new user
     * model, a new detail model and a full invalidation. The constructor's invalidateAll replaces
     * this starting value with bit 30 alone. Access goes through synchronized (this) because the
     * setters and change callbacks may run on a different thread from the binding pass.
     */
    private long dirtyFlags = -1L;
    /**
     * Taken from slot 5. executeBindings sets its visibility from the detail model's cancelVisible
     * value.
     */
    @NonNull
    private final ConstraintLayout bottomContainer;
    /**
     * Taken from slot 4. Its text comes from classCount, and it is shown only when cancelVisible
     * unboxes to false.
     */
    @NonNull
    private final TextView countText;
    /**
     * Taken from slot 2, the parent slot for the header, spot reservation and user includes.
     * executeBindings never writes to it, so after construction only its tag is cleared.
     */
    @NonNull
    private final ConstraintLayout rootContainer;

    /**
     * mapBindings walks the inflated root and fills a 27-slot array, finding views through their
     * binding tags, the include table and viewIdMap. The private constructor then casts each slot
     * to its field type.
     */
    public ClassDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(
                bindingComponent,
                root,
                mapBindings(
                        bindingComponent,
                        root,
                        27,
                        includedLayouts,
                        viewIdMap
                )
        );
    }

    /**
     * Every onChange handler has this shape. Field id 0 means the observed object as a whole
     * changed, so the handler ORs in the bit equal to its local field id (23 here, 0x800000) and
     * returns true so that a rebind is scheduled. Any other field id is ignored and returns false.
     */
    private boolean onChangeClassSpotReservation(SpotReservationBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeClassStaff(ClassStaffBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeClassStaffAndAssistants(StaffAndAssistantsBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeClassUser(UserItemBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeEmptyScreen(EmptyScreenBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLoadingOverlay(LoadingOverlayBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 22 belongs to mask 0x50400000 and to no detail-model mask. A sign-in change therefore
     * recomputes only the classUser visibility and leaves the rest of the screen alone.
     */
    private boolean onChangeNeedsSignIn(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangePrimaryButtonText(LiveData<String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 6 is part of showHeaderMask 0x60200840. A change re-evaluates whether primaryButton
     * shows primaryButtonText or the reserved-count string.
     */
    private boolean onChangeShowHeader(MediatorLiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 24 is part of footerMask 0x61008000, which decides whether scrollView may be visible at
     * all.
     */
    private boolean onChangeFooterVisible(MediatorLiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1000000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangePrimaryActionVisible(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeClassCount(MediatorLiveData<Integer> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeCapacityCount(MediatorLiveData<Integer> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 11 sits in showHeaderMask, not in a mask of its own. A new reserved count therefore
     * re-reads showHeader first, and the reserved count is only read again when showHeader is
     * false.
     */
    private boolean onChangeReservedCount(MediatorLiveData<Integer> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeAppToolbar(AppToolbarBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeClassDescription(DescriptionBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeClassHeader(ClassHeaderBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSecondaryButtonTextRes(MediatorLiveData<Integer> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2000000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeClassHeaderV2(ClassDetailBinding2 binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeClassLocation(LocationBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeCancelVisible(MediatorLiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeWaitlistVisible(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 2 is in mask 0x60000005, so a change re-reads isHeaderV2Enabled. The location value
     * itself is read only when the header-v2 flag is off (bit 45).
     */
    private boolean onChangeLocationVisible(MutableLiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeBookVisible(MediatorLiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4000000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeCheckInVisible(MediatorLiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8000000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSecondaryButtonEnabled(MediatorLiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0 is in mask 0x60000005 and staffMask 0x60000001. A change re-reads the header-v2 flag,
     * then primaryButtonEnabled, and recomputes both staff section visibilities.
     */
    private boolean onChangePrimaryButtonEnabled(MediatorLiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 15 is in both 0x60008000 (emptyScreen visibility) and footerMask 0x61008000 (scrollView
     * visibility). One change therefore refreshes both views.
     */
    private boolean onChangeReservationSuccess(MutableLiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Reads classDetailViewModel once into a local so the null check and the call use the same
     * reference. With no detail model the tap is dropped, and source ids other than 1 and 2 do
     * nothing.
     */
    @Override
    public final void onCallbackClick(int sourceId, View view) {
        if (sourceId == 1) {
            ClassDetailViewModel vm = classDetailViewModel;
            if (vm != null) {
                vm.secondaryAction();
            }
        } else if (sourceId == 2) {
            ClassDetailViewModel vm = classDetailViewModel;
            if (vm != null) {
                vm.performPrimaryAction();
            }
        }
    }

    /**
     * Single binding pass. Each expression is recomputed only when its mask meets the dirty
     * snapshot. Conditional expressions add branch bits 31–46 to the local copy, so values on the
     * untaken side are never read. View writes follow, then each included binding runs its own
     * pass.
     */
    @Override
    protected void executeBindings() {
        long dirty;
        // The snapshot is taken and the field is cleared under one lock. A change that arrives
        // during the pass sets a fresh bit for the next pass and is not lost.
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        // Both view models are copied to locals so the whole pass works with one consistent pair
        // even if a setter runs at the same time.
        UserViewModel userModel = userViewModel;
        ClassDetailViewModel detailModel = classDetailViewModel;
        Boolean needsSignIn;
        // Mask 0x50400000 is bits 30, 28 and 22: full invalidation, a new user model, or a
        // needsSignIn change.
        if ((dirty & 0x50400000L) != 0L) {
            LiveData<Boolean> needsSignInData;
            if (userModel != null) {
                needsSignInData = userModel.getNeedsSignIn();
            } else {
                needsSignInData = null;
            }
            // Moves the observer for local field 22 to the current LiveData, or drops it when the
            // user model is null. A later value change then comes back through onFieldChange case
            // 22.
            updateLiveDataRegistration(22, needsSignInData);
            if (needsSignInData != null) {
                needsSignIn = needsSignInData.getValue();
            } else {
                needsSignIn = null;
            }
        } else {
            needsSignIn = null;
        }
        boolean hasIcon;
        boolean footerVisible;
        boolean headerV2Enabled;
        String secondaryButtonText;
        ClassLocationViewModel locationModel;
        LiveData<Boolean> reservationSuccessData;
        ClassStaffViewModel staffModel;
        Boolean checkInVisibleValue;
        Integer iconRes;
        Boolean cancelVisible;
        boolean checkInVisible;
        Boolean primaryActionVisible;
        int countTextRes;
        ClassUserViewModel classUserModel;
        boolean showHeader;
        EmptyScreenViewModel emptyScreenModel;
        Boolean waitlistVisible;
        ClassDescriptionViewModel descriptionModel;
        boolean countTextVisible;
        ClassSpotReservationViewModel spotReservationModel;
        ClassHeaderViewModel headerModel;
        Boolean secondaryButtonEnabled;
        Boolean reservationSuccess;
        LiveData<Boolean> bookVisibleData;
        Boolean bookVisible;
        // Mask 0x6f38ec4d is the union of bits 29 and 30 with the bit of every detail-model
        // LiveData except 11 and 21, which are reached through showHeaderMask. The branch runs
        // only if at least one of them is set; otherwise the else branch below supplies defaults.
        if ((0x6f38ec4dL & dirty) != 0L) {
            // The seven child view models are fetched only when the detail model itself changed
            // (bit 29) or on full invalidation (bit 30). They are not re-fetched when just one
            // LiveData fires.
            if ((dirty & 0x60000000L) != 0L && detailModel != null) {
                emptyScreenModel = detailModel.getEmptyScreenViewModel();
                spotReservationModel = detailModel.getSpotReservationViewModel();
                headerModel = detailModel.getHeaderViewModel();
                descriptionModel = detailModel.getDescriptionViewModel();
                staffModel = detailModel.getStaffViewModel();
                classUserModel = detailModel.getClassUserViewModel();
                locationModel = detailModel.getLocationViewModel();
            } else {
                emptyScreenModel = null;
                spotReservationModel = null;
                headerModel = null;
                descriptionModel = null;
                staffModel = null;
                classUserModel = null;
                locationModel = null;
            }
            // The header-v2 flag is read when bit 0 (primaryButtonEnabled) or bit 2
            // (locationVisible) needs it, because both of those outputs depend on which header is
            // active.
            if ((dirty & 0x60000005L) != 0L) {
                if (detailModel != null) {
                    headerV2Enabled = detailModel.isHeaderV2Enabled();
                } else {
                    headerV2Enabled = false;
                }
                if ((dirty & 0x60000001L) != 0L) {
                    dirty |= headerV2Enabled ? 4415226380288L : 2207613190144L;
                }
                // Bit 46 marks header v2 on and bit 45 marks it off. The locationVisible LiveData
                // is read later only under bit 45, so with header v2 on it is neither read nor
                // registered.
                if ((dirty & 0x60000004L) != 0L) {
                    if (headerV2Enabled) {
                        dirty |= 0x400000000000L;
                    } else {
                        dirty |= 0x200000000000L;
                    }
                }
            } else {
                headerV2Enabled = false;
            }
            if ((dirty & 0x60000008L) != 0L) {
                LiveData<Boolean> cancelVisibleData;
                if (detailModel != null) {
                    cancelVisibleData = detailModel.getCancelVisible();
                } else {
                    cancelVisibleData = null;
                }
                updateLiveDataRegistration(3, cancelVisibleData);
                if (cancelVisibleData != null) {
                    cancelVisible = cancelVisibleData.getValue();
                } else {
                    cancelVisible = null;
                }
                // safeUnbox maps a null Boolean to false. A cancelVisible value of null or false
                // therefore shows countText, and true hides it.
                countTextVisible = !ViewDataBinding.safeUnbox(cancelVisible);
            } else {
                cancelVisible = null;
                countTextVisible = false;
            }
            // Mask 0x60200840 covers bits 6, 11 and 21. showHeader must be re-read whenever either
            // text candidate changes, because the choice between them depends on it.
            long showHeaderMask = dirty & 0x60200840L;
            if (showHeaderMask != 0L) {
                LiveData<Boolean> showHeaderData;
                if (detailModel != null) {
                    showHeaderData = detailModel.getShowHeader();
                } else {
                    showHeaderData = null;
                }
                updateLiveDataRegistration(6, showHeaderData);
                // A missing LiveData or a null value unboxes to false, which selects the
                // reserved-count text.
                showHeader = ViewDataBinding.safeUnbox(showHeaderData != null ? showHeaderData.getValue() : null);
                if (showHeaderMask != 0L) {
                    if (showHeader) {
                        // Bit 38 (true) later triggers the read of primaryButtonText, and bit 37
                        // (false) the read of reservedCount, so only the text that will be shown
                        // is read.
                        dirty |= 0x4000000000L;
                    } else {
                        dirty |= 0x2000000000L;
                    }
                }
            } else {
                showHeader = false;
            }
            if ((dirty & 0x60000400L) != 0L) {
                LiveData<Boolean> waitlistVisibleData;
                if (detailModel != null) {
                    waitlistVisibleData = detailModel.getWaitlistVisible();
                } else {
                    waitlistVisibleData = null;
                }
                updateLiveDataRegistration(10, waitlistVisibleData);
                if (waitlistVisibleData != null) {
                    waitlistVisible = waitlistVisibleData.getValue();
                } else {
                    waitlistVisible = null;
                }
            } else {
                waitlistVisible = null;
            }
            if ((dirty & 0x60002000L) != 0L) {
                LiveData<Integer> classCountData;
                if (detailModel != null) {
                    classCountData = detailModel.getClassCount();
                } else {
                    classCountData = null;
                }
                updateLiveDataRegistration(13, classCountData);
                // A null classCount unboxes to 0. The result is later passed to
                // TextView.setText(int), which treats it as a string resource id.
                countTextRes = ViewDataBinding.safeUnbox(classCountData != null ? classCountData.getValue() : null);
            } else {
                countTextRes = 0;
            }
            // The capacityCount value serves as a drawable resource id for primaryButton's icon.
            // hasIcon records only whether the value is non-null.
            long iconMask = dirty & 0x60004000L;
            if (iconMask != 0L) {
                LiveData<Integer> capacityCountData;
                if (detailModel != null) {
                    capacityCountData = detailModel.getCapacityCount();
                } else {
                    capacityCountData = null;
                }
                updateLiveDataRegistration(14, capacityCountData);
                if (capacityCountData != null) {
                    iconRes = capacityCountData.getValue();
                } else {
                    iconRes = null;
                }
                if (iconRes != null) {
                    hasIcon = true;
                } else {
                    hasIcon = false;
                }
                if (iconMask != 0L) {
                    if (hasIcon) {
                        dirty |= 0x100000000000L;
                    } else {
                        dirty |= 0x80000000000L;
                    }
                }
            } else {
                iconRes = null;
                hasIcon = false;
            }
            if ((dirty & 0x60008000L) != 0L) {
                if (detailModel != null) {
                    reservationSuccessData = detailModel.getReservationSuccess();
                } else {
                    reservationSuccessData = null;
                }
                updateLiveDataRegistration(15, reservationSuccessData);
                if (reservationSuccessData != null) {
                    reservationSuccess = reservationSuccessData.getValue();
                } else {
                    reservationSuccess = null;
                }
            } else {
                reservationSuccess = null;
                reservationSuccessData = null;
            }
            if ((dirty & 0x60080000L) != 0L) {
                LiveData<Boolean> primaryActionVisibleData;
                if (detailModel != null) {
                    primaryActionVisibleData = detailModel.getPrimaryActionVisible();
                } else {
                    primaryActionVisibleData = null;
                }
                updateLiveDataRegistration(19, primaryActionVisibleData);
                if (primaryActionVisibleData != null) {
                    primaryActionVisible = primaryActionVisibleData.getValue();
                } else {
                    primaryActionVisible = null;
                }
            } else {
                primaryActionVisible = null;
            }
            if ((dirty & 0x60100000L) != 0L) {
                LiveData<Boolean> secondaryButtonEnabledData;
                if (detailModel != null) {
                    secondaryButtonEnabledData = detailModel.getSecondaryButtonEnabled();
                } else {
                    secondaryButtonEnabledData = null;
                }
                updateLiveDataRegistration(20, secondaryButtonEnabledData);
                if (secondaryButtonEnabledData != null) {
                    secondaryButtonEnabled = secondaryButtonEnabledData.getValue();
                } else {
                    secondaryButtonEnabled = null;
                }
            } else {
                secondaryButtonEnabled = null;
            }
            // footerMask is bits 24 and 15. scrollView visibility depends on both footerVisible
            // and reservationSuccess.
            long footerMask = dirty & 0x61008000L;
            if (footerMask != 0L) {
                LiveData<Boolean> footerVisibleData;
                if (detailModel != null) {
                    footerVisibleData = detailModel.getFooterVisible();
                } else {
                    footerVisibleData = null;
                }
                updateLiveDataRegistration(24, footerVisibleData);
                footerVisible = ViewDataBinding.safeUnbox(footerVisibleData != null ? footerVisibleData.getValue() : null);
                if (footerMask != 0L) {
                    dirty |= footerVisible ? 68719476736L : 34359738368L;
                }
            } else {
                footerVisible = false;
            }
            if ((dirty & 0x62000000L) != 0L) {
                LiveData<Integer> secondaryButtonTextData;
                if (detailModel != null) {
                    secondaryButtonTextData = detailModel.getSecondaryButtonTextRes();
                } else {
                    secondaryButtonTextData = null;
                }
                updateLiveDataRegistration(25, secondaryButtonTextData);
                int secondaryButtonTextRes = ViewDataBinding.safeUnbox(
                        secondaryButtonTextData != null ? secondaryButtonTextData.getValue() : null);
                // The Integer is resolved as a string resource through the root view's Context. A
                // null value unboxes to 0 before the lookup.
                secondaryButtonText = getRoot().getContext().getString(secondaryButtonTextRes);
            } else {
                secondaryButtonText = null;
            }
            if ((dirty & 0x64000000L) != 0L) {
                if (detailModel != null) {
                    bookVisibleData = detailModel.getBookVisible();
                } else {
                    bookVisibleData = null;
                }
                updateLiveDataRegistration(26, bookVisibleData);
                if (bookVisibleData != null) {
                    bookVisible = bookVisibleData.getValue();
                } else {
                    bookVisible = null;
                }
            } else {
                bookVisible = null;
                bookVisibleData = null;
            }
            // checkInMask is bits 26 and 27, so a change to either bookVisible or checkInVisible
            // re-evaluates the spacer.
            long checkInMask = dirty & 0x6c000000L;
            if (checkInMask != 0L) {
                LiveData<Boolean> checkInVisibleData;
                if (detailModel != null) {
                    checkInVisibleData = detailModel.getCheckInVisible();
                } else {
                    checkInVisibleData = null;
                }
                updateLiveDataRegistration(27, checkInVisibleData);
                if (checkInVisibleData != null) {
                    checkInVisibleValue = checkInVisibleData.getValue();
                } else {
                    checkInVisibleValue = null;
                }
                checkInVisible = ViewDataBinding.safeUnbox(checkInVisibleValue);
                if (checkInMask != 0L) {
                    dirty |= checkInVisible ? 4294967296L : 2147483648L;
                }
            } else {
                checkInVisible = false;
                checkInVisibleValue = null;
            }
        } else {
            locationModel = null;
            iconRes = null;
            secondaryButtonEnabled = null;
            classUserModel = null;
            waitlistVisible = null;
            checkInVisible = false;
            headerModel = null;
            spotReservationModel = null;
            descriptionModel = null;
            emptyScreenModel = null;
            staffModel = null;
            bookVisibleData = null;
            countTextVisible = false;
            checkInVisibleValue = null;
            showHeader = false;
            reservationSuccessData = null;
            secondaryButtonText = null;
            cancelVisible = null;
            reservationSuccess = null;
            hasIcon = false;
            countTextRes = 0;
            primaryActionVisible = null;
            footerVisible = false;
            headerV2Enabled = false;
            bookVisible = null;
        }
        Drawable iconDrawable;
        // Runs only with bit 44, so the drawable lookup happens only when capacityCount held a
        // value.
        if ((dirty & 0x100000000000L) != 0L) {
            int iconResId = ViewDataBinding.safeUnbox(iconRes);
            iconDrawable = getRoot().getContext().getDrawable(iconResId);
        } else {
            iconDrawable = null;
        }
        Boolean primaryButtonEnabled;
        boolean staffVisible;
        // Mask 0x20400000000 is bits 41 and 34. One of them is set whenever staffMask matched, so
        // primaryButtonEnabled is read and registered under local field 0 whichever header is
        // active.
        if ((dirty & 0x20400000000L) != 0L) {
            LiveData<Boolean> primaryButtonEnabledData;
            if (detailModel != null) {
                primaryButtonEnabledData = detailModel.getPrimaryButtonEnabled();
            } else {
                primaryButtonEnabledData = null;
            }
            updateLiveDataRegistration(0, primaryButtonEnabledData);
            if (primaryButtonEnabledData != null) {
                primaryButtonEnabled = primaryButtonEnabledData.getValue();
            } else {
                primaryButtonEnabled = null;
            }
            // Bit 41 means header v2 is off. In that case staffVisible follows
            // primaryButtonEnabled, with null counting as false. Otherwise it stays false.
            staffVisible = (dirty & 0x20000000000L) != 0L ? ViewDataBinding.safeUnbox(primaryButtonEnabled) : false;
        } else {
            staffVisible = false;
            primaryButtonEnabled = null;
        }
        boolean locationVisibleValue;
        // Bit 45 means header v2 is off, and only then is the locationVisible LiveData read and
        // observed under local field 2.
        if ((dirty & 0x200000000000L) != 0L) {
            LiveData<Boolean> locationVisibleData;
            if (detailModel != null) {
                locationVisibleData = detailModel.getLocationVisible();
            } else {
                locationVisibleData = null;
            }
            updateLiveDataRegistration(2, locationVisibleData);
            locationVisibleValue = ViewDataBinding.safeUnbox(
                    locationVisibleData != null ? locationVisibleData.getValue() : null);
        } else {
            locationVisibleValue = false;
        }
        String reservedCountText;
        // Bit 37 means showHeader was false. The reserved-count Integer is resolved as a string
        // resource, and its LiveData is observed under field 11.
        if ((dirty & 0x2000000000L) != 0L) {
            LiveData<Integer> reservedCountData;
            if (detailModel != null) {
                reservedCountData = detailModel.getReservedCount();
            } else {
                reservedCountData = null;
            }
            updateLiveDataRegistration(11, reservedCountData);
            int reservedCountRes = ViewDataBinding.safeUnbox(
                    reservedCountData != null ? reservedCountData.getValue() : null);
            reservedCountText = getRoot().getContext().getString(reservedCountRes);
        } else {
            reservedCountText = null;
        }
        boolean scrollViewVisible;
        // Bit 36 means footerVisible was true. Only then does reservationSuccess decide scrollView
        // visibility.
        if ((dirty & 0x1000000000L) != 0L) {
            // A new detail model gives a fresh LiveData. Otherwise the one read in the earlier
            // block is reused, and it is null if that block did not run.
            LiveData<Boolean> successData = detailModel != null ? detailModel.getReservationSuccess() : reservationSuccessData;
            updateLiveDataRegistration(15, successData);
            if (successData != null) {
                // With no LiveData, the earlier reservationSuccess value is kept rather than being
                // overwritten with null.
                reservationSuccess = successData.getValue();
            }
            // Example: footerVisible true and reservationSuccess false give true.
            // reservationSuccess true gives false, and a null value counts as false, which gives
            // true.
            scrollViewVisible = !ViewDataBinding.safeUnbox(reservationSuccess);
        } else {
            scrollViewVisible = false;
        }
        String primaryButtonText;
        // Bit 38 means showHeader was true. The button text is then taken from primaryButtonText
        // and observed under field 21.
        if ((dirty & 0x4000000000L) != 0L) {
            LiveData<String> primaryButtonTextData;
            if (detailModel != null) {
                primaryButtonTextData = detailModel.getPrimaryButtonText();
            } else {
                primaryButtonTextData = null;
            }
            updateLiveDataRegistration(21, primaryButtonTextData);
            if (primaryButtonTextData != null) {
                primaryButtonText = primaryButtonTextData.getValue();
            } else {
                primaryButtonText = null;
            }
        } else {
            primaryButtonText = null;
        }
        boolean bookVisibleUnboxed;
        // Bit 32 means checkInVisible was true. bookVisible is re-read here so the spacer rule
        // below uses the current value.
        if ((dirty & 0x100000000L) != 0L) {
            if (detailModel != null) {
                bookVisibleData = detailModel.getBookVisible();
            }
            updateLiveDataRegistration(26, bookVisibleData);
            if (bookVisibleData != null) {
                bookVisible = bookVisibleData.getValue();
            }
            bookVisibleUnboxed = ViewDataBinding.safeUnbox(bookVisible);
        } else {
            bookVisibleUnboxed = false;
        }
        long checkInMask = dirty & 0x6c000000L;
        int spacerVisibility;
        if (checkInMask != 0L) {
            // The spacer needs both flags. When check-in is hidden, bookVisibleUnboxed is forced
            // to false even if it was read as true.
            if (!checkInVisible) {
                bookVisibleUnboxed = false;
            }
            if (checkInMask != 0L) {
                dirty |= bookVisibleUnboxed ? 1099511627776L : 549755813888L;
            }
            // Example: check-in true and book true give 0 (View.VISIBLE). Check-in false, or book
            // false or null, gives View.GONE.
            if (!bookVisibleUnboxed) {
                spacerVisibility = View.GONE;
            } else {
                spacerVisibility = 0;
            }
        } else {
            spacerVisibility = 0;
        }
        long staffMask = dirty & 0x60000001L;
        Boolean staffAndAssistantsVisible;
        if (staffMask != 0L) {
            staffAndAssistantsVisible = headerV2Enabled ? primaryButtonEnabled : false;
            if (headerV2Enabled) {
                staffVisible = false;
            }
        } else {
            staffAndAssistantsVisible = null;
            staffVisible = false;
        }
        long footerMask = dirty & 0x61008000L;
        if (footerMask == 0L || !footerVisible) {
            scrollViewVisible = false;
        }
        long showHeaderMask = dirty & 0x60200840L;
        String primaryText;
        // showHeader true selects the primaryButtonText string, and false selects the resolved
        // reserved-count string. Only the selected one was read above.
        if (showHeaderMask != 0L) {
            primaryText = showHeader ? primaryButtonText : reservedCountText;
        } else {
            primaryText = null;
        }
        long iconMask = dirty & 0x60004000L;
        // The icon is the loaded drawable when capacityCount held a value and null otherwise, so a
        // missing value clears any previous icon.
        Drawable primaryButtonIcon = iconMask != 0L ? hasIcon ? iconDrawable : null : null;
        long locationMask = dirty & 0x60000004L;
        // Parsed as (mask matched and header v2 off) ? locationVisibleValue : false. With header
        // v2 on, the location section is always hidden.
        boolean locationVisible = locationMask != 0L && !headerV2Enabled ? locationVisibleValue : false;
        if ((dirty & 0x6c000000L) != 0L) {
            spacer.setVisibility(spacerVisibility);
        }
        if ((dirty & 0x60000400L) != 0L) {
            BindingAdapters.setVisible(classDescription.getRoot(), waitlistVisible);
        }
        // A new detail model or a full invalidation passes the child view models down. classHeader
        // and classHeaderV2 receive the same header model, and the flag decides which one is
        // hidden.
        if ((dirty & 0x60000000L) != 0L) {
            classDescription.setViewModel(descriptionModel);
            BindingAdapters.setGone(classHeader.getRoot(), headerV2Enabled);
            classHeader.setViewModel(headerModel);
            BindingAdapters.setVisible(classHeaderV2.getRoot(), headerV2Enabled);
            classHeaderV2.setHeaderViewModel(headerModel);
            classHeaderV2.setLocationViewModel(locationModel);
            classHeaderV2.setClassDetailViewModel(detailModel);
            classLocation.setViewModel(locationModel);
            classSpotReservation.setViewModel(spotReservationModel);
            classStaff.setViewModel(staffModel);
            // Both staff layouts get the same ClassStaffViewModel. Which one appears is decided
            // only by the visibility writes under staffMask.
            classStaffAndAssistants.setViewModel(staffModel);
            classUser.setClassUserViewModel(classUserModel);
            emptyScreen.setViewModel(emptyScreenModel);
        }
        if (locationMask != 0L) {
            BindingAdapters.setVisible(classLocation.getRoot(), locationVisible);
        }
        if ((0x60100000L & dirty) != 0L) {
            BindingAdapters.setVisible(classSpotReservation.getRoot(), secondaryButtonEnabled);
        }
        if (staffMask != 0L) {
            BindingAdapters.setVisible(classStaff.getRoot(), staffVisible);
            BindingAdapters.setVisible(classStaffAndAssistants.getRoot(), staffAndAssistantsVisible);
        }
        // The user section's visibility follows needsSignIn and is refreshed on bit 22, 28 or 30,
        // independently of the detail model.
        if ((0x50400000L & dirty) != 0L) {
            BindingAdapters.setVisible(classUser.getRoot(), needsSignIn);
        }
        // Bits 28 and 30 cover a new user model or a full invalidation. A needsSignIn change alone
        // does not re-pass the model.
        if ((0x50000000L & dirty) != 0L) {
            classUser.setUserViewModel(userModel);
        }
        if ((dirty & 0x60008000L) != 0L) {
            BindingAdapters.setVisible(emptyScreen.getRoot(), reservationSuccess);
        }
        if ((0x60080000L & dirty) != 0L) {
            BindingAdapters.setVisible(loadingOverlay.getRoot(), primaryActionVisible);
        }
        if ((dirty & 0x60002000L) != 0L) {
            // TextView.setText(int) looks up a string resource, so the classCount value must be a
            // valid resource id at this point.
            countText.setText(countTextRes);
        }
        if ((dirty & 0x60000008L) != 0L) {
            BindingAdapters.setVisible(countText, countTextVisible);
            BindingAdapters.setVisible(bottomContainer, cancelVisible);
        }
        // Listeners are attached only on a full invalidation (bit 30). Both are final fields, so
        // reattaching them on every pass would change nothing.
        if ((0x40000000L & dirty) != 0L) {
            primaryButton.setOnClickListener(cancelListener);
            secondaryButton.setOnClickListener(bookListener);
        }
        if (showHeaderMask != 0L) {
            TextViewBindingAdapter.setText(primaryButton, primaryText);
        }
        if (iconMask != 0L) {
            primaryButton.setIcon(primaryButtonIcon);
        }
        if ((0x64000000L & dirty) != 0L) {
            BindingAdapters.setVisible(primaryButton, bookVisible);
        }
        if (footerMask != 0L) {
            BindingAdapters.setVisible(scrollView, scrollViewVisible);
        }
        if ((0x62000000L & dirty) != 0L) {
            TextViewBindingAdapter.setText(secondaryButton, secondaryButtonText);
        }
        if ((dirty & 0x68000000L) != 0L) {
            BindingAdapters.setVisible(secondaryButton, checkInVisibleValue);
        }
        // Each included binding runs its own pending pass after the parent has passed it new view
        // models, so children bind with the values set above in the same frame.
        ViewDataBinding.executeBindingsOn(appToolbar);
        ViewDataBinding.executeBindingsOn(classHeader);
        ViewDataBinding.executeBindingsOn(classHeaderV2);
        ViewDataBinding.executeBindingsOn(classSpotReservation);
        ViewDataBinding.executeBindingsOn(classUser);
        ViewDataBinding.executeBindingsOn(classStaff);
        ViewDataBinding.executeBindingsOn(classStaffAndAssistants);
        ViewDataBinding.executeBindingsOn(classLocation);
        ViewDataBinding.executeBindingsOn(classDescription);
        ViewDataBinding.executeBindingsOn(loadingOverlay);
        ViewDataBinding.executeBindingsOn(emptyScreen);
    }

    /**
     * Bit 28 limits the work to the needsSignIn read and the classUser updates.
     * notifyPropertyChanged(14) uses the same id that setVariable accepts for this model.
     */
    @Override
    public void setUserViewModel(@Nullable UserViewModel newViewModel) {
        userViewModel = newViewModel;
        synchronized (this) {
            dirtyFlags |= 0x10000000L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    /**
     * Returns true if this binding has any dirty bit or any of the eleven included bindings still
     * has work. It stops at the first one that does.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        if (appToolbar.hasPendingBindings()) {
            return true;
        }
        if (classHeader.hasPendingBindings()) {
            return true;
        }
        if (classHeaderV2.hasPendingBindings()) {
            return true;
        }
        if (classSpotReservation.hasPendingBindings()) {
            return true;
        }
        if (classUser.hasPendingBindings()) {
            return true;
        }
        if (classStaff.hasPendingBindings()) {
            return true;
        }
        if (classStaffAndAssistants.hasPendingBindings()) {
            return true;
        }
        if (classLocation.hasPendingBindings()) {
            return true;
        }
        if (classDescription.hasPendingBindings()) {
            return true;
        }
        if (loadingOverlay.hasPendingBindings()) {
            return true;
        }
        if (emptyScreen.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Bit 29 is in every detail-model mask, so replacing the model recomputes every detail-derived
     * value and re-registers each observed LiveData against the new model's instances.
     */
    @Override
    public void setClassDetailViewModel(@Nullable ClassDetailViewModel newViewModel) {
        classDetailViewModel = newViewModel;
        synchronized (this) {
            dirtyFlags |= 0x20000000L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Assigns rather than ORs, so the word becomes bit 30 alone. Every mask in executeBindings
     * includes bit 30, and each included binding is invalidated as well, so the next pass rebinds
     * the whole tree.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x40000000L;
        }
        appToolbar.invalidateAll();
        classHeader.invalidateAll();
        classHeaderV2.invalidateAll();
        classSpotReservation.invalidateAll();
        classUser.invalidateAll();
        classStaff.invalidateAll();
        classStaffAndAssistants.invalidateAll();
        classLocation.invalidateAll();
        classDescription.invalidateAll();
        loadingOverlay.invalidateAll();
        emptyScreen.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangePrimaryButtonEnabled((MediatorLiveData) object, fieldId);
            case 1:
                return onChangeClassStaff((ClassStaffBinding) object, fieldId);
            case 2:
                return onChangeLocationVisible((MutableLiveData) object, fieldId);
            case 3:
                return onChangeCancelVisible((MediatorLiveData) object, fieldId);
            case 4:
                return onChangeEmptyScreen((EmptyScreenBinding) object, fieldId);
            case 5:
                return onChangeClassUser((UserItemBinding) object, fieldId);
            case 6:
                return onChangeShowHeader((MediatorLiveData) object, fieldId);
            case 7:
                return onChangeClassStaffAndAssistants((StaffAndAssistantsBinding) object, fieldId);
            case 8:
                return onChangeClassDescription((DescriptionBinding) object, fieldId);
            case 9:
                return onChangeAppToolbar((AppToolbarBinding) object, fieldId);
            case 10:
                return onChangeWaitlistVisible((LiveData) object, fieldId);
            case 11:
                return onChangeReservedCount((MediatorLiveData) object, fieldId);
            case 12:
                return onChangeLoadingOverlay((LoadingOverlayBinding) object, fieldId);
            case 13:
                return onChangeClassCount((MediatorLiveData) object, fieldId);
            case 14:
                return onChangeCapacityCount((MediatorLiveData) object, fieldId);
            case 15:
                return onChangeReservationSuccess((MutableLiveData) object, fieldId);
            case 16:
                return onChangeClassHeader((ClassHeaderBinding) object, fieldId);
            case 17:
                return onChangeClassHeaderV2((ClassDetailBinding2) object, fieldId);
            case 18:
                return onChangeClassLocation((LocationBinding) object, fieldId);
            case 19:
                return onChangePrimaryActionVisible((LiveData) object, fieldId);
            case 20:
                return onChangeSecondaryButtonEnabled((MediatorLiveData) object, fieldId);
            case 21:
                return onChangePrimaryButtonText((LiveData) object, fieldId);
            case 22:
                return onChangeNeedsSignIn((LiveData) object, fieldId);
            case 23:
                return onChangeClassSpotReservation((SpotReservationBinding) object, fieldId);
            case 24:
                return onChangeFooterVisible((MediatorLiveData) object, fieldId);
            case 25:
                return onChangeSecondaryButtonTextRes((MediatorLiveData) object, fieldId);
            case 26:
                return onChangeBookVisible((MediatorLiveData) object, fieldId);
            case 27:
                return onChangeCheckInVisible((MediatorLiveData) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * The owner is passed to every included binding as well, so their LiveData observers follow
     * the same lifecycle as this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        appToolbar.setLifecycleOwner(owner);
        classHeader.setLifecycleOwner(owner);
        classHeaderV2.setLifecycleOwner(owner);
        classSpotReservation.setLifecycleOwner(owner);
        classUser.setLifecycleOwner(owner);
        classStaff.setLifecycleOwner(owner);
        classStaffAndAssistants.setLifecycleOwner(owner);
        classLocation.setLifecycleOwner(owner);
        classDescription.setLifecycleOwner(owner);
        loadingOverlay.setLifecycleOwner(owner);
        emptyScreen.setLifecycleOwner(owner);
    }

    /**
     * Accepts only variable ids 14 and 15. Returning false for any other id tells the caller this
     * layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (14 == variableId) {
            setUserViewModel(((UserViewModel) variable));
        } else if (15 == variableId) {
            setClassDetailViewModel(((ClassDetailViewModel) variable));
        } else {
            return false;
        }
        return true;
    }

    /**
     * Casts each slot of the mapBindings array to the typed fields held by the base class, then
     * takes the three views it keeps itself from slots 2, 4 and 5.
     */
    private ClassDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 28 is the number of local field ids (0–27) that the base class tracks for onFieldChange
        // and updateLiveDataRegistration.
        super(
                bindingComponent,
                root,
                28,
                (ConstraintLayout) bindings[22],
                (TextView) bindings[24],
                (AppToolbarBinding) bindings[9],
                (FrameLayout) bindings[25],
                (Space) bindings[7],
                (DescriptionBinding) bindings[17],
                (LinearLayout) bindings[3],
                (ConstraintLayout) bindings[0],
                (ClassHeaderBinding) bindings[10],
                (Barrier) bindings[21],
                (ClassDetailBinding2) bindings[11],
                (LocationBinding) bindings[16],
                (SpotReservationBinding) bindings[12],
                (ClassStaffBinding) bindings[14],
                (StaffAndAssistantsBinding) bindings[15],
                (UserItemBinding) bindings[13],
                (ComposeView) bindings[20],
                (MaterialDivider) bindings[23],
                (EmptyScreenBinding) bindings[19],
                (LoadingOverlayBinding) bindings[18],
                (MaterialButton) bindings[8],
                (ScrollView) bindings[1],
                (Button) bindings[6],
                (View) bindings[26]
        );

        // Registers each included binding as a child of this one, so child changes reach this
        // binding as local field changes, such as appToolbar as field 9.
        setContainedBinding(appToolbar);
        // Clears the binding tag that mapBindings used to find the view, so the layout tag is not
        // left on the view.
        spacer.setTag(null);
        setContainedBinding(classDescription);
        infoContainer.setTag(null);
        classDetailRoot.setTag(null);
        setContainedBinding(classHeader);
        setContainedBinding(classHeaderV2);
        setContainedBinding(classLocation);
        setContainedBinding(classSpotReservation);
        setContainedBinding(classStaff);
        setContainedBinding(classStaffAndAssistants);
        setContainedBinding(classUser);
        setContainedBinding(emptyScreen);
        setContainedBinding(loadingOverlay);
        rootContainer = (ConstraintLayout) bindings[2];
        rootContainer.setTag(null);
        countText = (TextView) bindings[4];
        countText.setTag(null);
        bottomContainer = (ConstraintLayout) bindings[5];
        bottomContainer.setTag(null);
        primaryButton.setTag(null);
        scrollView.setTag(null);
        secondaryButton.setTag(null);
        // Stores this binding on the root view so the root can later be mapped back to it.
        setRootTag(root);
        // The source ids given here are what onCallbackClick branches on: 2 runs
        // performPrimaryAction and 1 runs secondaryAction.
        cancelListener = new BindingClickListener(this, 2);
        bookListener = new BindingClickListener(this, 1);
        // Needed so the first executeBindings sees bit 30, which binds every value and is the only
        // bit that attaches the two click listeners.
        invalidateAll();
    }
}
