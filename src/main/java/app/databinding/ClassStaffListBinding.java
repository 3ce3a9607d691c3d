/*
 * Binds one RecyclerView to the staff-and-assistants LiveData of a ClassStaffViewModel. Setting
 * the model, a LiveData emission or a full invalidation each sets a bit in mDirtyFlags and asks
 * for a rebind. executeBindings then takes and clears those bits, registers the current LiveData
 * in observed slot 0, and hands its value to StaffBindingAdapters. The flag field is shared
 * between callers, so every read and write of it happens under the object's lock.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.weldaza.fma.feature.book.presentation.viewmodel.StaffAndAssistants;
import com.weldaza.fma.feature.book.presentation.viewmodel.StaffBindingAdapters;

@SuppressWarnings("unchecked")
public class ClassStaffListBinding extends ClassStaffListBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    /**
     * Bit 1 marks a LiveData change, bit 2 a new view model and bit 4 a full invalidation.
     * Starting at -1 keeps every bit set until the constructor's invalidateAll narrows it to 4.
     */
    private long mDirtyFlags = -1L;

    public ClassStaffListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // With no id table, mapBindings fills its single slot, index 0, with the root view, which
        // the private constructor then casts to the RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ClassStaffListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[0]
            );
        this.staffList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 15 is the same property id that setViewModel notifies, so only the view model is
        // accepted here; any other id returns false.
        if (15 == variableId) {
            setViewModel((com.weldaza.fma.feature.book.presentation.viewmodel.ClassStaffViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.weldaza.fma.feature.book.presentation.viewmodel.ClassStaffViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 2 ensures the next executeBindings re-reads the LiveData from the new model and
            // moves the observer registration to it.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field, the one filled by
                // updateLiveDataRegistration(0, ...) in executeBindings.
                return onDataChanged((LiveData<StaffAndAssistants>) object, fieldId);
        }
        return false;
    }
    private boolean onDataChanged(LiveData<StaffAndAssistants> data, int fieldId) {
        // A change reported with any other fieldId is ignored, so only id 0 dirties the binding
        // and causes a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and resetting under the lock means a change that arrives during this pass
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<StaffAndAssistants> viewModelData = null;
        StaffAndAssistants viewModelDataGetValue = null;
        com.weldaza.fma.feature.book.presentation.viewmodel.ClassStaffViewModel viewModel = this.viewModel;

        // Mask 0x7 covers all three bits, so any of a new model, an emission or invalidateAll
        // re-reads the data. With a null model the registration is set to null and the adapter
        // receives null.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    viewModelData = viewModel.getStaffAndAssistants();
                }
                updateLiveDataRegistration(0, viewModelData);

                if (viewModelData != null) {
                    viewModelDataGetValue = viewModelData.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The adapter receives null both when no model is set and when the LiveData holds no
            // value yet.
            StaffBindingAdapters.setStaffAndAssistants(this.staffList, viewModelDataGetValue);
        }
    }
}
