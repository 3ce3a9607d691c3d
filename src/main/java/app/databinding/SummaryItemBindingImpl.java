/*
 * Supplies the summary row's views: mapBindings fills a four-slot array with the root at slot 0
 * and the icon, value and label at the id-mapped slots 1 to 3, and the constructor hands them to
 * the base in its argument order. There are no variables, so a bind pass only clears the single
 * dirty flag and never changes a view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldaza.gethotyoga.R;

public class SummaryItemBindingImpl extends SummaryItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots must agree with the private constructor's casts: 1 is read as the ImageView, 2 as
        // the value and 3 as the label.
        sViewsWithIds.put(R.id.summaryIcon, 1);
        sViewsWithIds.put(R.id.summaryValue, 2);
        sViewsWithIds.put(R.id.summaryLabel, 3);
    }

    public SummaryItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                  @NonNull View root) {
        // 4 is the array length, one more than the highest mapped slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SummaryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                   Object[] bindings) {
        super(bindingComponent, root, 0
				, (android.widget.ImageView) bindings[1]
				, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
				, (android.widget.TextView) bindings[3]
				, (android.widget.TextView) bindings[2]
				);
        this.rootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Returns true for every id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to push to the views, a pass only resets the flags so hasPendingBindings
        // turns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
