/*
 * Binds a tabbed screen built on a LinearLayout root: a toolbar include, a Compose toolbar, an
 * empty-state include, a linear progress bar, a divider, and a TabLayout above a ViewPager2. bind
 * resolves each child by id in a fixed order. The two included layouts get their own binding
 * objects, built from the found view, and those objects then look up their own inner children. The
 * first missing id ends the walk with an exception naming it.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.weldaza.gethotyoga.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;

public final class TabbedContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding built from the appToolbar child, not the raw View.
   */
  @NonNull
  public final AppToolbarBinding2 appToolbar;

  @NonNull
  public final ComposeView composeToolbar;

  @NonNull
  public final EmptyViewBinding emptyViewContainer;

  @NonNull
  public final LinearProgressIndicator loadingIndicator;

  @NonNull
  public final View tabDivider;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 tabViewPager;

  private TabbedContentBinding(@NonNull LinearLayout rootView,
      @NonNull AppToolbarBinding2 appToolbar, @NonNull ComposeView composeToolbar,
      @NonNull EmptyViewBinding emptyViewContainer,
      @NonNull LinearProgressIndicator loadingIndicator, @NonNull View tabDivider,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 tabViewPager) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.composeToolbar = composeToolbar;
    this.emptyViewContainer = emptyViewContainer;
    this.loadingIndicator = loadingIndicator;
    this.tabDivider = tabDivider;
    this.tabLayout = tabLayout;
    this.tabViewPager = tabViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedContentBinding bind(@NonNull View rootView) {
    // id always holds the view looked up last, so a missing one can be reported
    int id;
    missingId: {
      id = R.id.appToolbar;
      View appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }
      // Any exception from this nested bind leaves this method before compose_toolbar is checked.
      AppToolbarBinding2 binding_appToolbar = AppToolbarBinding2.bind(appToolbar);

      id = R.id.compose_toolbar;
      ComposeView composeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (composeToolbar == null) {
        break missingId;
      }

      id = R.id.empty_view_container;
      View emptyViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewContainer == null) {
        break missingId;
      }
      // EmptyViewBinding.bind reports its own missing children, such as emptyHeader, by its own
      // exception, and requires this container to be a LinearLayout, because it becomes that
      // binding's root and emptyLayout.
      EmptyViewBinding binding_emptyViewContainer = EmptyViewBinding.bind(emptyViewContainer);

      id = R.id.loadingIndicator;
      LinearProgressIndicator loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      // Kept as a plain View, so a view of any type with this id is accepted.
      id = R.id.tabDivider;
      View tabDivider = ViewBindings.findChildViewById(rootView, id);
      if (tabDivider == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabViewPager;
      ViewPager2 tabViewPager = ViewBindings.findChildViewById(rootView, id);
      if (tabViewPager == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; rootView itself must be a LinearLayout or the
      // cast throws.
      return new TabbedContentBinding((LinearLayout) rootView, binding_appToolbar, composeToolbar,
          binding_emptyViewContainer, loadingIndicator, tabDivider, tabLayout, tabViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
