/*
 * Maps Android layout resource ids to generated data-binding classes for the 42 layouts listed
 * here, and maps binding-variable ids to their names. Three tables work together: layoutIds turns
 * a resource id into a small index from 1 to 42, the switch in getDataBinder turns that index plus
 * the root view's tag into one binding object, and LayoutIdMap turns a tag string back into a
 * resource id for getLayoutId. A layout missing from layoutIds gets null from both getDataBinder
 * overloads and 0 from getLayoutId, while collectDependencies returns two further mapper
 * instances. Adding a layout needs matching entries in layoutIds, LayoutIdMap and the switch, all
 * tied by the same "layout/<name>_0" tag string.
 */
package com.weldaza.fma;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldaza.gethotyoga.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.ClassDetailBindingImpl;
import app.databinding.ClassDetailBindingImpl2;
import app.databinding.ClassStaffListBinding;
import app.databinding.DialogBookingConfirmedBinding;
import app.databinding.DialogReviewDetailBinding;
import app.databinding.EmptyScreenLayoutBinding;
import app.databinding.FragmentHomeBinding;
import app.databinding.FragmentScheduleEnrollmentDetailBinding;
import app.databinding.FragmentStaffDetailBinding;
import app.databinding.FragmentUserSelectionBinding;
import app.databinding.LoadingIconBinding;
import app.databinding.NewVideosBindingImpl;
import app.databinding.PerformanceLineChartBindingImpl;
import app.databinding.ReviewHeaderBinding2;
import app.databinding.SummaryItemBindingImpl;
import app.databinding.UserSwitchBinding;
import app.databinding.UserSwitchBindingImpl;
import app.databinding.ViewCheckoutUserBinding;
import app.databinding.ViewClassDescriptionBinding;
import app.databinding.ViewClassHeaderBinding;
import app.databinding.ViewClassLocationBinding;
import app.databinding.ViewClassSpotReservationBinding;
import app.databinding.ViewClassStaffBinding;
import databinding.ViewClassStaffV2Binding;
import app.databinding.ViewCustomChartMarkerBinding;
import app.databinding.ViewCustomMessageModuleBinding;
import app.databinding.ViewFragmentHomeShimmerBinding;
import app.databinding.ViewHomeMilestonesModuleBinding;
import app.databinding.ViewLastVisitModuleBinding;
import app.databinding.ViewMoreTextViewBinding;
import app.databinding.ViewNextVisitModuleBinding;
import app.databinding.ViewNoUpcomingVisitModuleBinding;
import app.databinding.ViewPerformanceMetricsSummaryBarBinding;
import app.databinding.ViewUpcomingClassBinding;
import app.databinding.ViewUpcomingClassesModuleBinding;
import app.databinding.ViewUserItemBinding;
import app.databinding.ViewUserSelectionPopupBinding;
import app.databinding.ViewVideoThumbnailBinding;
import app.databinding.ViewWhatsHotThumbnailBinding;
import app.databinding.WhatsHotBindingImpl;
import app.databinding.ActivityPerformanceMetricsBinding;
import app.databinding.AppToolbarDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keyed by R.layout resource id, valued by the case index used in getDataBinder.
     * SparseIntArray.get returns 0 for an absent key, so the indices start at 1 and 0 stays free
     * to mean "not one of these layouts". Capacity 42 matches the number of puts in the static
     * block, and the field is private, so only this class fills or reads it.
     */
    private static final SparseIntArray layoutIds;
    
    static {
        (layoutIds = new SparseIntArray(42)).put(R.layout.activity_performance_metrics, 1);
        // The order of puts does not affect lookup because SparseIntArray keeps its keys sorted.
        // What matters is that each index equals the case number whose tag string names the same
        // layout, e.g. R.layout.app_toolbar_data → 2 → case 2 checks "layout/app_toolbar_data_0".
        DataBinderMapperImpl.layoutIds.put(R.layout.app_toolbar_data, 2);
        DataBinderMapperImpl.layoutIds.put(R.layout.app_toolbar_user_selection, 3);
        DataBinderMapperImpl.layoutIds.put(R.layout.dialog_booking_confirmed, 4);
        DataBinderMapperImpl.layoutIds.put(R.layout.dialog_review_detail, 5);
        DataBinderMapperImpl.layoutIds.put(R.layout.empty_screen_layout, 6);
        DataBinderMapperImpl.layoutIds.put(R.layout.fragment_class_detail, 7);
        DataBinderMapperImpl.layoutIds.put(R.layout.fragment_home, 8);
        DataBinderMapperImpl.layoutIds.put(R.layout.fragment_schedule_enrollment_detail, 9);
        DataBinderMapperImpl.layoutIds.put(R.layout.fragment_staff_detail, 10);
        DataBinderMapperImpl.layoutIds.put(R.layout.fragment_user_selection, 11);
        DataBinderMapperImpl.layoutIds.put(R.layout.loading_overlay_data, 12);
        DataBinderMapperImpl.layoutIds.put(R.layout.review_header, 13);
        DataBinderMapperImpl.layoutIds.put(R.layout.view_checkout_user, 14);
        DataBinderMapperImpl.layoutIds.put(R.layout.view_class_description, 15);
        DataBinderMapperImpl.layoutIds.put(R.layout.view_class_header, 16);
        DataBinderMapperImpl.layoutIds.put(R.layout.view_class_header_v2, 17);
        DataBinderMapperImpl.layoutIds.put(R.layout.view_class_location, 18);
        DataBinderMapperImpl.layoutIds.put(R.layout.view_class_spot_reservation, 19);
        DataBinderMapperImpl.layoutIds.put(R.layout.view_class_staff, 20);
        DataBinderMapperImpl.layoutIds.put(R.layout.view_class_staff_and_assistants, 21);
        DataBinderMapperImpl.layoutIds.put(R.layout.view_class_staff_v2, 22);
        DataBinderMapperImpl.layoutIds.put(R.layout.view_class_user, 23);
        DataBinderMapperImpl.layoutIds.put(R.layout.view_custom_chart_marker, 24);
        DataBinderMapperImpl.layoutIds.put(R.layout.view_custom_message_module, 25);
        DataBinderMapperImpl.layoutIds.put(R.layout.view_fragment_home_shimmer, 26);
        DataBinderMapperImpl.layoutIds.put(R.layout.view_home_milestones_module, 27);
        DataBinderMapperImpl.layoutIds.put(R.layout.view_last_visit_module, 28);
        DataBinderMapperImpl.layoutIds.put(R.layout.view_more_text_view, 29);
        DataBinderMapperImpl.layoutIds.put(R.layout.view_new_videos_module, 30);
        DataBinderMapperImpl.layoutIds.put(R.layout.view_next_visit_module, 31);
        DataBinderMapperImpl.layoutIds.put(R.layout.view_no_upcoming_visit_module, 32);
        DataBinderMapperImpl.layoutIds.put(R.layout.view_performance_metrics_line_chart, 33);
        DataBinderMapperImpl.layoutIds.put(R.layout.view_performance_metrics_summary_bar, 34);
        DataBinderMapperImpl.layoutIds.put(R.layout.view_performance_metrics_summary_item, 35);
        DataBinderMapperImpl.layoutIds.put(R.layout.view_upcoming_class, 36);
        DataBinderMapperImpl.layoutIds.put(R.layout.view_upcoming_classes_module, 37);
        DataBinderMapperImpl.layoutIds.put(R.layout.view_user_item, 38);
        DataBinderMapperImpl.layoutIds.put(R.layout.view_user_selection_popup, 39);
        DataBinderMapperImpl.layoutIds.put(R.layout.view_video_thumbnail, 40);
        DataBinderMapperImpl.layoutIds.put(R.layout.view_whats_hot_module, 41);
        // Index 42 is the highest. A new layout given index 43 here also needs a case 43 in the
        // switch, otherwise getDataBinder reaches its default branch and returns null for it.
        DataBinderMapperImpl.layoutIds.put(R.layout.view_whats_hot_thumbnail, 42);
    }

    /**
     * Builds a fresh two-element list on every call: a new androidx base-adapters mapper and a new
     * mapper from a second library package. The list capacity is exactly those two entries.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        final ArrayList<DataBinderMapper> list = new ArrayList<DataBinderMapper>(2);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        list.add(new com.mindbodyonline.android.pas.DataBinderMapperImpl());
        return list;
    }

    /**
     * Looks the binding-variable id up in BrIdNames, e.g. 6 → "loading" and 15 → "viewModel".
     * SparseArray.get returns null for an id with no entry, so any value outside 0–16 yields null
     * rather than an exception. The first call loads the nested BrIdNames class, which fills the
     * table.
     */
    @Override
    public String convertBrIdToString(final int n) {
        return BrIdNames.brNames.get(n);
    }

    /**
     * Builds the binding for a single inflated root view. n is an R.layout id: it is first turned
     * into an index, then the view's tag must exactly equal that layout's tag string before the
     * matching binding class is constructed from the component and the view. The outcomes are null
     * when the layout is not listed, a new binding on a match, or an exception when the view has
     * no tag or a different one.
     */
    @Override
    public ViewDataBinding getDataBinder(final DataBindingComponent dataBindingComponent, final View view, final int n) {
        // An absent key reads as 0, so a layout id not in the static block gives 0 here.
        final int value = DataBinderMapperImpl.layoutIds.get(n);
        // Returning before the tag check means views from layouts this mapper does not list are
        // never required to carry a tag.
        if (value <= 0) {
            return null;
        }
        // The tag is compared as an object with String.equals, so a tag of another type, such as
        // an Integer, fails every case and ends in that case's IllegalArgumentException.
        final Object tag = view.getTag();
        // A null tag on a listed layout is treated as an error rather than a miss: it throws
        // instead of returning null.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each case pairs one index with one exact tag string and one binding class. Worked trace:
        // n = R.layout.fragment_home gives value 8; a root view tagged "layout/fragment_home_0"
        // yields a new FragmentHomeBinding, while the same layout with tag
        // "layout/fragment_home_1" throws IllegalArgumentException naming fragment_home and
        // echoing the received tag. The cases run from 42 down to 1, and their order has no effect
        // on the result.
        switch (value) {
            case 42: {
                if ("layout/view_whats_hot_thumbnail_0".equals(tag)) {
                    return new ViewWhatsHotThumbnailBinding(dataBindingComponent, view);
                }
                // The message holds both the expected layout name and the received tag, so a
                // mismatch shows what was expected and what the view carried.
                throw new IllegalArgumentException("The tag for view_whats_hot_thumbnail is invalid. Received: " + tag);
            }
            case 41: {
                if ("layout/view_whats_hot_module_0".equals(tag)) {
                    // Binding class names do not always follow the layout name:
                    // view_whats_hot_module builds WhatsHotBindingImpl. When changing a layout,
                    // follow the tag string in the case, not the class name.
                    return new WhatsHotBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_whats_hot_module is invalid. Received: " + tag);
            }
            case 40: {
                if ("layout/view_video_thumbnail_0".equals(tag)) {
                    return new ViewVideoThumbnailBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_video_thumbnail is invalid. Received: " + tag);
            }
            case 39: {
                if ("layout/view_user_selection_popup_0".equals(tag)) {
                    return new ViewUserSelectionPopupBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_user_selection_popup is invalid. Received: " + tag);
            }
            case 38: {
                if ("layout/view_user_item_0".equals(tag)) {
                    return new ViewUserItemBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_user_item is invalid. Received: " + tag);
            }
            case 37: {
                if ("layout/view_upcoming_classes_module_0".equals(tag)) {
                    return new ViewUpcomingClassesModuleBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_upcoming_classes_module is invalid. Received: " + tag);
            }
            case 36: {
                if ("layout/view_upcoming_class_0".equals(tag)) {
                    return new ViewUpcomingClassBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_upcoming_class is invalid. Received: " + tag);
            }
            case 35: {
                if ("layout/view_performance_metrics_summary_item_0".equals(tag)) {
                    return new SummaryItemBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_performance_metrics_summary_item is invalid. Received: " + tag);
            }
            case 34: {
                if ("layout/view_performance_metrics_summary_bar_0".equals(tag)) {
                    return new ViewPerformanceMetricsSummaryBarBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_performance_metrics_summary_bar is invalid. Received: " + tag);
            }
            case 33: {
                if ("layout/view_performance_metrics_line_chart_0".equals(tag)) {
                    return new PerformanceLineChartBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_performance_metrics_line_chart is invalid. Received: " + tag);
            }
            case 32: {
                if ("layout/view_no_upcoming_visit_module_0".equals(tag)) {
                    return new ViewNoUpcomingVisitModuleBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_no_upcoming_visit_module is invalid. Received: " + tag);
            }
            case 31: {
                if ("layout/view_next_visit_module_0".equals(tag)) {
                    return new ViewNextVisitModuleBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_next_visit_module is invalid. Received: " + tag);
            }
            case 30: {
                if ("layout/view_new_videos_module_0".equals(tag)) {
                    return new NewVideosBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_new_videos_module is invalid. Received: " + tag);
            }
            case 29: {
                if ("layout/view_more_text_view_0".equals(tag)) {
                    return new ViewMoreTextViewBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_more_text_view is invalid. Received: " + tag);
            }
            case 28: {
                if ("layout/view_last_visit_module_0".equals(tag)) {
                    return new ViewLastVisitModuleBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_last_visit_module is invalid. Received: " + tag);
            }
            case 27: {
                if ("layout/view_home_milestones_module_0".equals(tag)) {
                    return new ViewHomeMilestonesModuleBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_home_milestones_module is invalid. Received: " + tag);
            }
            case 26: {
                if ("layout/view_fragment_home_shimmer_0".equals(tag)) {
                    return new ViewFragmentHomeShimmerBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_fragment_home_shimmer is invalid. Received: " + tag);
            }
            case 25: {
                if ("layout/view_custom_message_module_0".equals(tag)) {
                    return new ViewCustomMessageModuleBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_custom_message_module is invalid. Received: " + tag);
            }
            case 24: {
                if ("layout/view_custom_chart_marker_0".equals(tag)) {
                    return new ViewCustomChartMarkerBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_custom_chart_marker is invalid. Received: " + tag);
            }
            // The view_class_user layout produces UserSwitchBinding, while
            // app_toolbar_user_selection in case 3 produces UserSwitchBindingImpl; the two are
            // separate classes chosen by tag.
            case 23: {
                if ("layout/view_class_user_0".equals(tag)) {
                    return new UserSwitchBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_class_user is invalid. Received: " + tag);
            }
            case 22: {
                if ("layout/view_class_staff_v2_0".equals(tag)) {
                    return new ViewClassStaffV2Binding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_class_staff_v2 is invalid. Received: " + tag);
            }
            // view_class_staff_and_assistants builds ClassStaffListBinding, while view_class_staff
            // in case 20 and view_class_staff_v2 in case 22 each get their own binding class.
            case 21: {
                if ("layout/view_class_staff_and_assistants_0".equals(tag)) {
                    return new ClassStaffListBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_class_staff_and_assistants is invalid. Received: " + tag);
            }
            case 20: {
                if ("layout/view_class_staff_0".equals(tag)) {
                    return new ViewClassStaffBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_class_staff is invalid. Received: " + tag);
            }
            case 19: {
                if ("layout/view_class_spot_reservation_0".equals(tag)) {
                    return new ViewClassSpotReservationBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_class_spot_reservation is invalid. Received: " + tag);
            }
            case 18: {
                if ("layout/view_class_location_0".equals(tag)) {
                    return new ViewClassLocationBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_class_location is invalid. Received: " + tag);
            }
            // view_class_header_v2 builds ClassDetailBindingImpl2, a different class from the
            // ClassDetailBindingImpl built for fragment_class_detail in case 7.
            case 17: {
                if ("layout/view_class_header_v2_0".equals(tag)) {
                    return new ClassDetailBindingImpl2(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_class_header_v2 is invalid. Received: " + tag);
            }
            case 16: {
                if ("layout/view_class_header_0".equals(tag)) {
                    return new ViewClassHeaderBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_class_header is invalid. Received: " + tag);
            }
            case 15: {
                if ("layout/view_class_description_0".equals(tag)) {
                    return new ViewClassDescriptionBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_class_description is invalid. Received: " + tag);
            }
            case 14: {
                if ("layout/view_checkout_user_0".equals(tag)) {
                    return new ViewCheckoutUserBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_checkout_user is invalid. Received: " + tag);
            }
            case 13: {
                if ("layout/review_header_0".equals(tag)) {
                    return new ReviewHeaderBinding2(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for review_header is invalid. Received: " + tag);
            }
            // loading_overlay_data builds LoadingIconBinding, and review_header in case 13 builds
            // ReviewHeaderBinding2; neither class name repeats its layout name.
            case 12: {
                if ("layout/loading_overlay_data_0".equals(tag)) {
                    return new LoadingIconBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for loading_overlay_data is invalid. Received: " + tag);
            }
            case 11: {
                if ("layout/fragment_user_selection_0".equals(tag)) {
                    return new FragmentUserSelectionBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_user_selection is invalid. Received: " + tag);
            }
            case 10: {
                if ("layout/fragment_staff_detail_0".equals(tag)) {
                    return new FragmentStaffDetailBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_staff_detail is invalid. Received: " + tag);
            }
            case 9: {
                if ("layout/fragment_schedule_enrollment_detail_0".equals(tag)) {
                    return new FragmentScheduleEnrollmentDetailBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_schedule_enrollment_detail is invalid. Received: " + tag);
            }
            case 8: {
                if ("layout/fragment_home_0".equals(tag)) {
                    return new FragmentHomeBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
            }
            case 7: {
                if ("layout/fragment_class_detail_0".equals(tag)) {
                    return new ClassDetailBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_class_detail is invalid. Received: " + tag);
            }
            case 6: {
                if ("layout/empty_screen_layout_0".equals(tag)) {
                    return new EmptyScreenLayoutBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for empty_screen_layout is invalid. Received: " + tag);
            }
            case 5: {
                if ("layout/dialog_review_detail_0".equals(tag)) {
                    return new DialogReviewDetailBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_review_detail is invalid. Received: " + tag);
            }
            case 4: {
                if ("layout/dialog_booking_confirmed_0".equals(tag)) {
                    return new DialogBookingConfirmedBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_booking_confirmed is invalid. Received: " + tag);
            }
            case 3: {
                if ("layout/app_toolbar_user_selection_0".equals(tag)) {
                    return new UserSwitchBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for app_toolbar_user_selection is invalid. Received: " + tag);
            }
            case 2: {
                if ("layout/app_toolbar_data_0".equals(tag)) {
                    return new AppToolbarDataBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for app_toolbar_data is invalid. Received: " + tag);
            }
            case 1: {
                if ("layout/activity_performance_metrics_0".equals(tag)) {
                    return new ActivityPerformanceMetricsBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_performance_metrics is invalid. Received: " + tag);
            }
            // Reached only for an index with no case. Every index the static block stores, 1
            // through 42, has a case, so with the current tables this branch is not taken.
            default: {
                return null;
            }
        }
    }

    /**
     * Reverse lookup from a tag string to an R.layout id through LayoutIdMap. It returns 0 for a
     * null tag and for any tag not in the map, the same value layoutIds gives for an unknown
     * layout. Example: "layout/view_user_item_0" gives R.layout.view_user_item, while
     * "layout/view_user_item_1" gives 0.
     */
    @Override
    public int getLayoutId(final String s) {
        // A null tag returns 0 before the map is touched, so a call with null does not load
        // LayoutIdMap.
        if (s == null) {
            return 0;
        }
        // The first access to LayoutIdMap.idsByTag runs the nested class's static initialiser, so
        // the map is built on the first call with a non-null tag.
        final Integer n = LayoutIdMap.idsByTag.get(s);
        int intValue;
        // A missing key gives a null Integer; unboxing it directly would throw
        // NullPointerException, so the null case is turned into 0 explicitly.
        if (n != null) {
            intValue = n;
        }
        else {
            intValue = 0;
        }
        return intValue;
    }

    /**
     * Overload for a layout whose root has several views. Every path here either returns null or
     * throws, so it never constructs a binding: null for a null or empty array, for a layout not
     * in layoutIds, or when the first view has a tag; an exception when the first view has none.
     */
    @Override
    public ViewDataBinding getDataBinder(final DataBindingComponent dataBindingComponent, final View[] array, final int n) {
        // The conditions are checked left to right and stop at the first true one, so array.length
        // is read only for a non-null array and array[0] only when there is at least one element;
        // reordering them could raise NullPointerException or ArrayIndexOutOfBoundsException. Only
        // array[0] is examined, and tags on later views do not affect the result.
        if (array == null || array.length == 0 || DataBinderMapperImpl.layoutIds.get(n) <= 0 || array[0].getTag() != null) {
            return null;
        }
        // Reached only when the array is non-empty, the layout is listed and array[0] has no tag.
        throw new RuntimeException("view must have a tag");
    }

    /**
     * Holds the names of binding-variable ids 0 to 16 for convertBrIdToString. As a nested static
     * class it is initialised on first use, so the table is not built until a name is requested.
     */
    private static class BrIdNames
    {
        /**
         * Sized 17 for the contiguous keys 0 through 16, one name each, so 17 or a negative id
         * finds no entry and returns null.
         */
        static final SparseArray<String> brNames;

        static {
            (brNames = new SparseArray<>(17)).put(0, "_all");
            // After "_all" at 0, the ids follow alphabetical order of the names, e.g. 3 "error"
            // before 4 "header" and 15 "viewModel" before 16 "viewState".
            BrIdNames.brNames.put(1, "classDetail");
            BrIdNames.brNames.put(2, "enrollmentViewModel");
            BrIdNames.brNames.put(3, "error");
            BrIdNames.brNames.put(4, "header");
            BrIdNames.brNames.put(5, "isUserLocked");
            BrIdNames.brNames.put(6, "loading");
            BrIdNames.brNames.put(7, "location");
            BrIdNames.brNames.put(8, "roomLayoutDescription");
            BrIdNames.brNames.put(9, "roomLayoutName");
            BrIdNames.brNames.put(10, "shouldLock");
            BrIdNames.brNames.put(11, "text");
            BrIdNames.brNames.put(12, "title");
            BrIdNames.brNames.put(13, "user");
            BrIdNames.brNames.put(14, "userViewModel");
            BrIdNames.brNames.put(15, "viewModel");
            BrIdNames.brNames.put(16, "viewState");
        }
    }

    /**
     * Maps each root-view tag string to its R.layout id for getLayoutId. It holds the same 42
     * layouts as layoutIds, keyed by the same "layout/<name>_0" strings the switch compares
     * against. Keep the three in step: a tag here with no entry in layoutIds would let getLayoutId
     * return an id for which getDataBinder returns null.
     */
    private static class LayoutIdMap
    {
        /**
         * HashMap rounds the requested capacity of 42 up to 64 buckets, so with the default load
         * factor of 0.75 the 42 entries stay below the resize threshold of 48.
         */
        static final HashMap<String, Integer> idsByTag;
        
        static {
            (idsByTag = new HashMap<String, Integer>(42)).put("layout/activity_performance_metrics_0", R.layout.activity_performance_metrics);
            // Each key must be spelled exactly as in the matching case; a typo would make
            // getLayoutId return 0 for a tag that getDataBinder accepts.
            LayoutIdMap.idsByTag.put("layout/app_toolbar_data_0", R.layout.app_toolbar_data);
            LayoutIdMap.idsByTag.put("layout/app_toolbar_user_selection_0", R.layout.app_toolbar_user_selection);
            LayoutIdMap.idsByTag.put("layout/dialog_booking_confirmed_0", R.layout.dialog_booking_confirmed);
            LayoutIdMap.idsByTag.put("layout/dialog_review_detail_0", R.layout.dialog_review_detail);
            LayoutIdMap.idsByTag.put("layout/empty_screen_layout_0", R.layout.empty_screen_layout);
            LayoutIdMap.idsByTag.put("layout/fragment_class_detail_0", R.layout.fragment_class_detail);
            LayoutIdMap.idsByTag.put("layout/fragment_home_0", R.layout.fragment_home);
            LayoutIdMap.idsByTag.put("layout/fragment_schedule_enrollment_detail_0", R.layout.fragment_schedule_enrollment_detail);
            LayoutIdMap.idsByTag.put("layout/fragment_staff_detail_0", R.layout.fragment_staff_detail);
            LayoutIdMap.idsByTag.put("layout/fragment_user_selection_0", R.layout.fragment_user_selection);
            LayoutIdMap.idsByTag.put("layout/loading_overlay_data_0", R.layout.loading_overlay_data);
            LayoutIdMap.idsByTag.put("layout/review_header_0", R.layout.review_header);
            LayoutIdMap.idsByTag.put("layout/view_checkout_user_0", R.layout.view_checkout_user);
            LayoutIdMap.idsByTag.put("layout/view_class_description_0", R.layout.view_class_description);
            LayoutIdMap.idsByTag.put("layout/view_class_header_0", R.layout.view_class_header);
            LayoutIdMap.idsByTag.put("layout/view_class_header_v2_0", R.layout.view_class_header_v2);
            LayoutIdMap.idsByTag.put("layout/view_class_location_0", R.layout.view_class_location);
            LayoutIdMap.idsByTag.put("layout/view_class_spot_reservation_0", R.layout.view_class_spot_reservation);
            LayoutIdMap.idsByTag.put("layout/view_class_staff_0", R.layout.view_class_staff);
            LayoutIdMap.idsByTag.put("layout/view_class_staff_and_assistants_0", R.layout.view_class_staff_and_assistants);
            LayoutIdMap.idsByTag.put("layout/view_class_staff_v2_0", R.layout.view_class_staff_v2);
            LayoutIdMap.idsByTag.put("layout/view_class_user_0", R.layout.view_class_user);
            LayoutIdMap.idsByTag.put("layout/view_custom_chart_marker_0", R.layout.view_custom_chart_marker);
            LayoutIdMap.idsByTag.put("layout/view_custom_message_module_0", R.layout.view_custom_message_module);
            LayoutIdMap.idsByTag.put("layout/view_fragment_home_shimmer_0", R.layout.view_fragment_home_shimmer);
            LayoutIdMap.idsByTag.put("layout/view_home_milestones_module_0", R.layout.view_home_milestones_module);
            LayoutIdMap.idsByTag.put("layout/view_last_visit_module_0", R.layout.view_last_visit_module);
            LayoutIdMap.idsByTag.put("layout/view_more_text_view_0", R.layout.view_more_text_view);
            LayoutIdMap.idsByTag.put("layout/view_new_videos_module_0", R.layout.view_new_videos_module);
            LayoutIdMap.idsByTag.put("layout/view_next_visit_module_0", R.layout.view_next_visit_module);
            LayoutIdMap.idsByTag.put("layout/view_no_upcoming_visit_module_0", R.layout.view_no_upcoming_visit_module);
            LayoutIdMap.idsByTag.put("layout/view_performance_metrics_line_chart_0", R.layout.view_performance_metrics_line_chart);
            LayoutIdMap.idsByTag.put("layout/view_performance_metrics_summary_bar_0", R.layout.view_performance_metrics_summary_bar);
            LayoutIdMap.idsByTag.put("layout/view_performance_metrics_summary_item_0", R.layout.view_performance_metrics_summary_item);
            LayoutIdMap.idsByTag.put("layout/view_upcoming_class_0", R.layout.view_upcoming_class);
            LayoutIdMap.idsByTag.put("layout/view_upcoming_classes_module_0", R.layout.view_upcoming_classes_module);
            LayoutIdMap.idsByTag.put("layout/view_user_item_0", R.layout.view_user_item);
            LayoutIdMap.idsByTag.put("layout/view_user_selection_popup_0", R.layout.view_user_selection_popup);
            LayoutIdMap.idsByTag.put("layout/view_video_thumbnail_0", R.layout.view_video_thumbnail);
            LayoutIdMap.idsByTag.put("layout/view_whats_hot_module_0", R.layout.view_whats_hot_module);
            // Last entry: the map ends with 42 keys, one for each index in layoutIds, and nothing
            // in this class changes it after this block.
            LayoutIdMap.idsByTag.put("layout/view_whats_hot_thumbnail_0", R.layout.view_whats_hot_thumbnail);
        }
    }
}
