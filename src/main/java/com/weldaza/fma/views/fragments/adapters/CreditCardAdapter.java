/*
 * Lists the cached credit-card payment methods as single-choice rows and records the chosen card
 * as a payment in the cart snapshot. updateCache loads the cart, payment configuration and sorted
 * card list, and restores the selection from an existing credit-card payment. When a row's radio
 * button changes, the holder reports to the adapter's internal listener. That listener adds or
 * removes the cart payment, refreshes the affected rows and then forwards the change to the
 * caller's SelectionListener. Each row's checked state and amount are read back from the cart
 * during binding.
 */
package com.weldaza.fma.views.fragments.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.fma.util.POSCache;
import com.weldaza.fma.util.CartSnapshot;
import com.weldaza.gethotyoga.R;
import com.mindbodyonline.android.api.sales.model.payments.PaymentConfiguration;
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod;
import com.mindbodyonline.connect.utils.POSPaymentUtils;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.List;

import payment.PosSessionHolder;

public class CreditCardAdapter extends RecyclerView.Adapter<CreditCardAdapter.CreditCardViewHolder> {

    private BigDecimal amount;
    private List<PaymentMethod> paymentMethods;
    private PaymentMethod selectedMethod;
    /**
     * Adapter position of the selected row, or -1 when none is selected; used to refresh the
     * previous row when another one is chosen.
     */
    private int selectedPosition;
    private PaymentConfiguration paymentConfiguration;
    private CartSnapshot cart;
    /**
     * Internal listener handed to every row; it wraps the caller's SelectionListener.
     */
    private CreditCardViewHolder.CardSelectListener listener;

    public CreditCardAdapter(POSCache cache, BigDecimal amount, SelectionListener listener) {
        this.amount = amount;
        // Set before updateCache, which replaces it only when the cart already holds a credit-card
        // payment.
        selectedPosition = -1;
        updateCache(cache);
        // The lambda captures the constructor's cache, so every later selection publishes that
        // same cache to PosSessionHolder.
        this.listener = (method, position, isSelected) -> {
            onMethodSelected(cache, listener, method, position, isSelected);
        };
    }

    private void onMethodSelected(POSCache cache, SelectionListener listener, PaymentMethod method, int position, boolean isSelected) {
        if (isSelected) {
            selectedMethod = method;
            PosSessionHolder.INSTANCE.setCache(cache);
            // A null total is charged as zero, so a selection always adds a payment entry.
            BigDecimal unfulfilledCartTotal = amount == null ? BigDecimal.ZERO : amount;
            cart.addPayment(selectedMethod, unfulfilledCartTotal);

            // The previous row is rebound so its radio button clears, because binding marks a row
            // checked only while the cart holds an amount for it.
            if (selectedPosition >= 0) {
                notifyItemChanged(selectedPosition);
            }
            selectedPosition = position;
            notifyItemChanged(position);
        } else {
            // Deselection removes the payment before rebinding, so the row binds unchecked with
            // its amount hidden.
            selectedMethod = null;
            cart.removePayment(method);
            notifyItemChanged(position);
            selectedPosition = -1;
        }

        // The caller is notified only after the cart and rows are updated, for both selection and
        // deselection.
        listener.onMethodChecked(isSelected, method);
    }

    @Override
    public void onBindViewHolder(CreditCardViewHolder holder, int position) {
        PaymentMethod model = paymentMethods.get(position);
        // A row counts as checked when getPaymentAmount returns a non-null amount for its method.
        CreditCardViewHolder.bind(holder, model, cart.getPaymentAmount(model),
                POSPaymentUtils.getPaymentMethodState(paymentConfiguration, model), listener);
    }

    @Override
    public CreditCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.view_select_cc_row, parent, false);
        return new CreditCardViewHolder(view);
    }

    public void updateCache(POSCache cache) {
        cart = cache.getCartSnapshot();
        paymentConfiguration = cache.getPaymentConfiguration();
        // Only methods of type "CreditCard" are listed, ordered by the configuration's comparator.
        paymentMethods = POSPaymentUtils.filterByType(cache.getPaymentMethods(), "CreditCard");
        Collections.sort(paymentMethods, POSPaymentUtils.getPaymentMethodComparator(cache.getPaymentConfiguration()));

        // Selection is restored from the credit-card payments in cache.getCart(), while row
        // amounts come from the snapshot read above. Only the first such payment is used, and
        // indexOf gives -1 if it is not in the filtered list. With no such payment the previous
        // selection is kept.
        List<PaymentMethod> selectedMethods =
                POSPaymentUtils.filterByType(cache.getCart().getPayments(), "CreditCard");
        if (!selectedMethods.isEmpty()) {
            selectedPosition = paymentMethods.indexOf(selectedMethods.get(0));
            selectedMethod = selectedMethods.get(0);
        }
    }

    /**
     * Stores the total that the next selection will charge and rebinds the selected row.
     */
    public void updateTotal(BigDecimal amount) {
        this.amount = amount;
        notifyItemChanged(selectedPosition);
    }

    @Override
    public int getItemCount() {
        return paymentMethods.size();
    }

    public interface SelectionListener {
        void onMethodChecked(boolean isSelected, PaymentMethod paymentMethod);
    }

    public static class CreditCardViewHolder extends RecyclerView.ViewHolder {

        RadioButton radioButton;
        TextView cardNameView;
        TextView amountView;
        private final View expiredView;

        /**
         * Shared by all holders; each new holder reassigns it from POSPaymentUtils.
         */
        static NumberFormat numberFormat = POSPaymentUtils.getCurrencyFormat();

        public CreditCardViewHolder(View itemView) {
            super(itemView);
            numberFormat = POSPaymentUtils.getCurrencyFormat();
            radioButton = (RadioButton) itemView.findViewById(R.id.radiobutton);
            cardNameView = (TextView) itemView.findViewById(R.id.text_credit_card);
            amountView = (TextView) itemView.findViewById(R.id.text_card_amount);
            expiredView = itemView.findViewById(R.id.text_expired);
        }

        static void bind(CreditCardViewHolder holder, PaymentMethod paymentMethod, BigDecimal amount,
                         int paymentMethodState, CardSelectListener listener) {
            holder.bindPaymentMethod(paymentMethod, amount, paymentMethodState, listener);
        }

        private void bindPaymentMethod(PaymentMethod paymentMethod,
                                       BigDecimal amount,
                                       int paymentMethodState,
                                       CardSelectListener listener) {
            // state 0: the method can be selected
            boolean isEnabled = paymentMethodState == 0;

            // Only state 0 enables the radio button and the row click; any other state leaves the
            // row inert.
            setEnabledState(isEnabled);
            // set selected state
            bindCheckBox(amount != null, paymentMethodState, paymentMethod, amount, listener);

            bindCardName(paymentMethod, isEnabled);

            expiredView.setVisibility(paymentMethod.isExpired() ? View.VISIBLE : View.GONE);
        }

        private void onCheckedChanged(int paymentMethodState, BigDecimal amount,
                                      CardSelectListener listener, PaymentMethod paymentMethod,
                                      CompoundButton buttonView, boolean isChecked) {
            // The amount shown is the one captured when the row was bound, not a value re-read
            // from the cart.
            updateAmount(isChecked, paymentMethodState, amount);
            if (listener != null) {
                // getAdapterPosition gives the row's current position, which the adapter then
                // stores as selectedPosition.
                listener.onSelect(paymentMethod, getAdapterPosition(), isChecked);
            }
        }

        private void onRowClick(View v) {
            // Toggling fires the radio button's change listener, which reports the selection.
            // RadioButton.toggle checks an unchecked button but does not uncheck a checked one.
            radioButton.toggle();
        }

        private void updateAmount(boolean isChecked, int paymentMethodState,
                                  BigDecimal amount) {
            Context context = amountView.getContext();
            StringBuilder amountText = new StringBuilder();

            // show not_accepted text for unaccepted methods.
            //noinspection ResourceType
            @StringRes int errorRes = paymentMethodState == 3 ? R.string.pos_card_not_accepted : 0;
            // State 3 swaps the amount for the not-accepted message in the smaller subtext font;
            // every other state uses the header font size. errorRes stays 0 when there is no
            // message.
            int textSize = context.getResources().getDimensionPixelSize(
                    errorRes != 0 ? R.dimen.subtext_font_size : R.dimen.header_font_size);
            amountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            if (errorRes != 0) {
                amountText.append(context.getString(errorRes));
            } else if (amount != null) {
                amountText.append(numberFormat.format(amount));
            } else {
                amountText.append("");
            }

            amountView.setText(amountText.toString());
            // The text shows when the row is checked or carries the not-accepted message; for
            // example, an unchecked state-3 row still shows the message.
            amountView.setVisibility(isChecked || errorRes != 0 ? View.VISIBLE : View.GONE);
        }

        private void bindCheckBox(boolean isChecked,
                                  int paymentMethodState,
                                  PaymentMethod paymentMethod,
                                  BigDecimal amount,
                                  CardSelectListener listener) {

            // The old listener is removed first so that setting the checked state of a recycled
            // row does not report a selection.
            radioButton.setOnCheckedChangeListener(null);
            radioButton.setChecked(isChecked);
            // The new listener captures this bind's state, amount and method.
            radioButton.setOnCheckedChangeListener((cb, checked) ->
                    onCheckedChanged(paymentMethodState, amount, listener, paymentMethod, cb, checked));

            updateAmount(isChecked, paymentMethodState, amount);
        }

        private void bindCardName(PaymentMethod paymentMethod, boolean isEnabled) {
            // The icon is requested in its disabled form when the row is not enabled.
            Drawable cardTypeIcon = POSPaymentUtils.getCardIcon(POSPaymentUtils.getCardType(paymentMethod), cardNameView.getContext(),
                                !isEnabled, false);
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(cardNameView,
                    cardTypeIcon, null, null, null);

            // The card label is built from pos_card_format with the card's last four digits.
            String cardText = cardNameView.getContext().getString(R.string.pos_card_format, paymentMethod.getCardLastFour());
            cardNameView.setText(cardText);
        }

        private void setEnabledState(boolean enabled) {
            radioButton.setEnabled(enabled);
            itemView.setEnabled(enabled);
            // Disabled rows get no click listener, so tapping them does nothing.
            itemView.setOnClickListener(enabled ? this::onRowClick : null);
        }

        public interface CardSelectListener {
            void onSelect(PaymentMethod paymentMethod, int position, boolean isChecked);
        }
    }
}
