/*
 * Binds the login screen views: a toolbar include, social sign-in buttons, username and password
 * fields with their input layouts, account creation and forgot-password buttons, an included
 * loading overlay and message layout, and a Compose sign-in button. The static bind walks the
 * inflated root one id at a time in a fixed order, nesting each later lookup inside the success of
 * the one before. It builds the binding only when every view is found, and the first missing id
 * ends the walk with a NullPointerException that names it.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.gethotyoga.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class LoginBinding implements ViewBinding {

    /**
     * Root view returned by getRoot; it is the same object as loginMainLayout, because bind casts
     * the root once for each.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Binding for the layout included under R.id.appToolbar rather than a raw view; its own child
     * views are reached through it.
     */
    @NonNull
    public final ToolbarBinding toolbarInclude;

    /**
     * The three continue-with buttons are looked up in the order Apple, Facebook, Google, so if
     * more than one is missing the Apple one is reported.
     */
    @NonNull
    public final Button continueWithAppleButton;

    @NonNull
    public final Button continueWithFacebookButton;

    @NonNull
    public final Button continueWithGoogleButton;

    @NonNull
    public final ImageView createAccountBusinessLogo;

    @NonNull
    public final Button createAccountButton;

    @NonNull
    public final TextInputLayout emailInputLayout;

    /**
     * Found under R.id.forgotPassword, so the field name and the id differ.
     */
    @NonNull
    public final Button forgotPasswordButton;

    /**
     * leftBar and rightBar are kept as plain View, so bind checks only that they exist, not their
     * type.
     */
    @NonNull
    public final View leftBar;

    /**
     * Binding for the included R.id.loadingOverlay layout, built from the container view found
     * under that id.
     */
    @NonNull
    public final LoadingOverlayBinding2 loadingOverlayInclude;

    /**
     * Found by R.id.loginLayout; like every other view here, it is searched for from the root, not
     * from this layout.
     */
    @NonNull
    public final ConstraintLayout loginLayout;

    /**
     * Not looked up by id: bind fills it with the root cast to LinearLayout.
     */
    @NonNull
    public final LinearLayout loginMainLayout;

    @NonNull
    public final NestedScrollView loginScroll;

    /**
     * A ConstraintLayout helper rather than a drawn view, but bind still requires it under
     * R.id.messageBarrier.
     */
    @NonNull
    public final Barrier messageBarrier;

    /**
     * Binding for the included R.id.messageLayout layout, built from the container view found
     * under that id.
     */
    @NonNull
    public final MessageLayoutBinding messageLayoutInclude;

    @NonNull
    public final TextView orText;

    /**
     * Found under R.id.password. The passwordInputLayout field is looked up separately, right
     * after it.
     */
    @NonNull
    public final TextInputEditText passwordEditText;

    @NonNull
    public final TextInputLayout passwordInputLayout;

    @NonNull
    public final View rightBar;

    /**
     * Hosts Compose content, unlike the other actions, which are Buttons.
     */
    @NonNull
    public final ComposeView signInButton;

    @NonNull
    public final TextView titleText;

    /**
     * Found under R.id.username, so the field name and the id differ.
     */
    @NonNull
    public final TextInputEditText usernameEditText;

    /**
     * Only bind calls this private constructor, and only after the null check on every looked-up
     * view has passed.
     */
    private LoginBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding toolbarInclude,
            @NonNull Button continueWithAppleButton, @NonNull Button continueWithFacebookButton,
            @NonNull Button continueWithGoogleButton, @NonNull ImageView createAccountBusinessLogo,
            @NonNull Button createAccountButton, @NonNull TextInputLayout emailInputLayout,
            @NonNull Button forgotPasswordButton, @NonNull View leftBar,
            @NonNull LoadingOverlayBinding2 loadingOverlayInclude,
            @NonNull ConstraintLayout loginLayout, @NonNull LinearLayout loginMainLayout,
            @NonNull NestedScrollView loginScroll, @NonNull Barrier messageBarrier,
            @NonNull MessageLayoutBinding messageLayoutInclude, @NonNull TextView orText,
            @NonNull TextInputEditText passwordEditText,
            @NonNull TextInputLayout passwordInputLayout, @NonNull View rightBar,
            @NonNull ComposeView signInButton, @NonNull TextView titleText,
            @NonNull TextInputEditText usernameEditText) {
        this.rootView = rootView;
        this.toolbarInclude = toolbarInclude;
        this.continueWithAppleButton = continueWithAppleButton;
        this.continueWithFacebookButton = continueWithFacebookButton;
        this.continueWithGoogleButton = continueWithGoogleButton;
        this.createAccountBusinessLogo = createAccountBusinessLogo;
        this.createAccountButton = createAccountButton;
        this.emailInputLayout = emailInputLayout;
        this.forgotPasswordButton = forgotPasswordButton;
        this.leftBar = leftBar;
        this.loadingOverlayInclude = loadingOverlayInclude;
        this.loginLayout = loginLayout;
        this.loginMainLayout = loginMainLayout;
        this.loginScroll = loginScroll;
        this.messageBarrier = messageBarrier;
        this.messageLayoutInclude = messageLayoutInclude;
        this.orText = orText;
        this.passwordEditText = passwordEditText;
        this.passwordInputLayout = passwordInputLayout;
        this.rightBar = rightBar;
        this.signInButton = signInButton;
        this.titleText = titleText;
        this.usernameEditText = usernameEditText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Expects a root already inflated from the login layout and of type LinearLayout. The root is
     * cast at two points, once for loginMainLayout and once for the constructor's root.
     */
    @NonNull
    public static LoginBinding bind(@NonNull View rootView) {
        // Holds the id being searched at each step, so the failure path can name it.
        int id;
        missingId: {
            // The toolbar's container view is found first and bound at once, before any other
            // lookup runs.
            id = R.id.appToolbar;
            View appToolbar = ViewBindings.findChildViewById(rootView, id);
            // The nesting depth follows the lookup order: appToolbar, the three social buttons,
            // logo, create-account, email layout, forgot password, leftBar, overlay, loginLayout,
            // scroll, barrier, message layout, orText, password, its layout, rightBar, sign-in,
            // title, username.
            if (appToolbar != null) {
                ToolbarBinding toolbarInclude = ToolbarBinding.bind(appToolbar);
                id = R.id.continueWithAppleButton;
                Button continueWithAppleButton = ViewBindings.findChildViewById(rootView, id);
                if (continueWithAppleButton != null) {
                    id = R.id.continueWithFacebookButton;
                    Button continueWithFacebookButton = ViewBindings.findChildViewById(rootView, id);
                    if (continueWithFacebookButton != null) {
                        id = R.id.continueWithGoogleButton;
                        Button continueWithGoogleButton = ViewBindings.findChildViewById(rootView, id);
                        if (continueWithGoogleButton != null) {
                            id = R.id.createAccountBusinessLogo;
                            ImageView createAccountBusinessLogo = ViewBindings.findChildViewById(rootView, id);
                            if (createAccountBusinessLogo != null) {
                                id = R.id.createAccountButton;
                                Button createAccountButton = ViewBindings.findChildViewById(rootView, id);
                                if (createAccountButton != null) {
                                    id = R.id.emailInputLayout;
                                    TextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (emailInputLayout != null) {
                                        id = R.id.forgotPassword;
                                        Button forgotPasswordButton = ViewBindings.findChildViewById(rootView, id);
                                        if (forgotPasswordButton != null) {
                                            id = R.id.leftBar;
                                            View leftBar = ViewBindings.findChildViewById(rootView, id);
                                            if (leftBar != null) {
                                                // An included layout is found as a plain View and
                                                // then handed to its binding class's bind.
                                                id = R.id.loadingOverlay;
                                                View loadingOverlay = ViewBindings.findChildViewById(rootView, id);
                                                if (loadingOverlay != null) {
                                                    LoadingOverlayBinding2 loadingOverlayInclude = LoadingOverlayBinding2.bind(loadingOverlay);
                                                    id = R.id.loginLayout;
                                                    ConstraintLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
                                                    if (loginLayout != null) {
                                                        // Taken from the root rather than by id, so no null
                                                        // check comes before the next lookup.
                                                        LinearLayout loginMainLayout = (LinearLayout) rootView;
                                                        id = R.id.loginScroll;
                                                        NestedScrollView loginScroll = ViewBindings.findChildViewById(rootView, id);
                                                        if (loginScroll != null) {
                                                            id = R.id.messageBarrier;
                                                            Barrier messageBarrier = ViewBindings.findChildViewById(rootView, id);
                                                            if (messageBarrier != null) {
                                                                id = R.id.messageLayout;
                                                                View messageLayout = ViewBindings.findChildViewById(rootView, id);
                                                                if (messageLayout != null) {
                                                                    MessageLayoutBinding messageLayoutInclude = MessageLayoutBinding.bind(messageLayout);
                                                                    id = R.id.orText;
                                                                    TextView orText = ViewBindings.findChildViewById(rootView, id);
                                                                    if (orText != null) {
                                                                        id = R.id.password;
                                                                        TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
                                                                        if (passwordEditText != null) {
                                                                            id = R.id.passwordInputLayout;
                                                                            TextInputLayout passwordInputLayout = ViewBindings.findChildViewById(rootView, id);
                                                                            if (passwordInputLayout != null) {
                                                                                id = R.id.rightBar;
                                                                                View rightBar = ViewBindings.findChildViewById(rootView, id);
                                                                                if (rightBar != null) {
                                                                                    id = R.id.signInButton;
                                                                                    ComposeView signInButton = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (signInButton != null) {
                                                                                        // The title text is found by the title id from the
                                                                                        // androidx.media resource class, not the app's own
                                                                                        // R.
                                                                                        id = androidx.media.R.id.title;
                                                                                        TextView titleText = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (titleText != null) {
                                                                                            id = R.id.username;
                                                                                            TextInputEditText usernameEditText = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (usernameEditText != null) {
                                                                                                // Reached only when every looked-up view is
                                                                                                // non-null. The root goes in both as rootView and,
                                                                                                // through the earlier cast, as loginMainLayout.
                                                                                                return new LoginBinding((LinearLayout) rootView, toolbarInclude,
                                                                                                        continueWithAppleButton, continueWithFacebookButton,
                                                                                                        continueWithGoogleButton, createAccountBusinessLogo,
                                                                                                        createAccountButton, emailInputLayout,
                                                                                                        forgotPasswordButton, leftBar, loadingOverlayInclude,
                                                                                                        loginLayout, loginMainLayout, loginScroll,
                                                                                                        messageBarrier, messageLayoutInclude, orText,
                                                                                                        passwordEditText, passwordInputLayout, rightBar,
                                                                                                        signInButton, titleText, usernameEditText);
                                                                                            }
                                                                                            // Each break sits after the closing brace of its if,
                                                                                            // so it runs only when that check failed. Control
                                                                                            // then skips every deeper lookup and jumps past the
                                                                                            // labelled block with id still set to the failing
                                                                                            // view.
                                                                                            break missingId;
                                                                                        }
                                                                                    }
                                                                                    break missingId;
                                                                                }
                                                                            }
                                                                            break missingId;
                                                                        }
                                                                    }
                                                                    break missingId;
                                                                }
                                                            }
                                                            break missingId;
                                                        }
                                                    }
                                                    break missingId;
                                                }
                                            }
                                            break missingId;
                                        }
                                    }
                                    break missingId;
                                }
                            }
                            break missingId;
                        }
                    }
                    break missingId;
                }
            }
            // Reached when the toolbar container is missing; id is still R.id.appToolbar here.
            break missingId;
        }
        // getResourceName turns the numeric id into its resource name, so the message shows the
        // id's name rather than a number; for example, a missing orText is reported by that name.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException, so a caller that wants to handle
        // layout mismatches must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
