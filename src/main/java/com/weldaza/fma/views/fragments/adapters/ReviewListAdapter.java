/*
 * Feeds a RecyclerView a list of ratings, drawn as review rows, plus an optional trailing progress
 * row. A null entry in the shared items list stands for the progress row. setLoading adds or
 * removes that entry, and getItemViewType maps null to the footer type. Each change to the list is
 * followed by the matching notify call so the view stays in step with the list. Clicks on a review
 * row go to the callback set on the adapter, which receives the rating last bound to that row.
 */
package com.weldaza.fma.views.fragments.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.fma.core.domain.RatingEntity;
import com.weldaza.fma.feature.profile.presentation.mapper.StaffMapperKt;
import com.weldaza.fma.feature.profile.presentation.mapper.UserNameMapper;
import com.weldaza.fma.imaging.ImageLoader;
import com.weldaza.gethotyoga.R;
import com.mindbodyonline.contracts.interfaces.TaskCallback;

import java.util.ArrayList;
import java.util.List;

import common.DateFormats;

import imageoptions.ImageRequestOptions;

public class ReviewListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 0;

    /**
     * Read only in onBindViewHolder, so changing it later affects rows only when they are next
     * bound; the setter itself sends no notify call.
     */
    private boolean showStaffName = true;
    private boolean loading = false;
    /**
     * May hold one null entry, which is always appended by setLoading as the progress sentinel;
     * code that reads entries must allow for it.
     */
    private List<RatingEntity> items = new ArrayList<>();
    private TaskCallback<RatingEntity> callback;

    /**
     * Only a change of state does anything. With 5 ratings, setLoading(true) appends null at index
     * 5 and notifies insertion at 5. setLoading(false) then removes index 5, and because the size
     * is 5 again, notifyItemRemoved(size) reports position 5.
     */
    public void setLoading(boolean loading) {
        if (loading && !this.loading) {
            this.loading = true;
            items.add(null);
            notifyItemInserted(items.size() - 1);
        } else if (!loading && this.loading) {
            this.loading = false;
            // The last entry is removed only if it is still the null sentinel, so a real rating in
            // that slot is kept.
            if (items.get(items.size() - 1) == null) {
                items.remove(items.size() - 1);
                notifyItemRemoved(items.size());
            }
        }
    }

    public void addItems(List<RatingEntity> ratings) {
        // The start index is taken before adding. With 10 entries and 3 new ones, this reports an
        // insert of 3 at position 10.
        int before = this.items.size();
        this.items.addAll(ratings);
        notifyItemRangeInserted(before, ratings.size());
    }

    public void removeItemById(long visitId) {
        int index = indexOfItemId(visitId);
        if (index >= 0) {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * Does a linear scan that skips the null sentinel and returns the first match by visit id, or
     * -1 when nothing matches.
     */
    public int indexOfItemId(long visitId) {
        for (int i = 0; i < this.items.size(); i++) {
            RatingEntity rating = this.items.get(i);
            if (rating != null && rating.getVisitId() == visitId) {
                return i;
            }
        }
        return -1;
    }

    public void setCallback(TaskCallback<RatingEntity> callback) {
        this.callback = callback;
    }

    /**
     * Replaces the contents in place instead of keeping the caller's list, then redraws everything
     * because positions are not tracked.
     */
    public void setItems(List<RatingEntity> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setShowStaffName(boolean showStaffName) {
        this.showStaffName = showStaffName;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) == null ? TYPE_FOOTER : TYPE_ITEM;
    }

    /**
     * Matches the old entry by visit id. An unknown id does nothing rather than adding a new
     * entry.
     */
    public void updateItem(RatingEntity ratingEntity) {
        int index = indexOfItemId(ratingEntity.getVisitId());
        if (index >= 0) {
            items.set(index, ratingEntity);
            notifyItemChanged(index);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ReviewViewHolder) {
            RatingEntity ratingEntity = items.get(position);
            ReviewViewHolder viewHolder = (ReviewViewHolder) holder;
            viewHolder.bind(ratingEntity, showStaffName);
        } else {
            // Every holder that is not a ReviewViewHolder was built as a ProgressViewHolder in
            // onCreateViewHolder, so this cast holds.
            ProgressViewHolder viewHolder = (ProgressViewHolder) holder;
            viewHolder.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than TYPE_ITEM, not just TYPE_FOOTER, gets the progress layout.
        if (viewType != TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_progress_item, parent, false);
            return new ProgressViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_review_row, parent, false);
            // The callback held at creation time is captured. Calling setCallback after rows exist
            // does not reach those rows.
            return new ReviewViewHolder(v, callback);
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        private ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressbar);
        }

        public void setIndeterminate(boolean indeterminate) {
            progressBar.setIndeterminate(indeterminate);
        }
    }

    public static class ReviewViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set by bind and read by the click handler, so a click reports the rating shown at that
         * moment.
         */
        private RatingEntity review;
        private ImageView avatarView;
        private RatingBar ratingBar;
        private TextView raterNameView;
        private TextView visitNameView;
        private TextView staffNameView;
        private TextView reviewTextView;
        private TextView visitDateView;

        public ReviewViewHolder(View itemView, TaskCallback<RatingEntity> callback) {
            super(itemView);

            avatarView = (ImageView) itemView.findViewById(R.id.rating_row_user_image);
            ratingBar = (RatingBar) itemView.findViewById(R.id.rating_row_rating_bar);
            raterNameView =  (TextView) itemView.findViewById(R.id.rating_row_rater_name);
            visitNameView = (TextView) itemView.findViewById(R.id.rating_row_visit_name);
            staffNameView = (TextView) itemView.findViewById(R.id.rating_row_visit_staff);
            reviewTextView = (TextView) itemView.findViewById(R.id.rating_row_review_text);
            visitDateView = (TextView) itemView.findViewById(R.id.rating_row_visit_date);

            reviewTextView.setVisibility(View.VISIBLE);
            visitDateView.setVisibility(View.VISIBLE);

            itemView.setOnClickListener(view -> onItemClick(callback, view));
        }

        private void onItemClick(TaskCallback callback, View v) {
            callback.onTaskComplete(review);
        }

        /**
         * A bind overwrites every view, clearing the staff text when it is not shown, so a
         * recycled row keeps nothing from its previous rating.
         */
        public void bind(RatingEntity review, boolean showStaffName) {
            this.review = review;
            ratingBar.setRating(review.getRating());
            raterNameView.setText(
                    raterNameView.getContext().getString(R.string.rating_by,
                            UserNameMapper.getDisplayName(review.getConnectUserInfo()))
            );
            visitNameView.setText(review.getVisitName());

            String staffName = StaffMapperKt.toFullName(review.getStaffInfo());
            // The staff line appears only when a full name exists and the adapter allows it;
            // otherwise it is blanked.
            if (!TextUtils.isEmpty(staffName) && showStaffName) {
                staffNameView.setText(
                        staffNameView.getContext().getString(R.string.visit_with,
                                staffName)
                );
            } else {
                staffNameView.setText("");
            }
            // Leading and trailing whitespace is trimmed so it does not pad the row.
            reviewTextView.setText(review.getText().trim());

            // avatar
            ImageLoader.with(avatarView.getContext())
                    .load(review.getConnectUserInfo().getProfileImageUrl())
                    .withInitials(avatarView.getContext(), UserNameMapper.getDisplayName(review.getConnectUserInfo()))
                    .apply(ImageRequestOptions.defaultOptions())
                    .into(avatarView);

            // date
            visitDateView.setText(DateFormats.INSTANCE.formatDate(review.getCreatedDate()));
        }
    }
}
