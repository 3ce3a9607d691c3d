/*
 * Binds the module's title text and thumbnail list to a WhatsHotViewModel through two LiveData
 * sources. Setting the view model, or a change in either LiveData, raises bits in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those flags and re-reads only the
 * affected LiveData. It re-registers their observers and pushes the values into the RecyclerView
 * and the TextView. The flags are read and written under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.feature.home.presentation.viewmodel.WhatsHotViewModel;

public class WhatsHotBindingImpl extends WhatsHotModuleBinding  {

    /**
     * With null include and id tables, mapBindings fills a three-slot array: index 0 is the root
     * LinearLayout, 1 the title TextView and 2 the RecyclerView, as the private constructor reads
     * them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout rootLayout;

    // dirty bits: 0x1 thumbnails, 0x2 title, 0x4 view model, 0x8 everything
    private long mDirtyFlags = -1L;

    public WhatsHotBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private WhatsHotBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count, matching the two LiveData slots (0 for thumbnails, 1 for
        // title) used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.list.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the flags rather than ORing them. 0x8 alone satisfies both the 0xd
                // and 0xe masks, so the next executeBindings refreshes both the list and the
                // title.
                mDirtyFlags = 0x8L;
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
        // Only this one variable id is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (15 == variableId) {
            setViewModel((WhatsHotViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable WhatsHotViewModel ViewModel) {
        // The field is written outside the lock, and the dirty bit inside it. 0x4 falls in both
        // masks, so a new view model refreshes the list and the title and re-registers both
        // LiveData observers.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThumbnails((androidx.lifecycle.LiveData<java.util.List<com.weldaza.fma.feature.home.presentation.viewmodel.WhatsHotThumbnailViewModel>>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThumbnails(androidx.lifecycle.LiveData<java.util.List<com.weldaza.fma.feature.home.presentation.viewmodel.WhatsHotThumbnailViewModel>> ViewModelThumbnails, int fieldId) {
        // Only fieldId 0 sets 0x1. 0x1 is in 0xd but not in 0xe, so a thumbnail update redraws the
        // list and leaves the title alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means that bits marked during the
            // rest of this pass are kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<com.weldaza.fma.feature.home.presentation.viewmodel.WhatsHotThumbnailViewModel> viewModelThumbnailsGetValue = null;
        com.weldaza.fma.feature.home.presentation.viewmodel.WhatsHotViewModel viewModel = mViewModel;
        java.lang.String viewModelTitleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
        androidx.lifecycle.LiveData<java.util.List<com.weldaza.fma.feature.home.presentation.viewmodel.WhatsHotThumbnailViewModel>> viewModelThumbnails = null;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.thumbnails
                        viewModelThumbnails = viewModel.getThumbnails();
                    }
                    // This runs even when the view model is null, registering null so that slot 0
                    // stops observing the old LiveData; the list then receives null items.
                    updateLiveDataRegistration(0, viewModelThumbnails);


                    if (viewModelThumbnails != null) {
                        // read viewModel.thumbnails.getValue()
                        viewModelThumbnailsGetValue = viewModelThumbnails.getValue();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    updateLiveDataRegistration(1, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.getValue()
                        viewModelTitleGetValue = viewModelTitle.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Example: flags 0x4 give 0x4 & 0xd = 0x4, so this runs; flags 0x2 give 0x2 & 0xd = 0,
            // so the list is untouched.
            adapters.RecyclerViewBindingAdapters.setItems(this.list, viewModelThumbnailsGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitleGetValue);
        }
    }
}
