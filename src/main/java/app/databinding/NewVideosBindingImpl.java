/*
 * Binds a NewVideosViewModel to a layout holding a title, a RecyclerView of video thumbnails and a
 * clickable footer. Setting the view model, or a change in its videos LiveData, sets bits in a
 * dirty-flag mask and requests a rebind. executeBindings then takes and clears that mask and
 * pushes the current list into the RecyclerView. On a full invalidation it also attaches the
 * footer listener. Footer clicks reach onClick through a BindingClickListener, which forwards them
 * to the view model. Mask bits: 1 means the videos changed, 2 means the view model was set, 4
 * means a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import adapters.RecyclerViewBindingAdapters;
import callback.BindingClickListener;

import com.weldaza.fma.feature.home.presentation.viewmodel.NewVideosViewModel;
import com.weldaza.fma.feature.home.presentation.viewmodel.VideoThumbnailViewModel;
import com.weldaza.gethotyoga.R;

import java.util.List;

public class NewVideosBindingImpl extends NewVideosModuleBinding implements BindingClickListener.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Only the title is found by id, landing in slot 3 of the four-slot bindings array passed
        // to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.new_videos_title, 3);
    }

    @NonNull
    private final LinearLayout rootLayout;

    @Nullable
    private final View.OnClickListener clickListener;

    private long dirtyFlags = -1L;

    public NewVideosBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private NewVideosBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields; local field id 0 is the videos LiveData. Array
        // slots 3, 2 and 1 become the title, list and footer.
        super(bindingComponent, root, 1, (TextView) bindings[3], (RecyclerView) bindings[2], (TextView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.videosList.setTag(null);
        this.footer.setTag(null);
        this.setRootTag(root);
        // The id 1 comes back to onClick, which ignores it because there is only one click target.
        this.clickListener = new BindingClickListener(this, 1);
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
            // Only bit 4 is set, but executeBindings tests the list against mask 7, so a full
            // invalidation rebinds the list and also attaches the footer listener.
            this.dirtyFlags = 4L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onVideosChanged((LiveData<List<VideoThumbnailViewModel>>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onVideosChanged(LiveData<List<VideoThumbnailViewModel>> liveData, int fieldId) {
        // Field id 0 is the data binding "everything changed" id, which LiveData updates report;
        // returning true makes the framework schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setNewVideosViewModel(@Nullable NewVideosViewModel newVideosViewModel) {
        this.newVideosViewModel = newVideosViewModel;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        // 15 is the same variable id that setVariable maps to this setter.
        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (15 == variableId) {
            this.setNewVideosViewModel((NewVideosViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long bindingDirtyFlags;
        synchronized (this) {
            // The mask is copied and cleared under the lock, so changes arriving mid-binding set
            // fresh bits for the next pass.
            bindingDirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        NewVideosViewModel newVideosViewModel = this.newVideosViewModel;
        List<VideoThumbnailViewModel> newVideosVideos = null;

        // Any of the three bits passes, e.g. flags 1 gives 1 & 7 = 1. Re-registering at id 0 moves
        // the observer to the current LiveData, or drops it when that is null.
        if ((bindingDirtyFlags & 7L) != 0) {
            LiveData<List<VideoThumbnailViewModel>> videosList = newVideosViewModel != null ? newVideosViewModel.getVideos() : null;
            updateLiveDataRegistration(0, videosList);

            // With no view model or no LiveData, setItems receives null.
            newVideosVideos = videosList != null ? videosList.getValue() : null;
        }
        if ((bindingDirtyFlags & 7L) != 0) {
            RecyclerViewBindingAdapters.setItems(this.videosList, newVideosVideos);
        }
        // This is true only for a full invalidation, such as the one in the constructor.
        if ((bindingDirtyFlags & 4L) != 0) {
            this.footer.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void onClick(int id, View caller) {
        NewVideosViewModel newVideosViewModel = this.newVideosViewModel;
        // A click while no view model is set does nothing.
        if (newVideosViewModel != null) {
            newVideosViewModel.onViewAllClicked();
        }
    }
}
