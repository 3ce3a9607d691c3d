/*
 * Turns a flat list of items into RecyclerView rows with section headers. The constructor copies
 * the items and builds the rows: a Header is inserted wherever an item's title differs from the
 * previous item's, and an item is left out while its title is collapsed. Header rows are inflated
 * and bound here, while subclasses supply the layout, holder and binding of item rows. When header
 * taps are enabled, each tap flips its title in the collapsed set and rebuilds every row.
 */
package com.weldaza.fma.views.fragments.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;

/**
 * A list of items grouped under section headers (the header title of consecutive items); when
 * {@link #isExpandable} is 1, tapping a header collapses or expands its section.
 */
public abstract class SectionedListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Called with the item of a tapped row. */
    public interface OnItemClickListener<T> {
        void onItemClick(T item);
    }

    /**
     * getItemViewType here returns only this value or TYPE_ITEM, so every item row has type 0.
     */
    private static final int TYPE_HEADER = -1;
    private static final int TYPE_ITEM = 0;

    private final Context context;
    private final int headerLayout;
    private final int headerTextId;
    private final List<T> items;
    private final Function<T, String> headerTitle;
    /**
     * Titles of collapsed sections. Their headers stay in rows and only their items are hidden.
     * Titles compare by equals, so two separate runs with the same title collapse together.
     */
    private final Set<String> collapsed = new HashSet<>();
    /**
     * Header objects and items in display order, indexed by adapter position.
     */
    private final List<Object> rows = new ArrayList<>();

    /**
     * Header taps toggle sections only when this is 1, and any other value makes them do nothing.
     */
    protected int isExpandable = 0;
    protected OnItemClickListener<T> itemClickListener;

    protected SectionedListAdapter(Context context, int headerLayout, int headerTextId, List<T> items, Function<T, String> headerTitle) {
        this.context = context;
        this.headerLayout = headerLayout;
        this.headerTextId = headerTextId;
        // Copied, so later changes to the caller's list don't reach the rows.
        this.items = new ArrayList<>(items);
        this.headerTitle = headerTitle;
        buildRows();
    }

    protected abstract int getItemLayout(int viewType);

    protected abstract RecyclerView.ViewHolder createItemViewHolder(int viewType, View itemView);

    protected abstract void bindItem(int position, RecyclerView.ViewHolder holder, int viewType);

    protected abstract CharSequence getEmptyText();

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    protected Context getContext() {
        return context;
    }

    /**
     * Meaningful only for item positions, so check with isItemPosition first.
     */
    @SuppressWarnings("unchecked")
    protected T getItem(int position) {
        return (T) rows.get(position);
    }

    /**
     * False for out-of-range positions as well as header rows, so it can guard a raw adapter
     * position such as -1.
     */
    protected boolean isItemPosition(int position) {
        return position >= 0 && position < rows.size() && !(rows.get(position) instanceof Header);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof Header ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(inflater.inflate(headerLayout, parent, false));
        }
        return createItemViewHolder(viewType, inflater.inflate(getItemLayout(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            ((TextView) holder.itemView.findViewById(headerTextId)).setText(((Header) rows.get(position)).title);
        } else {
            bindItem(position, holder, getItemViewType(position));
        }
    }

    private void buildRows() {
        rows.clear();
        String current = null;
        for (T item : items) {
            String title = headerTitle.apply(item);
            // The title is compared with the previous item's title only, so a title that comes
            // back after another one gets a second header. For titles A, A, B, A the rows are
            // Header A, item, item, Header B, item, Header A, item.
            if (!Objects.equals(title, current)) {
                current = title;
                // A null or empty title starts a new run without a header, so its items sit
                // directly under whatever row came before.
                if (title != null && !title.isEmpty()) {
                    rows.add(new Header(title));
                }
            }
            // Items with a null title always show. An empty title never reaches collapsed, because
            // only header titles are passed to toggle.
            if (title == null || !collapsed.contains(title)) {
                rows.add(item);
            }
        }
    }

    private void toggle(String title) {
        // remove returns false when the title was not collapsed, so this one call both collapses
        // and expands.
        if (!collapsed.remove(title)) {
            collapsed.add(title);
        }
        buildRows();
        // Positions after the toggled section all shift, so the whole data set is reported as
        // changed.
        notifyDataSetChanged();
    }

    private static final class Header {
        final String title;

        Header(String title) {
            this.title = title;
        }
    }

    private final class HeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        HeaderViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(headerTextId);
            itemView.setOnClickListener(v -> {
                // The position is -1 while an update is pending. The checks on the position and on
                // the row type ignore such taps.
                int position = getBindingAdapterPosition();
                if (isExpandable == 1 && position >= 0 && rows.get(position) instanceof Header) {
                    toggle(((Header) rows.get(position)).title);
                }
            });
        }
    }

    /** A row of an item; a tap on it is reported through {@link #onClick(View)}. */
    protected abstract class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected BaseViewHolder(View itemView) {
            super(itemView);
            // The holder itself is the click listener, and subclasses implement onClick.
            itemView.setOnClickListener(this);
        }
    }
}
