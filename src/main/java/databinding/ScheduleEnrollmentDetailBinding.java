/*
 * Looks up the views of the enrollment detail layout once, then fills them from two view models
 * once a lifecycle owner is known. Each of the three setters stores its value and calls bind, so
 * they can be called in any order. The booking-for line is wired as soon as the user view model
 * and the owner are both present, and the course fields as soon as the detail view model and the
 * owner are. Course data arrives through the enrollment LiveData and is written to the views by
 * show, which also asks the view model to format the dates.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwner;

import com.weldaza.fma.feature.book.presentation.viewmodel.ScheduleEnrollmentDetailViewModel;
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel;
import com.weldaza.fma.model.ClassSchedule;
import com.weldaza.fma.model.Staff;
import com.weldaza.gethotyoga.R;

/** Binding of `schedule_enrollment_detail`: the course's name, dates, location, staff and description, and its action button. */
public class ScheduleEnrollmentDetailBinding {
    /** The included toolbar. */
    public static final class ToolbarLayout {
        public final Toolbar toolbar;

        /**
         * Package-private, so only the outer binding builds it, from the view with id appToolbar.
         */
        ToolbarLayout(Toolbar toolbar) {
            this.toolbar = toolbar;
        }
    }

    private final View root;
    public final ToolbarLayout toolbarLayout;
    public final Button actionButton;
    public final View staffContainer;
    public final ImageView staffImage;
    public final TextView descriptionText;
    public final TextView detailsText;
    private final TextView nameText;
    private final TextView staffName;
    private final TextView locationText;
    private final TextView userText;
    /**
     * Stays null until setLifecycleOwner is called; bind attaches no observer before then.
     */
    private LifecycleOwner lifecycleOwner;
    private ScheduleEnrollmentDetailViewModel viewModel;
    private UserViewModel userViewModel;

    /**
     * Private, so instances come only from inflate, which hands over the inflated root; every
     * lookup below searches that tree.
     */
    private ScheduleEnrollmentDetailBinding(View root) {
        this.root = root;
        toolbarLayout = new ToolbarLayout(root.findViewById(R.id.appToolbar));
        actionButton = root.findViewById(R.id.action_button);
        staffContainer = root.findViewById(R.id.staff_container);
        staffImage = root.findViewById(R.id.staff_image);
        descriptionText = root.findViewById(R.id.description_text);
        detailsText = root.findViewById(R.id.details_text);
        nameText = root.findViewById(R.id.enrollment_name);
        staffName = root.findViewById(R.id.staff_name);
        locationText = root.findViewById(R.id.enrollment_location);
        userText = root.findViewById(R.id.enrollment_user);
    }

    /**
     * When attachToParent is true, LayoutInflater returns parent rather than the layout's own
     * root, so the lookups and getRoot then use parent.
     */
    public static ScheduleEnrollmentDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ScheduleEnrollmentDetailBinding(inflater.inflate(R.layout.schedule_enrollment_detail, parent, attachToParent));
    }

    public View getRoot() {
        return root;
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        lifecycleOwner = owner;
        bind();
    }

    /** Who the course is booked for: shown, and tapped to choose another, when the member has family members. */
    public void setUserViewModel(UserViewModel userViewModel) {
        this.userViewModel = userViewModel;
        bind();
    }

    public void setViewModel(ScheduleEnrollmentDetailViewModel model) {
        viewModel = model;
        bind();
    }

    private void bind() {
        if (userViewModel != null && lifecycleOwner != null) {
            UserViewModel users = userViewModel;
            // Shows the line only when the LiveData holds TRUE; null or false hide it with GONE,
            // so it takes no space.
            users.getRegularFamilyOrPremierUserVisibility().observe(lifecycleOwner, visible ->
                    userText.setVisibility(Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE));
            // Default text until the first name is delivered.
            userText.setText(R.string.enrollment_booking_for_self);
            // A null first name falls back to booking for self; any other name is filled into the
            // enrollment_booking_for format.
            users.getUserFirstName().observe(lifecycleOwner, firstName -> userText.setText(firstName == null
                    ? root.getContext().getString(R.string.enrollment_booking_for_self)
                    : root.getContext().getString(R.string.enrollment_booking_for, firstName)));
            // Tapping the line hands the choice of another person to the user view model.
            userText.setOnClickListener(v -> users.onSwitchClick());
        }
        // The course fields need both the view model and the owner; until both are set, only the
        // user line above can be wired.
        if (viewModel == null || lifecycleOwner == null) return;
        viewModel.getEnrollment().observe(lifecycleOwner, this::show);
    }

    /**
     * Runs for each value the enrollment LiveData delivers; viewModel is non-null here because
     * bind observes only after checking it.
     */
    private void show(ClassSchedule schedule) {
        // A null schedule leaves the previous values on screen.
        if (schedule == null) return;
        // A missing class description blanks both the name and the description, since
        // setText(null) shows empty text.
        nameText.setText(schedule.getClassDescription() != null ? schedule.getClassDescription().getName() : null);
        descriptionText.setText(schedule.getClassDescription() != null ? schedule.getClassDescription().getDescription() : null);
        detailsText.setText(viewModel.dates(schedule));
        locationText.setText(schedule.getLocation() != null ? schedule.getLocation().getName() : null);
        Staff staff = schedule.getStaff();
        // With no staff, the whole staff block is hidden rather than left blank.
        staffContainer.setVisibility(staff != null ? View.VISIBLE : View.GONE);
        staffName.setText(staff != null ? staff.getName() : null);
    }
}
