/*
 * Shows the amounts of a cart's totals area. It inflates view_total_row into itself, caches its
 * rows and amount views, and starts out showing a zero total with no payment configuration.
 * setTotals formats every amount with the POS currency format. When a payment configuration is
 * given, it shows only the rows whose amounts are above zero and routes the tax amount to one of
 * three tax rows. setInfoIcon and getTodaysTotalLabel let callers decorate and reach the total
 * label.
 */
package com.weldaza.fma.views.widgets.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.weldaza.gethotyoga.R;
import com.mindbodyonline.android.api.sales.model.payments.PaymentConfiguration;
import com.mindbodyonline.connect.utils.POSPaymentUtils;

import java.math.BigDecimal;
import java.text.Format;

/**
 * This class represents a totals row object within a shopping cart.
 */

public class TotalsRowView extends FrameLayout {

    /**
     * Block holding the subtotal and tax rows; it is shown only when the total differs from the
     * subtotal.
     */
    private LinearLayout layoutUsSubtotalTax;
    private TextView viewUsSubtotal;
    private RelativeLayout layoutUsTax;
    private TextView viewUsTax;
    /**
     * Tax row used when a discount is present and pricing is not tax-inclusive.
     */
    private RelativeLayout layoutDiscountTax;
    private TextView viewDiscountTax;
    /**
     * Tax row used for tax-inclusive pricing.
     */
    private RelativeLayout layoutVatTax;
    private TextView viewVatTax;
    private TextView viewTodaysTotalAmount;
    private TextView viewTodaysTotalLabel;
    private RelativeLayout layoutDiscount;
    private TextView viewDiscountAmount;
    private RelativeLayout layoutAccountCredit;
    private TextView viewAccountCreditAmount;
    private RelativeLayout layoutGiftCard;
    private TextView viewGiftCardAppliedAmount;

    public TotalsRowView(@NonNull Context context) {
        super(context);
        init();
    }

    public TotalsRowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TotalsRowView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TotalsRowView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // attachToRoot true adds the inflated layout as this view's child, so the findViewById
        // calls below search it.
        LayoutInflater.from(getContext()).inflate(R.layout.view_total_row, this, true);
        layoutUsSubtotalTax = findViewById(R.id.layout_us_subtotal_tax);
        viewUsSubtotal = findViewById(R.id.view_us_subtotal_amount);
        layoutUsTax = findViewById(R.id.layout_us_tax_row);
        viewUsTax = findViewById(R.id.view_us_tax_amount);
        layoutDiscountTax = findViewById(R.id.layout_discount_tax_row);
        viewDiscountTax = findViewById(R.id.view_discount_tax_amount);
        layoutVatTax = findViewById(R.id.layout_vat_tax_row);
        viewVatTax = findViewById(R.id.view_vat_tax_amount);
        viewTodaysTotalAmount = findViewById(R.id.view_todays_total_amount);
        viewTodaysTotalLabel = findViewById(R.id.view_todays_total_label);
        layoutDiscount = findViewById(R.id.layout_us_discount_row);
        viewDiscountAmount = findViewById(R.id.view_us_discount_amount);
        layoutAccountCredit = findViewById(R.id.layout_account_credit_row);
        viewAccountCreditAmount = findViewById(R.id.view_us_account_credit_amount);
        layoutGiftCard = findViewById(R.id.layout_gift_card_row);
        viewGiftCardAppliedAmount = findViewById(R.id.view_us_gift_card_amount);

        // Runs last so that every field is set before setTotals touches the rows.
        setTotals(BigDecimal.ZERO, null);
    }

    /**
     * Convenience method for setting totals when only the total balance is known.
     * Set all the tax, discount and credit fields to zero.
     */
    private void setTotals(@NonNull BigDecimal total, @Nullable PaymentConfiguration posPaymentConfig) {
        // Passing the total as the subtotal too makes them equal, so the subtotal and tax block
        // stays hidden.
        setTotals(total, total, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, posPaymentConfig);
    }

    public View getTodaysTotalLabel() {
        return viewTodaysTotalLabel;
    }

    public void setInfoIcon(boolean isShown) {

        Drawable imgInfo = ContextCompat.getDrawable(getContext(), R.drawable.ic_info);
        if (imgInfo != null) {
            imgInfo.setTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.successAction)));
            // The icon goes in the end slot, right of the text in LTR and left of it in RTL, and
            // null clears it. If the drawable cannot be loaded, the current icon is left as it is.
            Drawable imgDrawable = isShown ? imgInfo : null;
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(viewTodaysTotalLabel,null, null, imgDrawable, null);
        }
        // Runs even when the drawable is missing, so the label is enabled exactly when isShown is
        // true.
        viewTodaysTotalLabel.setEnabled(isShown);
    }

    /**
     * Set the totals for this cart row. Without a payment configuration, tax, discount and credit
     * amounts are ignored and only the total is shown.
     */
    public void setTotals(@NonNull BigDecimal total, @NonNull BigDecimal subtotal, @NonNull BigDecimal tax, @NonNull BigDecimal discount, @NonNull BigDecimal accountCredit, @NonNull BigDecimal giftCard, @Nullable PaymentConfiguration posPaymentConfig) {
        final Format POSFormat = POSPaymentUtils.getCurrencyFormat();
        // Only strictly positive amounts count, so zero and negative amounts hide their rows.
        final boolean hasTax = tax.compareTo(BigDecimal.ZERO) > 0;
        final boolean hasDiscount = discount.compareTo(BigDecimal.ZERO) > 0;
        final boolean hasAccountCredit = accountCredit.compareTo(BigDecimal.ZERO) > 0;
        final boolean hasGiftCard = giftCard.compareTo(BigDecimal.ZERO) > 0;

        if (posPaymentConfig != null) {
            final String subtotalText = POSFormat.format(subtotal);
            final String totalText = POSFormat.format(total);
            final String taxText = POSFormat.format(tax);
            // Each applied amount is formatted, then wrapped by applied_amount_format, and its
            // text is set even while its row is hidden.
            final String discountText = getContext().getString(R.string.applied_amount_format, POSFormat.format(discount));
            layoutDiscount.setVisibility(hasDiscount ? View.VISIBLE : View.GONE);
            viewDiscountAmount.setText(discountText);

            final String accountCreditText = getContext().getString(R.string.applied_amount_format, POSFormat.format(accountCredit));
            layoutAccountCredit.setVisibility(hasAccountCredit ? View.VISIBLE : View.GONE);
            viewAccountCreditAmount.setText(accountCreditText);

            final String giftCardText = getContext().getString(R.string.applied_amount_format, POSFormat.format(giftCard));
            layoutGiftCard.setVisibility(hasGiftCard ? View.VISIBLE : View.GONE);
            viewGiftCardAppliedAmount.setText(giftCardText);

            // Only one tax view gets the text: the VAT row for tax-inclusive pricing, otherwise
            // the discount tax row when a discount exists, otherwise the US tax row. The
            // visibilities below follow the same order and also require tax above zero.
            if (posPaymentConfig.isTaxInclusivePricing()) {
                viewVatTax.setText(taxText);
            } else if (hasDiscount) {
                viewDiscountTax.setText(taxText);
            } else {
                viewUsTax.setText(taxText);
            }

            // compareTo ignores scale, so 100.0 and 100.00 count as equal and hide the block.
            // Example: total 110, subtotal 100, tax 10, no discount and no tax-inclusive pricing
            // show this block and the US tax row, and hide the discount tax and VAT rows.
            layoutUsSubtotalTax.setVisibility(total.compareTo(subtotal) != 0 ? View.VISIBLE : View.GONE);
            layoutDiscountTax.setVisibility(hasDiscount && hasTax && !posPaymentConfig.isTaxInclusivePricing() ? View.VISIBLE : View.GONE);
            layoutUsTax.setVisibility(!hasDiscount && hasTax && !posPaymentConfig.isTaxInclusivePricing() ? View.VISIBLE : View.GONE);
            layoutVatTax.setVisibility(hasTax && posPaymentConfig.isTaxInclusivePricing() ? View.VISIBLE : View.GONE);
            viewUsSubtotal.setText(subtotalText);
            viewTodaysTotalAmount.setText(totalText);
        } else {
            // Only the total text is replaced here; the texts written by an earlier call stay in
            // their views.
            layoutUsSubtotalTax.setVisibility(View.GONE);
            layoutVatTax.setVisibility(View.GONE);
            layoutDiscount.setVisibility(View.GONE);
            layoutDiscountTax.setVisibility(View.GONE);
            layoutAccountCredit.setVisibility(View.GONE);
            viewTodaysTotalAmount.setText(POSFormat.format(total));
        }
    }
}
