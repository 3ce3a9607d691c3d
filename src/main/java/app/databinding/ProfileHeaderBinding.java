/*
 * Holds typed references to a profile header's class count text, full name text, background view
 * and photo, under a ConstraintLayout root. bind resolves the four children by id in a fixed order
 * and stops at the first missing one, throwing NullPointerException with that id's resource name.
 * The root doubles as contentLayout, so getRoot and contentLayout return the same object.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.fma.views.widgets.ProfileBackgroundView;
import com.weldaza.gethotyoga.R;

public final class ProfileHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView classCountText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ProfileBackgroundView profileBackground;

  @NonNull
  public final ImageView profilePhoto;

  @NonNull
  public final TextView userFullNameText;

  private ProfileHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView classCountText, @NonNull ConstraintLayout contentLayout,
      @NonNull ProfileBackgroundView profileBackground, @NonNull ImageView profilePhoto,
      @NonNull TextView userFullNameText) {
    this.rootView = rootView;
    this.classCountText = classCountText;
    this.contentLayout = contentLayout;
    this.profileBackground = profileBackground;
    this.profilePhoto = profilePhoto;
    this.userFullNameText = userFullNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHeaderBinding bind(@NonNull View rootView) {
    // id always holds the view looked up last, so a missing one can be reported
    int id;
    missingId: {
      id = R.id.classCount;
      TextView classCountText = ViewBindings.findChildViewById(rootView, id);
      if (classCountText == null) {
        break missingId;
      }

      // contentLayout is the root cast, not a lookup; a root of another type throws
      // ClassCastException here, after classCount was already found.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.profileBackgroundView;
      ProfileBackgroundView profileBackground = ViewBindings.findChildViewById(rootView, id);
      if (profileBackground == null) {
        break missingId;
      }

      id = R.id.profilePhoto;
      ImageView profilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoto == null) {
        break missingId;
      }

      id = R.id.userFullName;
      TextView userFullNameText = ViewBindings.findChildViewById(rootView, id);
      if (userFullNameText == null) {
        break missingId;
      }

      return new ProfileHeaderBinding((ConstraintLayout) rootView, classCountText, contentLayout,
          profileBackground, profilePhoto, userFullNameText);
    }
    // id names the failed lookup; e.g. with classCount and profileBackgroundView present but
    // profilePhoto missing, the message names profilePhoto and userFullName is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
