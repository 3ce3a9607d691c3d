/*
 * Binds a StaffModel to one staff row made of a ConstraintLayout root, a label, a name text, a sub
 * icon, an action button and a ComposeView. setViewModel sets dirty bit 0x1 and asks for a rebind,
 * while invalidateAll sets bit 0x2. executeBindings takes and clears the bits under the lock,
 * re-reads the model's fields when either bit is set, and attaches the click listener only when
 * bit 0x2 is set. A button click goes through BindingClickListener to onClick, which runs the
 * model's staff action.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.weldaza.fma.feature.book.presentation.viewmodel.StaffModel;
import com.weldaza.gethotyoga.R;

import adapters.BindingAdapters;
import callback.BindingClickListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ClassBookingBinding extends ClassBookingBindingBase implements BindingClickListener.ClickCallbackListener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Puts R.id.staff_icon in slot 5 of the bindings array, which the constructor casts to
        // ComposeView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.staff_icon, 5);
    }

    @Nullable
    private final android.view.View.OnClickListener mOnClickListener;

    public ClassBookingBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                               @NonNull View root) {
        // mapBindings fills an array of 6 slots, indexed 0 to 5, which the private constructor
        // unpacks by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ClassBookingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        super(bindingComponent, root, 0
				, (TextView) bindings[4]
				, (TextView) bindings[1]
				, (androidx.compose.ui.platform.ComposeView) bindings[5]
				, (TextView) bindings[3]
				, (TextView) bindings[2]
				, (ConstraintLayout) bindings[0]
				);
        this.rootLayout.setTag(null);
        this.staffLabel.setTag(null);
        this.nameText.setTag(null);
        this.subIcon.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        // One listener with source id 1 forwards clicks back to this object's onClick.
        mOnClickListener = new BindingClickListener(this, 1);
        // This sets bit 0x2, so the first binding pass both reads the model and attaches the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 is dropped. The 0x3 mask in
                // executeBindings still covers 0x2, so model fields are still re-read.
                mDirtyFlags = 0x2L;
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
        // 15 is the binding id of the view model variable
        if (15 == variableId) {
            setViewModel((StaffModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable StaffModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers of this binding that variable id 15 changed.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so no field change marks this binding dirty. Only
        // setViewModel and invalidateAll do.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and clearing it under the lock means bits set during this pass
            // start another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StaffModel viewModel = mViewModel;
        java.lang.String viewModelName = null;
        boolean viewModelShowStaffLabel = false;
        boolean viewModelIsAssistant = false;
        boolean viewModelIsSub = false;
        int viewModelNameColorRes = 0;
        int viewModelNameColor = 0;

        // Either bit re-reads the model. For example, setViewModel on an already-bound row leaves
        // flags at 0x1: 0x1 & 0x3 is nonzero, so fields refresh, but 0x1 & 0x2 is zero, so the
        // listener is not set again.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model the defaults stay: every visibility flag is false, the name is
                // null and the color is 0, which as an ARGB int is fully transparent.
                if (viewModel != null) {
                    viewModelNameColorRes = viewModel.getNameColor();
                    viewModelShowStaffLabel = viewModel.getShowStaffLabel();
                    viewModelIsSub = viewModel.isSub();
                    viewModelName = viewModel.getName();
                    viewModelIsAssistant = viewModel.isAssistant();

                    // the view model gives a color resource, resolved here
                    viewModelNameColor = getRoot().getContext().getColor(viewModelNameColorRes);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The whole root layout's visibility depends on isAssistant, not on a separate
            // visibility field.
            BindingAdapters.setVisible(this.rootLayout, viewModelIsAssistant);
            BindingAdapters.setVisible(this.staffLabel, viewModelShowStaffLabel);
            TextViewBindingAdapter.setText(this.nameText, viewModelName);
            this.nameText.setTextColor(viewModelNameColor);
            BindingAdapters.setVisible(this.subIcon, viewModelIsSub);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.actionButton.setOnClickListener(mOnClickListener);
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        StaffModel viewModel = mViewModel;
        // The action is looked up at click time, so the current model's action runs. A click with
        // no model or a null action does nothing.
        if (viewModel != null) {
            Function0<Unit> staffAction = viewModel.getStaffAction();
            if (staffAction != null) {
                staffAction.invoke();
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
