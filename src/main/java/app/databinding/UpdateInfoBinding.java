/*
 * Binds an existing ConstraintLayout holding a toolbar, an email field inside its container, a
 * password view, a done button, three text labels and a loading overlay, exposing each as a typed
 * field. The toolbar and the overlay are wrapped in their own nested bindings, each built as soon
 * as its view is found. bind resolves the children in a fixed order and stops at the first missing
 * id, throwing an exception that names it. The root is cast only when the binding is constructed,
 * after every child has been found.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.fma.feature.login.presentation.PasswordView;
import com.weldaza.gethotyoga.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class UpdateInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarBinding appToolbar;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputLayout emailContainer;

  @NonNull
  public final LoadingOverlayBinding2 loadingOverlay;

  @NonNull
  public final PasswordView passwordView;

  @NonNull
  public final TextView stepNumber;

  @NonNull
  public final TextView updateYourInfoMessage;

  @NonNull
  public final TextView updateYourSignInLabel;

  private UpdateInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding appToolbar,
      @NonNull Button doneButton, @NonNull TextInputEditText email,
      @NonNull TextInputLayout emailContainer, @NonNull LoadingOverlayBinding2 loadingOverlay,
      @NonNull PasswordView passwordView, @NonNull TextView stepNumber,
      @NonNull TextView updateYourInfoMessage, @NonNull TextView updateYourSignInLabel) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.doneButton = doneButton;
    this.email = email;
    this.emailContainer = emailContainer;
    this.loadingOverlay = loadingOverlay;
    this.passwordView = passwordView;
    this.stepNumber = stepNumber;
    this.updateYourInfoMessage = updateYourInfoMessage;
    this.updateYourSignInLabel = updateYourSignInLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appToolbar;
      // findChildViewById searches inside the root's children, not the root itself, and returns
      // null when no view carries the id.
      View appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_appToolbar = ToolbarBinding.bind(appToolbar);

      id = R.id.doneButton;
      // The result type is inferred from the variable, so a view with this id but of another class
      // fails with a ClassCastException rather than reaching the missing-id path.
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailContainer;
      TextInputLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.loadingOverlay;
      View loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }
      // Any exception thrown by the nested overlay bind propagates out unchanged, skipping the
      // missing-id message below.
      LoadingOverlayBinding2 binding_loadingOverlay = LoadingOverlayBinding2.bind(loadingOverlay);

      id = R.id.passwordView;
      PasswordView passwordView = ViewBindings.findChildViewById(rootView, id);
      if (passwordView == null) {
        break missingId;
      }

      id = R.id.stepNumber;
      TextView stepNumber = ViewBindings.findChildViewById(rootView, id);
      if (stepNumber == null) {
        break missingId;
      }

      id = R.id.updateYourInfoMessage;
      TextView updateYourInfoMessage = ViewBindings.findChildViewById(rootView, id);
      if (updateYourInfoMessage == null) {
        break missingId;
      }

      id = R.id.updateYourSignInLabel;
      TextView updateYourSignInLabel = ViewBindings.findChildViewById(rootView, id);
      if (updateYourSignInLabel == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only here, so a root of another type is detected only
      // after all nine children have been resolved.
      return new UpdateInfoBinding((ConstraintLayout) rootView, binding_appToolbar, doneButton,
          email, emailContainer, binding_loadingOverlay, passwordView, stepNumber,
          updateYourInfoMessage, updateYourSignInLabel);
    }
    // getResourceName turns the numeric id into its package-qualified resource name, so the
    // message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
