/*
 * Wraps an inflated video-detail screen whose root is a ConstraintLayout. bind finds each child by
 * id, wraps the toolbar and loading overlay in their own binding types, and passes everything to
 * the private constructor. Only exoplayerFrame stops the bind when absent. Every other child,
 * including both nested bindings, becomes a null field instead, so callers must null-check the
 * @Nullable fields before use.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.gethotyoga.R;

public final class VideoDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @Nullable
  public final ToolbarBinding appToolbar;

  @Nullable
  public final ScrollView detailLayout;

  @Nullable
  public final View divider;

  @NonNull
  public final FragmentContainerView exoplayerFrame;

  /**
   * Holds the same object as rootView, because bind casts the root view and passes it both as the
   * root and as this layout.
   */
  @NonNull
  public final ConstraintLayout layout;

  @Nullable
  public final LoadingOverlayBinding2 loadingOverlay;

  @Nullable
  public final TextView description;

  @Nullable
  public final TextView difficulty;

  @Nullable
  public final TextView instructorCategory;

  @Nullable
  public final TextView title;

  private VideoDetailBinding(@NonNull ConstraintLayout rootView, @Nullable ToolbarBinding appToolbar,
      @Nullable ScrollView detailLayout, @Nullable View divider,
      @NonNull FragmentContainerView exoplayerFrame, @NonNull ConstraintLayout layout,
      @Nullable LoadingOverlayBinding2 loadingOverlay, @Nullable TextView description,
      @Nullable TextView difficulty, @Nullable TextView instructorCategory,
      @Nullable TextView title) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.detailLayout = detailLayout;
    this.divider = divider;
    this.exoplayerFrame = exoplayerFrame;
    this.layout = layout;
    this.loadingOverlay = loadingOverlay;
    this.description = description;
    this.difficulty = difficulty;
    this.instructorCategory = instructorCategory;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDetailBinding bind(@NonNull View rootView) {
    // only the player frame is required; the other views may be absent in some layout variants
    int id;
    // exoplayerFrame is the only lookup that breaks out of this block. The failure message below
    // therefore always names its resource id, even though id is reassigned for the other views.
    missingId: {
      id = R.id.appToolbar;
      View appToolbar = ViewBindings.findChildViewById(rootView, id);
      ToolbarBinding binding_appToolbar;
      // ToolbarBinding.bind runs only when the include is present, so it never receives null here.
      if (appToolbar == null) {
        binding_appToolbar = null;
      } else {
        binding_appToolbar = ToolbarBinding.bind(appToolbar);
      }

      id = R.id.detailLayout;
      // detailLayout and divider are kept exactly as found, possibly null, with no check.
      ScrollView detailLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);

      id = R.id.exoplayerFrame;
      FragmentContainerView exoplayerFrame = ViewBindings.findChildViewById(rootView, id);
      if (exoplayerFrame == null) {
        break missingId;
      }

      // This cast comes after the frame check, so a bind that fails on the missing frame never
      // reaches it; a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.loadingOverlay;
      View loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      LoadingOverlayBinding2 binding_loadingOverlay;
      if (loadingOverlay == null) {
        binding_loadingOverlay = null;
      } else {
        binding_loadingOverlay = LoadingOverlayBinding2.bind(loadingOverlay);
      }

      // The text views are looked up under video-prefixed ids (videoDescription, videoTitle and so
      // on), while their fields drop that prefix.
      id = R.id.videoDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);

      id = R.id.videoDifficulty;
      TextView difficulty = ViewBindings.findChildViewById(rootView, id);

      id = R.id.videoInstructorCategory;
      TextView instructorCategory = ViewBindings.findChildViewById(rootView, id);

      id = R.id.videoTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);

      return new VideoDetailBinding((ConstraintLayout) rootView, binding_appToolbar, detailLayout,
          divider, exoplayerFrame, layout, binding_loadingOverlay, description, difficulty,
          instructorCategory, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
