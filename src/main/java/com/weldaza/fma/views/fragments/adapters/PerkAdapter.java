/*
 * Shows perks in a sectioned, collapsible list whose headers separate redeeming perks from earning
 * perks. The base SectionedListAdapter receives a header-title function for each item. This
 * subclass supplies the perk row layout and its holder, and binds each perk's title and signed
 * points.
 */
package com.weldaza.fma.views.fragments.adapters;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.fma.model.Perk;
import com.weldaza.gethotyoga.R;

import java.util.List;
import java.util.Locale;

public class PerkAdapter extends SectionedListAdapter<Perk> {

    public PerkAdapter(Context context, List<Perk> items) {
        // Each perk's header title is computed by headerTitle and shown in text1 of the
        // collapsible header layout.
        super(context, R.layout.collapsible_header_row, android.R.id.text1, items, perk -> headerTitle(context, perk));
        isExpandable = 1;
    }

    private static String headerTitle(Context context, Perk perk) {
        // Redeem is checked before earn, and a perk that is neither gets an empty title.
        if (perk.isRedeem()) {
            return context.getString(R.string.pkv_redeeming_perks).toUpperCase(Locale.getDefault());
        } else if (perk.isEarn()) {
            return context.getString(R.string.pkv_earning_perks).toUpperCase(Locale.getDefault());
        } else {
            return "";
        }
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.perk_row;
    }

    @Override
    protected PerkViewHolder createItemViewHolder(int viewType, View itemView) {
        return new PerkViewHolder(itemView);
    }

    @Override
    protected void bindItem(int position, RecyclerView.ViewHolder holder, int viewType) {
        Perk perk = getItem(position);
        PerkViewHolder perkViewHolder = (PerkViewHolder) holder;
        // The title is parsed as HTML, so markup in it is rendered rather than shown literally.
        perkViewHolder.nameView.setText(Html.fromHtml(perk.getTitle()));

        String pointsText;
        // Earn perks get a plus sign and redeem perks a minus sign; for example, 50 earned points
        // become "+50" before formatting with pkv_perks_pts. Other perks show the bare number.
        if (perk.isEarn()) {
            pointsText = "+" + perk.getPoints();
        } else if (perk.isRedeem()) {
            pointsText = "-" + perk.getPoints();
        } else {
            pointsText = perk.getPoints() + "";
        }

        perkViewHolder.pointsView.setText(getContext().getString(R.string.pkv_perks_pts, pointsText));
    }

    @Override
    protected CharSequence getEmptyText() {
        return null;
    }

    private class PerkViewHolder extends BaseViewHolder {

        TextView nameView;
        TextView pointsView;

        public PerkViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.perk_name);
            pointsView = (TextView) itemView.findViewById(R.id.perk_points);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                int position = getBindingAdapterPosition();
                // Clicks at positions that isItemPosition rejects are ignored, so getItem only
                // receives item positions.
                if (isItemPosition(position)) {
                    itemClickListener.onItemClick(getItem(position));
                }
            }
        }
    }
}
