/*
 * Wraps a category list screen rooted in a LinearLayout. It mixes plain views (a RecyclerView, a
 * ComposeView, a FrameLayout and a SwipeRefreshLayout) with two nested bindings for the toolbar
 * and the logged-out section. bind resolves each child by ID in a fixed order and hands the nested
 * ones to their own bind methods. It builds the object only when all six are present; otherwise it
 * throws NullPointerException naming the first missing ID.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.gethotyoga.R;

public final class CategoryListBinding implements ViewBinding {

    @NonNull
    public final RecyclerView categoryList;

    @NonNull
    public final ComposeView emptyLayout;

    @NonNull
    public final FrameLayout loggedInState;

    @NonNull
    public final LoggedOutStateBinding loggedOutState;

    @NonNull
    public final SwipeRefreshLayout swipeContainer;

    @NonNull
    public final AppToolbarBinding2 toolbar;

    @NonNull
    private final LinearLayout root;

    /**
     * Parameters arrive with the toolbar first, in the order bind resolves them, which differs
     * from the field declaration order; each is stored once and never reassigned.
     */
    private CategoryListBinding(@NonNull LinearLayout linearLayout, @NonNull AppToolbarBinding2 appToolbarBinding, @NonNull RecyclerView recyclerView, @NonNull ComposeView composeView, @NonNull FrameLayout frameLayout, @NonNull LoggedOutStateBinding loggedOutStateBinding, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.root = linearLayout;
        this.toolbar = appToolbarBinding;
        this.categoryList = recyclerView;
        this.emptyLayout = composeView;
        this.loggedInState = frameLayout;
        this.loggedOutState = loggedOutStateBinding;
        this.swipeContainer = swipeRefreshLayout;
    }

    @NonNull
    public static CategoryListBinding bind(@NonNull View view) {
        int i7 = R.id.appToolbar;
        // The toolbar is looked up under R.id.appToolbar but stored as toolbar; this line only
        // checks that it is present.
        View viewFindChildViewById = ViewBindings.findChildViewById(view, i7);
        if (viewFindChildViewById != null) {
            // Binding the toolbar subtree runs AppToolbarBinding2's own lookups, so a missing
            // child inside it fails there, before the remaining views of this layout are checked.
            AppToolbarBinding2 appToolbarBindingBind = AppToolbarBinding2.bind(viewFindChildViewById);
            i7 = R.id.categoryList;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i7);
            if (recyclerView != null) {
                i7 = R.id.emptyLayout;
                ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(view, i7);
                if (composeView != null) {
                    i7 = R.id.loggedInState;
                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i7);
                    if (frameLayout != null) {
                        i7 = R.id.loggedOutState;
                        View viewFindChildViewById2 = ViewBindings.findChildViewById(view, i7);
                        if (viewFindChildViewById2 != null) {
                            // Same pattern as the toolbar: the logged-out subtree is found by ID,
                            // then bound as a whole by its own binding class.
                            LoggedOutStateBinding loggedOutStateBindingBind = LoggedOutStateBinding.bind(viewFindChildViewById2);
                            i7 = R.id.swipeContainer;
                            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, i7);
                            if (swipeRefreshLayout != null) {
                                return new CategoryListBinding((LinearLayout) view, appToolbarBindingBind, recyclerView, composeView, frameLayout, loggedOutStateBindingBind, swipeRefreshLayout);
                            }
                        }
                    }
                }
            }
        }
        // i7 still holds the ID whose lookup returned null, for example R.id.swipeContainer if
        // only that view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i7)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }
}
