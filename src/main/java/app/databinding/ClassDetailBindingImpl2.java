/*
 * Binds three view models (class detail, class header and class location) to the views of a class
 * detail screen, and keeps those views current as their LiveData values change. Setters and
 * LiveData callbacks only set bits in the shared dirtyFlags mask and request a rebind.
 * executeBindings later takes a snapshot of the mask, clears it, re-reads only the values whose
 * bits are set, re-registers observers and writes texts and visibility. onFieldChange maps each
 * observer slot (0–11) to one bit, so the slot ids used in executeBindings and the cases in
 * onFieldChange must stay in step. Every access to dirtyFlags is synchronized on the instance,
 * because changes can be marked while a binding pass is running.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import adapters.BindingAdapters;

import com.weldaza.fma.feature.book.BookingChipState;
import com.weldaza.fma.feature.book.presentation.viewmodel.ClassDetailViewModel;
import com.weldaza.fma.feature.book.presentation.viewmodel.ClassHeaderViewModel;
import com.weldaza.fma.feature.book.presentation.viewmodel.ClassLocationViewModel;
import com.weldaza.gethotyoga.R;

public class ClassDetailBindingImpl2 extends ClassDetailBinding2 {

    /**
     * Null because the layout pulls in no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists views that carry ids but no binding expressions, so mapBindings can place them in
     * slots 13–17 of the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.class_name_row, 13);
        sViewsWithIds.put(R.id.class_date_time_row, 14);
        sViewsWithIds.put(R.id.date_time_separator, 15);
        sViewsWithIds.put(R.id.class_location_row, 16);
        sViewsWithIds.put(R.id.post_booking_actions, 17);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Bits 1 through 2048 mark the observed LiveData, where slot n sets bit 1<<n (slot 3 sets 8,
     * slot 8 sets 256). 4096, 8192 and 16384 mark the detail, header and location variables, and
     * 32768 marks a full refresh. Bits above that are set only on the local copy inside
     * executeBindings, to record which branch of a condition was taken. The starting value of -1
     * stands until the constructor's invalidateAll replaces it.
     */
    private long dirtyFlags = -1L;

    public ClassDetailBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 18-slot array from the view tree. Slot 0 is the root, slots 1–12
        // are the bound views and slots 13–17 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private ClassDetailBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 12 passed here is the number of observer slots, and it must match cases 0–11 in
        // onFieldChange. The array indexes must match the order of the superclass constructor's
        // view parameters.
        super(bindingComponent, root, 12, (TextView) bindings[8], (TextView) bindings[4], (LinearLayout) bindings[14], (TextView) bindings[6], (LinearLayout) bindings[16], (TextView) bindings[2], (LinearLayout) bindings[13], (TextView) bindings[10], (TextView) bindings[11], (ComposeView) bindings[12], (ComposeView) bindings[3], (TextView) bindings[5], (TextView) bindings[15], (ImageView) bindings[1], (ComposeView) bindings[7], (TextView) bindings[9], (ComposeView) bindings[17]);
        // The views' tags were only needed to find them during mapping, so they are cleared here.
        this.description.setTag(null);
        this.title.setTag(null);
        this.duration.setTag(null);
        this.instructor.setTag(null);
        this.level.setTag(null);
        this.address.setTag(null);
        this.headerCompose.setTag(null);
        this.locationCompose.setTag(null);
        this.price.setTag(null);
        this.image.setTag(null);
        this.detailCompose.setTag(null);
        this.subtitle.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Marks everything dirty so that the first binding pass fills every view.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 32768 is part of every mask tested in executeBindings. Assigning it, rather than
            // OR-ing it in, is enough to make the next pass re-read and rewrite every value.
            this.dirtyFlags = 32768L;
        }
        // The rebind is requested outside the lock so that scheduling does not hold the monitor.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration. For example, slot 7 holds
        // the header's getTime() LiveData, and its handler onStudioChanged sets bit 128, the bit
        // the time masks test.
        switch (localFieldId) {
            case 0:
                return this.onClassChanged((MediatorLiveData<BookingChipState>) object, fieldId);
            case 1:
                return this.onTitleChanged((LiveData<String>) object, fieldId);
            case 2:
                return this.onTimeChanged((LiveData<String>) object, fieldId);
            case 3:
                return this.onFullChanged((LiveData<Boolean>) object, fieldId);
            case 4:
                return this.onInstructorChanged((LiveData<String>) object, fieldId);
            case 5:
                return this.onDateChanged((LiveData<String>) object, fieldId);
            case 6:
                return this.onWaitlistChanged((LiveData<Boolean>) object, fieldId);
            case 7:
                return this.onStudioChanged((LiveData<String>) object, fieldId);
            case 8:
                return this.onLocationChanged((LiveData<String>) object, fieldId);
            case 9:
                return this.onLinkedClassChanged((MediatorLiveData<BookingChipState>) object, fieldId);
            case 10:
                return this.onDisabledChanged((MediatorLiveData<Boolean>) object, fieldId);
            case 11:
                return this.onLoadingChanged((MutableLiveData<Boolean>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onClassChanged(MediatorLiveData<BookingChipState> liveData, int fieldId) {
        // fieldId 0 is the whole-value change reported for LiveData. The bit is set and true is
        // returned so that a rebind follows. Any other id returns false and leaves the mask
        // untouched.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleChanged(LiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onTimeChanged(LiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onFullChanged(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    private boolean onInstructorChanged(LiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    private boolean onDateChanged(LiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    private boolean onWaitlistChanged(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 64L;
            }
            return true;
        }
        return false;
    }

    private boolean onLocationChanged(LiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 256L;
            }
            return true;
        }
        return false;
    }

    private boolean onStudioChanged(LiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 128L;
            }
            return true;
        }
        return false;
    }

    private boolean onLinkedClassChanged(MediatorLiveData<BookingChipState> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 512L;
            }
            return true;
        }
        return false;
    }

    private boolean onDisabledChanged(MediatorLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1024L;
            }
            return true;
        }
        return false;
    }

    private boolean onLoadingChanged(MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2048L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setClassDetail(@Nullable ClassDetailViewModel classDetail) {
        // Bit 4096 lies in the 0xbc00 and 0x9800 masks, so a new detail model causes its
        // visibility LiveData to be re-read and re-observed. Id 1 is the same id that setVariable
        // dispatches on.
        this.classDetailViewModel = classDetail;
        synchronized (this) {
            this.dirtyFlags |= 4096L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setClassHeader(@Nullable ClassHeaderViewModel classHeader) {
        // Bit 8192 lies in every header mask (0xa6ff and its sub-masks, plus 0xbc00). Replacing
        // the header therefore refreshes all header-driven texts and visibilities.
        this.classHeaderViewModel = classHeader;
        synchronized (this) {
            this.dirtyFlags |= 8192L;
        }
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setClassLocation(@Nullable ClassLocationViewModel classLocation) {
        // Bit 16384 lies only in 0xc100, so a new location model updates only the description
        // text.
        this.classLocationViewModel = classLocation;
        synchronized (this) {
            this.dirtyFlags |= 16384L;
        }
        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for unknown ids, which tells the caller that this binding has no such
        // variable.
        boolean variableSet = true;
        if (1 == variableId) {
            this.setClassDetail((ClassDetailViewModel) variable);
        } else if (4 == variableId) {
            this.setClassHeader((ClassHeaderViewModel) variable);
        } else if (7 == variableId) {
            this.setClassLocation((ClassLocationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long bindingDirtyFlags;
        // The snapshot is taken and the mask cleared under the lock. A change that arrives during
        // the rest of the pass sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            bindingDirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ClassDetailViewModel classDetail = this.classDetailViewModel;
        ClassHeaderViewModel classHeader = this.classHeaderViewModel;
        ClassLocationViewModel classLocation = this.classLocationViewModel;

        // 0xbc00 combines full refresh, header, detail, the slot 11 bit (2048) and the slot 10 bit
        // (1024). It covers both inputs of the subtitle visibility computed below.
        long loadingDirtyFlags = bindingDirtyFlags & 0xbc00L;
        Boolean classDetailLoading;
        boolean classDetailLoadingSafeUnbox;
        if (loadingDirtyFlags != 0L) {
            MutableLiveData<Boolean> classDetailLoadingLiveData;
            if (classDetail != null) {
                classDetailLoadingLiveData = classDetail.getLocationVisible();
            } else {
                classDetailLoadingLiveData = null;
            }
            // Registering null clears slot 11, so the LiveData of a replaced or removed detail
            // model stops triggering rebinds.
            updateLiveDataRegistration(11, classDetailLoadingLiveData);
            if (classDetailLoadingLiveData != null) {
                classDetailLoading = classDetailLoadingLiveData.getValue();
            } else {
                classDetailLoading = null;
            }
            // safeUnbox turns a null Boolean into false.
            classDetailLoadingSafeUnbox = ViewDataBinding.safeUnbox(classDetailLoading);
            if (loadingDirtyFlags != 0L) {
                // Records the branch on the local copy: 0x20000 for true, 0x10000 for false. Only
                // 0x20000 is tested later, to re-read the room flag.
                if (classDetailLoadingSafeUnbox) {
                    bindingDirtyFlags |= 0x20000L;
                } else {
                    bindingDirtyFlags |= 0x10000L;
                }
            }
        } else {
            classDetailLoadingSafeUnbox = false;
            classDetailLoading = null;
        }

        LiveData<Boolean> classHeaderShouldShowLivestreamLiveData;
        boolean classHeaderTimeIsTbd;
        boolean classHeaderShouldShowRoomSafeUnbox;
        String classHeaderDuration;
        boolean hasSpotsStatusChip;
        String classHeaderName;
        boolean hasBookingStatusChip;
        boolean classHeaderShouldShowDurationIsNull;
        Boolean classHeaderShouldShowDuration;
        String classHeaderRoom;
        String classHeaderDate;
        LiveData<Boolean> classHeaderShouldShowRoomLiveData;
        Boolean classHeaderShouldShowRoom;
        String classHeaderTime;
        Boolean classHeaderShouldShowLivestream;
        // 0xa6ff covers full refresh, header, slots 0–7, slot 9 and slot 10. Every header LiveData
        // is therefore handled here, and the location name (256) is not.
        if ((bindingDirtyFlags & 0xa6ffL) != 0L) {
            if ((bindingDirtyFlags & 0xa001L) != 0L) {
                LiveData<BookingChipState> classHeaderSpotsStatusChip;
                if (classHeader != null) {
                    classHeaderSpotsStatusChip = classHeader.getSpotsStatusChip();
                } else {
                    classHeaderSpotsStatusChip = null;
                }
                updateLiveDataRegistration(0, classHeaderSpotsStatusChip);
                // True only when the LiveData exists and holds a non-null state. The chip state
                // itself is not read by this binding.
                hasSpotsStatusChip = (classHeaderSpotsStatusChip != null ? classHeaderSpotsStatusChip.getValue() : null) != null;
            } else {
                hasSpotsStatusChip = false;
            }
            if ((bindingDirtyFlags & 0xa002L) != 0L) {
                LiveData<String> classHeaderDurationLiveData;
                if (classHeader != null) {
                    classHeaderDurationLiveData = classHeader.getDuration();
                } else {
                    classHeaderDurationLiveData = null;
                }
                updateLiveDataRegistration(1, classHeaderDurationLiveData);
                if (classHeaderDurationLiveData != null) {
                    classHeaderDuration = classHeaderDurationLiveData.getValue();
                } else {
                    classHeaderDuration = null;
                }
            } else {
                classHeaderDuration = null;
            }
            if ((bindingDirtyFlags & 0xa004L) != 0L) {
                LiveData<String> classHeaderRoomLiveData;
                if (classHeader != null) {
                    classHeaderRoomLiveData = classHeader.getRoom();
                } else {
                    classHeaderRoomLiveData = null;
                }
                updateLiveDataRegistration(2, classHeaderRoomLiveData);
                if (classHeaderRoomLiveData != null) {
                    classHeaderRoom = classHeaderRoomLiveData.getValue();
                } else {
                    classHeaderRoom = null;
                }
            } else {
                classHeaderRoom = null;
            }
            long shouldShowDurationDirtyFlags = bindingDirtyFlags & 0xa008L;
            if (shouldShowDurationDirtyFlags != 0L) {
                LiveData<Boolean> classHeaderShouldShowDurationLiveData;
                if (classHeader != null) {
                    classHeaderShouldShowDurationLiveData = classHeader.getShouldShowDuration();
                } else {
                    classHeaderShouldShowDurationLiveData = null;
                }
                updateLiveDataRegistration(3, classHeaderShouldShowDurationLiveData);
                if (classHeaderShouldShowDurationLiveData != null) {
                    classHeaderShouldShowDuration = classHeaderShouldShowDurationLiveData.getValue();
                } else {
                    classHeaderShouldShowDuration = null;
                }
                classHeaderShouldShowDurationIsNull = classHeaderShouldShowDuration == null;
                if (shouldShowDurationDirtyFlags != 0L) {
                    // A null value sets 0x800000 and a non-null value sets 0x400000. This recorded
                    // flag is what later prevents unboxing a null Boolean for the duration
                    // visibility.
                    bindingDirtyFlags |= classHeaderShouldShowDurationIsNull ? 0x800000L : 0x400000L;
                }
            } else {
                classHeaderShouldShowDuration = null;
                classHeaderShouldShowDurationIsNull = false;
            }
            if ((bindingDirtyFlags & 0xa010L) != 0L) {
                LiveData<String> classHeaderDateLiveData;
                if (classHeader != null) {
                    classHeaderDateLiveData = classHeader.getDate();
                } else {
                    classHeaderDateLiveData = null;
                }
                updateLiveDataRegistration(4, classHeaderDateLiveData);
                if (classHeaderDateLiveData != null) {
                    classHeaderDate = classHeaderDateLiveData.getValue();
                } else {
                    classHeaderDate = null;
                }
            } else {
                classHeaderDate = null;
            }
            if ((bindingDirtyFlags & 0xa020L) != 0L) {
                LiveData<String> classHeaderNameLiveData;
                if (classHeader != null) {
                    classHeaderNameLiveData = classHeader.getName();
                } else {
                    classHeaderNameLiveData = null;
                }
                updateLiveDataRegistration(5, classHeaderNameLiveData);
                if (classHeaderNameLiveData != null) {
                    classHeaderName = classHeaderNameLiveData.getValue();
                } else {
                    classHeaderName = null;
                }
            } else {
                classHeaderName = null;
            }
            if ((bindingDirtyFlags & 0xa040L) != 0L) {
                if (classHeader != null) {
                    classHeaderShouldShowLivestreamLiveData = classHeader.getShouldShowLivestream();
                } else {
                    classHeaderShouldShowLivestreamLiveData = null;
                }
                updateLiveDataRegistration(6, classHeaderShouldShowLivestreamLiveData);
                if (classHeaderShouldShowLivestreamLiveData != null) {
                    classHeaderShouldShowLivestream = classHeaderShouldShowLivestreamLiveData.getValue();
                } else {
                    classHeaderShouldShowLivestream = null;
                }
            } else {
                classHeaderShouldShowLivestreamLiveData = null;
                classHeaderShouldShowLivestream = null;
            }
            long timeDirtyFlags = bindingDirtyFlags & 0xa080L;
            if (timeDirtyFlags != 0L) {
                LiveData<String> classHeaderTimeLiveData;
                if (classHeader != null) {
                    classHeaderTimeLiveData = classHeader.getTime();
                } else {
                    classHeaderTimeLiveData = null;
                }
                updateLiveDataRegistration(7, classHeaderTimeLiveData);
                if (classHeaderTimeLiveData != null) {
                    classHeaderTime = classHeaderTimeLiveData.getValue();
                } else {
                    classHeaderTime = null;
                }
                // Case-sensitive exact match: "TBD" is later replaced by a string resource, while
                // "tbd" or " TBD" are shown as they are.
                classHeaderTimeIsTbd = "TBD".equals(classHeaderTime);
                if (timeDirtyFlags != 0L) {
                    bindingDirtyFlags |= classHeaderTimeIsTbd ? 0x200000L : 0x100000L;
                }
            } else {
                classHeaderTime = null;
                classHeaderTimeIsTbd = false;
            }
            if ((bindingDirtyFlags & 0xa200L) != 0L) {
                LiveData<BookingChipState> classHeaderBookingStatusChip;
                if (classHeader != null) {
                    classHeaderBookingStatusChip = classHeader.getBookingStatusChip();
                } else {
                    classHeaderBookingStatusChip = null;
                }
                updateLiveDataRegistration(9, classHeaderBookingStatusChip);
                hasBookingStatusChip = (classHeaderBookingStatusChip != null ? classHeaderBookingStatusChip.getValue() : null) != null;
            } else {
                hasBookingStatusChip = false;
            }
            // 0xa440 also includes the livestream bit (64), because level and address visibility
            // combine the room flag with the livestream flag.
            long shouldShowRoomDirtyFlags = bindingDirtyFlags & 0xa440L;
            if (shouldShowRoomDirtyFlags != 0L) {
                if (classHeader != null) {
                    classHeaderShouldShowRoomLiveData = classHeader.getShouldShowRoom();
                } else {
                    classHeaderShouldShowRoomLiveData = null;
                }
                updateLiveDataRegistration(10, classHeaderShouldShowRoomLiveData);
                if (classHeaderShouldShowRoomLiveData != null) {
                    classHeaderShouldShowRoom = classHeaderShouldShowRoomLiveData.getValue();
                } else {
                    classHeaderShouldShowRoom = null;
                }
                // true sets 0x2000000 plus 0x80000, and false sets 0x1000000 plus 0x40000. Later
                // steps test 0x2080000 and 0x80000 to decide whether the livestream flag is read.
                classHeaderShouldShowRoomSafeUnbox = ViewDataBinding.safeUnbox(classHeaderShouldShowRoom);
                if (shouldShowRoomDirtyFlags != 0L) {
                    if (classHeaderShouldShowRoomSafeUnbox) {
                        bindingDirtyFlags |= 0x2080000L;
                    } else {
                        bindingDirtyFlags |= 0x1040000L;
                    }
                }
            } else {
                classHeaderShouldShowRoomLiveData = null;
                classHeaderShouldShowRoomSafeUnbox = false;
                classHeaderShouldShowRoom = null;
            }
        } else {
            // Defaults for when no header bit is dirty. Every header view update below is guarded
            // by a mask inside 0xa6ff, so none of them run in that case. The subtitle can still be
            // recomputed in the loading block that follows.
            classHeaderDuration = null;
            classHeaderName = null;
            classHeaderShouldShowRoomLiveData = null;
            classHeaderShouldShowRoom = null;
            classHeaderDate = null;
            hasSpotsStatusChip = false;
            classHeaderRoom = null;
            classHeaderShouldShowLivestream = null;
            classHeaderShouldShowDuration = null;
            classHeaderTime = null;
            classHeaderShouldShowDurationIsNull = false;
            hasBookingStatusChip = false;
            classHeaderShouldShowLivestreamLiveData = null;
            classHeaderTimeIsTbd = false;
            classHeaderShouldShowRoomSafeUnbox = false;
        }

        String classLocationName;
        // 0xc100 covers full refresh, the location variable and the slot 8 bit (256).
        if ((bindingDirtyFlags & 0xc100L) != 0L) {
            LiveData<String> classLocationNameLiveData;
            if (classLocation != null) {
                classLocationNameLiveData = classLocation.getLocationName();
            } else {
                classLocationNameLiveData = null;
            }
            updateLiveDataRegistration(8, classLocationNameLiveData);
            if (classLocationNameLiveData != null) {
                classLocationName = classLocationNameLiveData.getValue();
            } else {
                classLocationName = null;
            }
        } else {
            classLocationName = null;
        }

        // The room flag is only needed while the class detail is loading
        if ((bindingDirtyFlags & 0x20000L) != 0L) {
            if (classHeader != null) {
                classHeaderShouldShowRoomLiveData = classHeader.getShouldShowRoom();
            }
            updateLiveDataRegistration(10, classHeaderShouldShowRoomLiveData);
            // Prefers the live value and falls back to the one read earlier when there is no
            // LiveData. For example, with loading true and shouldShowRoom false, the subtitle
            // stays hidden.
            classHeaderShouldShowRoomSafeUnbox = ViewDataBinding.safeUnbox(classHeaderShouldShowRoomLiveData != null ? classHeaderShouldShowRoomLiveData.getValue() : classHeaderShouldShowRoom);
            // The branch bits for level and address are recorded only when their own inputs are
            // dirty. Otherwise those views are left unwritten.
            if ((bindingDirtyFlags & 0xa440L) != 0L) {
                if (classHeaderShouldShowRoomSafeUnbox) {
                    bindingDirtyFlags |= 0x2080000L;
                } else {
                    bindingDirtyFlags |= 0x1040000L;
                }
            }
        }

        long timeDirtyFlags = bindingDirtyFlags & 0xa080L;
        // When the time equals "TBD", it is replaced by the enrollment_time_tbd text taken from
        // the price view's resources. Any other value, including null, is shown unchanged.
        if (timeDirtyFlags != 0L) {
            if (classHeaderTimeIsTbd) {
                classHeaderTime = this.price.getResources().getString(R.string.enrollment_time_tbd);
            }
        } else {
            classHeaderTime = null;
        }

        long shouldShowDurationDirtyFlags = bindingDirtyFlags & 0xa008L;
        // The Boolean is unboxed only when the earlier read found it non-null. A null value gives
        // false, so the duration is hidden rather than failing on unboxing.
        boolean durationVisible = shouldShowDurationDirtyFlags != 0L && !classHeaderShouldShowDurationIsNull ? classHeaderShouldShowDuration.booleanValue() : false;

        long subtitleDirtyFlags = bindingDirtyFlags & 0xbc00L;
        boolean subtitleVisible;
        // Visible only when the detail's getLocationVisible value and the header's shouldShowRoom
        // are both true. If either is false or null, the subtitle is hidden.
        if (subtitleDirtyFlags != 0L && classDetailLoadingSafeUnbox) {
            subtitleVisible = classHeaderShouldShowRoomSafeUnbox;
        } else {
            subtitleVisible = false;
        }

        boolean addressVisible;
        boolean levelVisible;
        // Runs only when shouldShowRoom is true. The address follows the livestream flag and the
        // level takes its opposite. For example, livestream true shows the address and hides the
        // level, while livestream null shows the level.
        if ((bindingDirtyFlags & 0x2080000L) != 0L) {
            LiveData<Boolean> classHeaderLivestreamLiveData = classHeader != null ? classHeader.getShouldShowLivestream() : classHeaderShouldShowLivestreamLiveData;
            updateLiveDataRegistration(6, classHeaderLivestreamLiveData);
            if (classHeaderLivestreamLiveData != null) {
                classHeaderShouldShowLivestream = classHeaderLivestreamLiveData.getValue();
            }
            addressVisible = ViewDataBinding.safeUnbox(classHeaderShouldShowLivestream);
            if ((bindingDirtyFlags & 0x80000L) != 0L) {
                levelVisible = !addressVisible;
            } else {
                levelVisible = false;
            }
        } else {
            addressVisible = false;
            levelVisible = false;
        }

        long roomDirtyFlags = bindingDirtyFlags & 0xa440L;
        if (roomDirtyFlags != 0L) {
            // A false or null room flag hides both views whatever the livestream value is. The
            // visibility of both is written only when a room input (0xa440) is dirty.
            if (!classHeaderShouldShowRoomSafeUnbox) {
                levelVisible = false;
            }
            if (!classHeaderShouldShowRoomSafeUnbox) {
                addressVisible = false;
            }
        } else {
            addressVisible = false;
            levelVisible = false;
        }

        if ((bindingDirtyFlags & 0xc100L) != 0L) {
            // The description shows the location name.
            TextViewBindingAdapter.setText(this.description, classLocationName);
        }
        // The raw Boolean from getLocationVisible is passed to the adapter, and it may be null. It
        // drives the description and detailCompose visibility together.
        if ((bindingDirtyFlags & 0x9800L) != 0L) {
            BindingAdapters.setVisible(this.description, classDetailLoading);
            BindingAdapters.setVisible(this.detailCompose, classDetailLoading);
        }
        if ((bindingDirtyFlags & 0xa010L) != 0L) {
            // The title view shows the header's date value.
            TextViewBindingAdapter.setText(this.title, classHeaderDate);
        }
        if ((bindingDirtyFlags & 0xa002L) != 0L) {
            TextViewBindingAdapter.setText(this.duration, classHeaderDuration);
        }
        if (shouldShowDurationDirtyFlags != 0L) {
            BindingAdapters.setVisible(this.duration, durationVisible);
        }
        if ((bindingDirtyFlags & 0xa020L) != 0L) {
            // The instructor view shows the header's name value.
            TextViewBindingAdapter.setText(this.instructor, classHeaderName);
        }
        if ((bindingDirtyFlags & 0xa004L) != 0L) {
            // Both views receive the room text. Which of them is shown is decided by the
            // visibility written below.
            TextViewBindingAdapter.setText(this.level, classHeaderRoom);
            TextViewBindingAdapter.setText(this.address, classHeaderRoom);
        }
        if (roomDirtyFlags != 0L) {
            BindingAdapters.setVisible(this.level, levelVisible);
            BindingAdapters.setVisible(this.address, addressVisible);
        }
        if ((bindingDirtyFlags & 0xa001L) != 0L) {
            // headerCompose is shown only while the spots status chip LiveData holds a value.
            BindingAdapters.setVisible(this.headerCompose, hasSpotsStatusChip);
        }
        if ((bindingDirtyFlags & 0xa200L) != 0L) {
            // locationCompose is shown only while the booking status chip LiveData holds a value.
            BindingAdapters.setVisible(this.locationCompose, hasBookingStatusChip);
        }
        if (timeDirtyFlags != 0L) {
            // The price view shows the time, with "TBD" already replaced by the resource text.
            TextViewBindingAdapter.setText(this.price, classHeaderTime);
        }
        if ((bindingDirtyFlags & 0xa040L) != 0L) {
            // The image visibility follows the livestream Boolean directly, which may be null.
            BindingAdapters.setVisible(this.image, classHeaderShouldShowLivestream);
        }
        if (subtitleDirtyFlags != 0L) {
            // Written whenever any input of 0xbc00 changed, including when the result is false.
            BindingAdapters.setVisible(this.subtitle, subtitleVisible);
        }
    }
}
