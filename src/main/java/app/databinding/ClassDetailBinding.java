/*
 * Declares the data-binding class for the fragment_class_detail layout. Its final fields hold the
 * layout's views and nested include bindings, and two @Bindable view models reach concrete
 * subclasses through the abstract setters. inflate and inflateWithComponent build the view tree
 * through ViewDataBinding.inflateInternal and cast the result to this type. Many views can be
 * reached under two field names because the main constructor stores the same argument in two
 * fields. A second constructor accepts the views in another order and forwards them to the first.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.feature.book.presentation.viewmodel.ClassDetailViewModel;
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel;
import com.weldaza.gethotyoga.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;

public abstract class ClassDetailBinding extends ViewDataBinding {

    @Bindable
    protected ClassDetailViewModel classDetailViewModel;

    @Bindable
    protected UserViewModel userViewModel;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView title;

    @NonNull
    public final AppToolbarBinding appToolbar;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final Space spacer;

    @NonNull
    public final LoadingOverlayBinding loadingOverlay;

    @NonNull
    public final LinearLayout buttonRow;

    @NonNull
    public final ConstraintLayout infoLayout;

    @NonNull
    public final ClassHeaderBinding classHeader;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final ClassDetailBinding2 classDetail;

    @NonNull
    public final LocationBinding location;

    @NonNull
    public final SpotReservationBinding spotReservation;

    @NonNull
    public final ClassStaffBinding classStaff;

    @NonNull
    public final StaffAndAssistantsBinding staffAndAssistants;

    @NonNull
    public final UserItemBinding userItem;

    @NonNull
    public final ComposeView composeContainer;

    @NonNull
    public final MaterialDivider divider;

    @NonNull
    public final DescriptionBinding description;

    @NonNull
    public final EmptyScreenBinding emptyScreen;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final Button button;

    @NonNull
    public final View touchOverlay;

    /**
     * This field and the nine after it, down to secondaryButton, are second names for objects
     * already held above. classDescription is description, infoContainer is buttonRow,
     * classDetailRoot is infoLayout, primaryButton is actionButton, and so on. Changes made
     * through either name reach the same view.
     */
    @NonNull
    public final DescriptionBinding classDescription;

    @NonNull
    public final LinearLayout infoContainer;

    @NonNull
    public final ConstraintLayout classDetailRoot;

    @NonNull
    public final ClassDetailBinding2 classHeaderV2;

    @NonNull
    public final LocationBinding classLocation;

    @NonNull
    public final SpotReservationBinding classSpotReservation;

    @NonNull
    public final StaffAndAssistantsBinding classStaffAndAssistants;

    @NonNull
    public final UserItemBinding classUser;

    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final Button secondaryButton;

    protected ClassDetailBinding(Object obj, View view, int i7, ConstraintLayout constraintLayout, TextView textView, AppToolbarBinding appToolbarBinding, FrameLayout frameLayout, Space space, LoadingOverlayBinding loadingOverlayBinding, LinearLayout linearLayout, ConstraintLayout constraintLayout2, ClassHeaderBinding classHeaderBinding, Barrier barrier, ClassDetailBinding2 classDetailBinding2, LocationBinding locationBinding, SpotReservationBinding spotReservationBinding, ClassStaffBinding classStaffBinding, StaffAndAssistantsBinding staffAndAssistantsBinding, UserItemBinding userItemBinding, ComposeView composeView, MaterialDivider materialDivider, DescriptionBinding descriptionBinding, EmptyScreenBinding emptyScreenBinding, MaterialButton materialButton, ScrollView scrollView, Button button, View view2) {
        // Passes the binding component, root view and i7 to ViewDataBinding, whose constructor
        // takes the last as its count of observed local fields.
        super(obj, view, i7);
        this.contentLayout = constraintLayout;
        this.title = textView;
        this.appToolbar = appToolbarBinding;
        this.container = frameLayout;
        this.spacer = space;
        this.loadingOverlay = loadingOverlayBinding;
        this.buttonRow = linearLayout;
        this.infoLayout = constraintLayout2;
        this.classHeader = classHeaderBinding;
        this.barrier = barrier;
        this.classDetail = classDetailBinding2;
        this.location = locationBinding;
        this.spotReservation = spotReservationBinding;
        this.classStaff = classStaffBinding;
        this.staffAndAssistants = staffAndAssistantsBinding;
        this.userItem = userItemBinding;
        this.composeContainer = composeView;
        this.divider = materialDivider;
        this.description = descriptionBinding;
        this.emptyScreen = emptyScreenBinding;
        this.actionButton = materialButton;
        this.scrollView = scrollView;
        this.button = button;
        this.touchOverlay = view2;
        this.classDescription = descriptionBinding;
        this.infoContainer = linearLayout;
        this.classDetailRoot = constraintLayout2;
        this.classHeaderV2 = classDetailBinding2;
        this.classLocation = locationBinding;
        this.classSpotReservation = spotReservationBinding;
        this.classStaffAndAssistants = staffAndAssistantsBinding;
        this.classUser = userItemBinding;
        this.primaryButton = materialButton;
        this.secondaryButton = button;
    }

    /**
     * Takes the same views in another order, with the DescriptionBinding sixth and the
     * LoadingOverlayBinding near the end, and forwards each to the slot of its type in the main
     * constructor; for instance, additionalInfo becomes title and snackbarAnchor becomes
     * touchOverlay.
     */
    protected ClassDetailBinding(Object obj, View view, int i7, ConstraintLayout actions, TextView additionalInfo, AppToolbarBinding appToolbar, FrameLayout bookContainer, Space spacer, DescriptionBinding classDescription, LinearLayout infoContainer, ConstraintLayout classDetailRoot, ClassHeaderBinding classHeader, Barrier classHeaderBottomBarrier, ClassDetailBinding2 classHeaderV2, LocationBinding classLocation, SpotReservationBinding classSpotReservation, ClassStaffBinding classStaff, StaffAndAssistantsBinding classStaffAndAssistants, UserItemBinding classUser, ComposeView confirmationDialog, MaterialDivider divider, EmptyScreenBinding emptyScreen, LoadingOverlayBinding loadingOverlay, MaterialButton primaryButton, ScrollView scrollView, Button secondaryButton, View snackbarAnchor) {
        this(obj, view, i7, actions, additionalInfo, appToolbar, bookContainer, spacer, loadingOverlay, infoContainer, classDetailRoot, classHeader, classHeaderBottomBarrier, classHeaderV2, classLocation, classSpotReservation, classStaff, classStaffAndAssistants, classUser, confirmationDialog, divider, classDescription, emptyScreen, primaryButton, scrollView, secondaryButton, snackbarAnchor);
    }

    @NonNull
    public static ClassDetailBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Uses the default binding component that DataBindingUtil currently holds, so callers need
        // not supply one.
        return inflateWithComponent(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ClassDetailBinding inflateWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Inflates with no parent and attachToParent false, so the caller must add the returned
        // root to a container; the cast holds only if the layout's binding class extends this one.
        return (ClassDetailBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_class_detail, null, false, obj);
    }

    public abstract void setUserViewModel(@Nullable UserViewModel userViewModel);

    public abstract void setClassDetailViewModel(@Nullable ClassDetailViewModel classDetailViewModel);
}
