/*
 * Binds a layout whose root is itself a TabLayout, so root and tabLayout point at the same view
 * and bind performs no child lookup.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

public final class TabLayoutBinding implements ViewBinding {

    @NonNull
    private final TabLayout root;

    @NonNull
    public final TabLayout tabLayout;

    private TabLayoutBinding(@NonNull TabLayout tabLayout, @NonNull TabLayout tabLayout2) {
        this.root = tabLayout;
        this.tabLayout = tabLayout2;
    }

    @NonNull
    public static TabLayoutBinding bind(@NonNull View view) {
        // This is the only check bind makes; a root that is not a TabLayout fails at the cast
        // below with ClassCastException.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        TabLayout tabLayout = (TabLayout) view;
        return new TabLayoutBinding(tabLayout, tabLayout);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public TabLayout getRoot() {
        return this.root;
    }
}
