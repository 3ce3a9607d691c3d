/*
 * Supplies reservation rows to a list, each showing a title, a text and an optional right arrow
 * taken from a ReservationCellInfo. getView inflates a row only when no recycled view is given,
 * attaches a tag holder through initHolder, and then fills it through bindView. Only rows whose
 * arrow is shown are enabled.
 */
package com.weldaza.fma.views.fragments.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.weldaza.fma.model.views.ReservationCellInfo;
import com.weldaza.gethotyoga.R;

import java.util.List;

public class ReservationCellAdapter extends ArrayAdapter<ReservationCellInfo> {

    public ReservationCellAdapter(Context context, List<ReservationCellInfo> items) {
        // Resource 0 is passed because getView inflates its own layout.
        super(context, 0, items);
    }

    public void bindView(int position, View reservationView) {
        ReservationCellInfo model = getItem(position);
        // Requires a view already prepared by initHolder, since the tag is cast to the holder.
        ReservationViewHolder holder = (ReservationViewHolder) reservationView.getTag();

        // A null item clears both texts and hides the arrow.
        holder.textView.setText(model != null ? model.getText() : "");
        holder.titleView.setText(model != null ? model.getTitle() : "");
        holder.arrowView.setVisibility(model != null && model.isShowArrow()
                ? View.VISIBLE : View.GONE);
        // The content description is set only when the item provides one.
        if (model != null && model.getTextDescription() != null) {
            holder.textView.setContentDescription(model.getTextDescription());
        }
    }

    public void initHolder(View view) {
        ReservationViewHolder holder = new ReservationViewHolder();

        holder.textView = (TextView) view.findViewById(R.id.reservation_text);
        holder.titleView = (TextView) view.findViewById(R.id.reservation_title);
        holder.arrowView = view.findViewById(R.id.arrow_right);

        view.setTag(holder);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();

        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.reservation_row, parent, false);
            initHolder(view);
        }

        bindView(position, view);
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        ReservationCellInfo model = getItem(position);
        // Rows are enabled exactly when their arrow is shown, and null items are disabled.
        return model != null && model.isShowArrow();
    }

    private static class ReservationViewHolder {
        TextView textView;
        TextView titleView;
        View arrowView;
    }
}
