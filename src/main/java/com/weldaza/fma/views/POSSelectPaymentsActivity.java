/*
 * Lets the user choose how to pay for a point-of-sale cart: account credit, gift card balance,
 * saved cards in a list, adding a new card, or an alternate payment type. All state lives in
 * posCache, which arrives as an intent extra and is saved and restored across recreation. Each
 * toggle first updates the cache's payment selection, then re-reads the cart total and redraws the
 * credit, gift card and card-list views. The Next menu item runs split-payment validation; on
 * success the cache goes back through the view model callback or as a RESULT_OK intent, while
 * contract carts may first need a recurring card chosen through dialogs. onCreate must restore
 * posCache before anything else runs, since every other method reads it.
 */
package com.weldaza.fma.views;

import app.metrics.MetricsCache;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Px;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.fma.core.compose.AddPaymentSelectionOptionKt;
import com.weldaza.fma.core.compose.AlertDialogModel;
import com.weldaza.fma.core.compose.CustomAlertDialog;
import com.weldaza.fma.core.feature.analytics.metrics.MetricsName;
import com.weldaza.fma.core.flags.DevelopmentFlags;
import com.weldaza.fma.feature.buy.IsIdealPayEnabledUseCase;
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity;
import com.weldaza.fma.feature.common.navigation.ToolbarKt;
import com.weldaza.fma.model.payment.AlternatePaymentsConfigData;
import com.weldaza.fma.model.payment.AlternatePaymentsConfigDataKt;
import com.weldaza.fma.util.DialogHelper2;
import com.weldaza.fma.util.POSCache;
import com.weldaza.fma.views.fragments.adapters.CreditCardAdapter;
import com.weldaza.fma.views.fragments.dialogs.AcceptedCardsDialog;
import com.weldaza.fma.views.fragments.dialogs.CardAddedDialog;
import com.weldaza.fma.views.fragments.dialogs.CardSelectionDialog;
import com.weldaza.fma.views.viewmodels.PaymentSelectionViewModel;
import com.weldaza.fma.views.widgets.custom.MBLinearLayoutCompat;
import com.weldaza.gethotyoga.R;
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod;
import com.mindbodyonline.android.api.sales.model.pos.packages.CartPackage;
import com.mindbodyonline.connect.utils.POSPaymentUtils;

import decoration.ListDividerDecoration;

import dialog.MessageDialog;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import payment.CartPaymentHelper;

import kotlin.Lazy;
import kotlin.Unit;

import org.koin.android.compat.ViewModelCompat;
import org.koin.java.KoinJavaComponent;

import json.JsonHelper;

public class POSSelectPaymentsActivity extends BmaAppCompatActivity {

    /**
     * Key for the POS cache bundle in the launch intent, the result intent and the saved instance
     * state; the class-name prefix keeps it apart from other extras.
     */
    public static final String ARG_POS_CACHE = POSSelectPaymentsActivity.class.getSimpleName() + ".ARG_POS_CACHE";
    /**
     * Each dialog tag lets a dialog already held by the FragmentManager after recreation be found
     * and reused instead of built again.
     */
    private static final String ACCEPTED_CARDS_DIALOG = POSSelectPaymentsActivity.class.getSimpleName() + ".ACCEPTED_CARDS_DIALOG";
    private static final String ERROR_DIALOG_TAG = POSSelectPaymentsActivity.class.getSimpleName() + ".ERROR_DIALOG_TAG";
    private static final String CONTRACT_DIALOG_TAG = POSSelectPaymentsActivity.class.getSimpleName() + ".CONTRACT_DIALOG_TAG";
    private static final String CHOOSE_AUTOPAY_DIALOG_TAG = POSSelectPaymentsActivity.class.getSimpleName() + ".CHOOSE_AUTOPAY_DIALOG_TAG";
    private static final String ADD_A_CARD_TAG = POSSelectPaymentsActivity.class.getSimpleName() + ".ADD_A_CARD_TAG";
    private static final String ACCOUNT_CREDIT_CONFIRMATION_DIALOG_TAG = POSSelectPaymentsActivity.class.getSimpleName() + ".ACCOUNT_CREDIT_CONFIRMATION_DIALOG_TAG";
    private static final String GIFT_CARD_CONFIRMATION_DIALOG_TAG = POSSelectPaymentsActivity.class.getSimpleName() + ".GIFT_CARD_CONFIRMATION_DIALOG_TAG";
    private static final String CARD_ADDED_DIALOG_TAG = POSSelectPaymentsActivity.class.getSimpleName() + ".CARD_ADDED_DIALOG_TAG";

    /**
     * Resolved lazily through Koin; its hasSelectionCallback decides whether results go through
     * the view model or through setResult.
     */
    private final Lazy<PaymentSelectionViewModel> viewModel = ViewModelCompat.viewModel(this, PaymentSelectionViewModel.class);
    /**
     * Holds the cart, accepted cards, account payment methods and current payment selection;
     * restoreState replaces it wholesale.
     */
    private POSCache posCache;
    /**
     * Package in the cart that carries a contract, or null when there is none; its contract
     * payment method is cleared on load and set again when a recurring card is picked.
     */
    private CartPackage cartPackage;
    private TextView totalAmountLabel;
    private CreditCardAdapter paymentMethodsAdapter;
    private TextView addCardLabel;
    private ImageView addCardInfoIcon;
    private MBLinearLayoutCompat accountCreditGiftCardLayout;
    private RelativeLayout accountCreditLayout;
    private CheckBox accountCreditCheckBox;
    private TextView accountCreditText;
    private TextView accountCreditAmountText;
    private RelativeLayout giftCardLayout;
    private CheckBox giftCardCheckBox;
    private TextView giftCardText;
    private TextView giftCardAmountText;
    /**
     * Cart total cached after each selection change so the total label and the card adapter show
     * the same amount.
     */
    private BigDecimal orderTotal;
    private NumberFormat currencyFormat;
    @Px
    private int subtextFontSize;
    private RecyclerView paymentMethodsList;
    private MessageDialog errorDialog;
    private MessageDialog recurringPaymentDialog;
    private CardSelectionDialog cardSelectionDialog;
    private MessageDialog addCardDialog;
    private MessageDialog accountCreditDialog;
    private MessageDialog giftCardDialog;
    private CardAddedDialog cardAddedDialog;
    private AcceptedCardsDialog acceptedCardsDialog;
    /**
     * Invoked with Unit to get the configuration that drives both the alternate payment options
     * and the deferred-payment check.
     */
    private Lazy<IsIdealPayEnabledUseCase> paymentConfigUseCase = KoinJavaComponent.inject(IsIdealPayEnabledUseCase.class);
    /**
     * Stays false unless restoreState finds the "isGooglePayReady" key in the extras or the saved
     * state.
     */
    private Boolean isGooglePayReady = false;

    /**
     * Sets the contract payment method in the cart package
     *
     * @param paymentMethod, the selected payment method
     */
    private void saveContractPaymentMethod(PaymentMethod paymentMethod) {
        // Nothing is saved unless both values exist and the cart has a contract, so for other
        // carts the chosen method is dropped.
        if (cartPackage != null && paymentMethod != null) {
            if (POSPaymentUtils.cartHasContract(posCache.getCart())) {
                cartPackage.setContractPaymentMethod(paymentMethod);

                // Stores the identifier read back from cartPackage, just set above, under a
                // preference key; apply writes asynchronously.
                PreferenceManager.getDefaultSharedPreferences(this).edit()
                                 .putString(getString(R.string.last_used_contract_payment_method), cartPackage.getContractPaymentMethod().getUniqueIdentifier())
                                 .apply();
            }
        }
    }

    /**
     * Called once all the payment has been verified/updated to go to the next step.
     */
    private void routeToNextStep() {
        // Result 0 finishes, 1 and 4 show the split-payment error, 6 means a recurring card is
        // still needed; any other value does nothing and the user stays on this screen.
        int result = POSPaymentUtils.validateSplitPayment(posCache.getPaymentSelection(), cartPackage, posCache.getCart());
        switch (result) {
        case 0:
            finishWithResult();
            break;
        case 1:
        case 4:
            showErrorDialog();
            break;
        case 6:
            // Cards already in the current selection; an empty list means no card is paying yet.
            List<PaymentMethod> accountCredits = posCache.getPaymentSelection().getSelectedCards();
            // Saved account methods of type "CreditCard" that are among the accepted cards, the
            // candidates for recurring payment.
            List<PaymentMethod> cardList = POSPaymentUtils.filterPaymentMethodsByType(posCache.getAcceptedCards(), posCache.getAccountPaymentMethods(), "CreditCard", null);
            // No selected and no saved card: offer to add one. Saved but none selected: pick from
            // a list. A selected card: confirm it as the recurring card.
            if (accountCredits.isEmpty() && cardList.isEmpty()) {
                addCardDialog.showDialog(getSupportFragmentManager());
            } else {
                if (accountCredits.isEmpty()) {
                    // showCardSelectionDialog only builds and wires the dialog, so the next line
                    // must show it; the same holds for showRecurringPaymentDialog.
                    showCardSelectionDialog();
                    cardSelectionDialog.showDialog(getSupportFragmentManager());
                } else {
                    showRecurringPaymentDialog();
                    recurringPaymentDialog.showDialog(getSupportFragmentManager());
                }
            }
            break;

        }
    }

    /**
     * Binds the account credit into the UI
     */
    private void bindAccountCreditViews() {
        // Views are looked up on every refresh; refreshAllViews calls this just before
        // updateAccountCreditRow, which dereferences these fields.
        accountCreditLayout = (RelativeLayout) findViewById(R.id.layout_account_credit);
        accountCreditCheckBox = (CheckBox) findViewById(R.id.checkbox_account_credit);
        accountCreditText = (TextView) findViewById(R.id.text_account_credit);
        accountCreditAmountText = (TextView) findViewById(R.id.text_account_credit_amount);
    }

    /**
     * Binds the gift card into the UI
     */
    private void bindGiftCardViews() {
        giftCardLayout = (RelativeLayout) findViewById(R.id.layout_gift_card);
        giftCardCheckBox = (CheckBox) findViewById(R.id.checkbox_gift_card);
        giftCardText = (TextView) findViewById(R.id.text_gift_card);
        giftCardAmountText = (TextView) findViewById(R.id.text_gift_card_amount);
    }

    /**
     * Shows the recurring warning for purchases containing a contract
     *
     * @param mCache POSCache to check for the recurring warning
     */
    private void showPaymentsWarning(POSCache mCache) {
        // Called from onCreate whenever intent extras exist, so the alert appears again after the
        // activity is recreated.
        if (POSPaymentUtils.cartHasContract(mCache.getCart())) {
            new CustomAlertDialog().showAlert(new AlertDialogModel.RecurringPaymentAlert(this), null);
        }
    }

    /**
     * Construct an intent to launch SelectPaymentsActivity for a POS cache.
     *
     * @param context,               the application context needed to create the intent
     * @param pcache,                the POS cache to send the activity
     * @param isGooglePayAvailable,  Are we on a a device capable of Google Pay?
     * @return an automatically created and prepared intent to launch the PosSelectPayments activity.
     */
    public static Intent createIntent(Context context, POSCache pcache, Boolean isGooglePayAvailable) {
        Intent intent = new Intent(context, POSSelectPaymentsActivity.class);
        // The cache travels as a Bundle that restoreState turns back into a POSCache; the flag
        // uses the plain key "isGooglePayReady", read back by restoreState.
        intent.putExtra(ARG_POS_CACHE, pcache.toBundle());
        intent.putExtra("isGooglePayReady", isGooglePayAvailable);
        return intent;
    }

    /**
     * Load the cart package from the pos cache.
     */
    private void loadCartPackage() {
        // Clearing the contract method makes each visit start without a recurring card, so
        // routeToNextStep asks for one again when needed.
        cartPackage = POSPaymentUtils.getContractCartPackage(posCache.getCart());
        if (cartPackage != null) {
            cartPackage.setContractPaymentMethod(null);
        }
    }

    /**
     * Refreshes the cached total from the pos cache
     */
    private void refreshTotal() {
        // Called after each selection change so orderTotal matches whatever the cache's cart now
        // reports.
        orderTotal = posCache.getCart().getTotals().getTotal();
    }

    /**
     * Finish and proceed with the next activity providing the pos cache
     */
    private void finishWithResult() {
        // Starts the change-payment-method timer, stamped with the current time, only when the
        // metrics flag is on.
        if (DevelopmentFlags.PERFORMANCE_METRICS_INTRODUCTION.isEnabled()) {
            MetricsCache.INSTANCE.startMetricMeasure(
                    System.currentTimeMillis(),
                    MetricsName.CHANGE_PAYMENT_METHOD,
                    null
            );
        }

        // With a registered callback the view model receives the cache; otherwise it is returned
        // under ARG_POS_CACHE with RESULT_OK. The activity finishes in both cases.
        if (viewModel.getValue().hasSelectionCallback()) {
            viewModel.getValue().onPaymentsSelected(posCache);
        } else {
            Intent resultData = new Intent();
            resultData.putExtra(ARG_POS_CACHE, posCache.toBundle());
            setResult(RESULT_OK, resultData);
        }
        finish();
    }

    /**
     * Update the cart and UI with the current account credit selection state
     */
    private void onAccountCreditToggled(CompoundButton view, boolean isChecked) {
        // The selection is updated first so refreshTotal and updateAccountCreditAmount read the
        // post-toggle state; the gift card row is redrawn last because applying credit changes
        // what the gift card covers.
        POSPaymentUtils.updateAccountCreditSelection(posCache.getAccountPaymentMethods(), posCache.getPaymentSelection());

        refreshTotal();

        updateAccountCreditAmount(isChecked);
        paymentMethodsAdapter.updateTotal(orderTotal);

        updateGiftCardRow();
    }

    /**
     * Check the checkbox and show the account credit dialog upon clicking the account credit field
     */
    private void onAccountCreditClicked(View view) {
        POSPaymentUtils.findAccountCredit(posCache.getAccountPaymentMethods());

        BigDecimal accountCreditAmount = POSPaymentUtils.getAmountForPaymentType(posCache.getCart(), "CreditCard", true);
        orderTotal.subtract(accountCreditAmount);

        // An unchecked box opens the confirmation dialog and stays unchecked until its button
        // toggles it; a checked box is toggled off directly, which fires onAccountCreditToggled.
        if (!accountCreditCheckBox.isChecked()) {
            createAccountCreditDialog();
            accountCreditDialog.showDialog(getSupportFragmentManager());
        } else {
            accountCreditCheckBox.toggle();
        }
    }

    /**
     * Dismiss the account credit dialog
     */
    private void onAccountCreditDialogDismissed(MessageDialog messageDialog, View view) {
        messageDialog.dismiss();
        // Toggling the box fires onAccountCreditToggled, which applies the credit to the
        // selection.
        accountCreditCheckBox.toggle();
    }

    /**
     * Start the AddPaymentCardActivity from the add card dialog
     */
    private void onAddCardFromDialog(MessageDialog messageDialog, View view) {
        // Request code 444 is matched in onActivityResult, which picks up the added card.
        startActivityForResult(AddPaymentCardActivity.createIntent(this, posCache.getAcceptedCards(), false), 444);
        messageDialog.dismiss();
    }

    /**
     * Add a new card for credit cards, otherwise hand the chosen payment type back and finish
     */
    private Unit onPaymentTypeSelected(String paymentType) {
        // Only "CreditCard" opens card entry and keeps this screen; any other type finishes,
        // handing the type to the view model callback or returning it in the result intent under
        // "paymentMethodType".
        switch (paymentType) {
        case "CreditCard":
            startActivityForResult(AddPaymentCardActivity.createIntent(this, posCache.getAcceptedCards(), false), 444);
            break;
        default:
            if (viewModel.getValue().hasSelectionCallback()) {
                viewModel.getValue().onAlternatePaymentSelected(posCache, paymentType);
            } else {
                setResult(48238492, new Intent().putExtra("paymentMethodType", paymentType));
            }
            finish();
            break;
        }
        // Returns Unit because it is passed as a Kotlin function to setupPaymentSelectionOptions.
        return Unit.INSTANCE;
    }

    /**
     * Start the AddPaymentCardActivity
     */
    private void onAddCardClicked(View view) {
        startActivityForResult(AddPaymentCardActivity.createIntent(this, posCache.getAcceptedCards(), false), 444);
    }

    /**
     * Show the {@link AcceptedCardsDialog} from the 'i' icon
     */
    private void onAcceptedCardsInfoClicked(View view) {
        // The dialog and this listener are both set only in the plain add-card branch of
        // setupAddCardSection.
        acceptedCardsDialog.showDialog(getSupportFragmentManager());
    }

    /**
     * Save the contract payment method and route to the next step
     */
    private void onRecurringPaymentConfirmed(
            PaymentMethod paymentMethod, MessageDialog dialog, View which
    ) {
        // Saving before routing lets the repeated validation in routeToNextStep see the contract
        // card on cartPackage.
        saveContractPaymentMethod(paymentMethod);
        dialog.dismiss();
        routeToNextStep();
    }

    /**
     * Save the contract payment method and route to the next step
     */
    private void onCardSelected(
            List<PaymentMethod> accountCardsList, CardSelectionDialog dialog, int which, String name
    ) {
        // which indexes the same list that built the dialog's labels, so positions match.
        saveContractPaymentMethod(accountCardsList.get(which));
        dialog.dismiss();
        routeToNextStep();
    }

    /**
     * Update the cart and UI with the current gift card selection state
     */
    private void onGiftCardToggled(CompoundButton view, boolean isChecked) {
        // Mirrors onAccountCreditToggled: update the selection, re-read the total, then redraw the
        // other row because the gift card changes what account credit covers.
        POSPaymentUtils.updateGiftCardSelection(posCache.getAccountPaymentMethods(), posCache.getPaymentSelection());

        refreshTotal();

        updateGiftCardAmount(isChecked);
        paymentMethodsAdapter.updateTotal(orderTotal);

        updateAccountCreditRow();
    }

    /**
     * Show the gift card dialog when the balance fits the total, otherwise toggle the checkbox
     */
    private void onGiftCardClicked(View view) {
        // The dialog opens only when the box is unchecked and the balance is at most the total
        // minus the card amount: balance 20, total 50, card 10 gives 20 ≤ 40 and a dialog; balance
        // 60 toggles the box directly.
        BigDecimal giftCardOutstandingCredits = POSPaymentUtils.getTotalBalance(posCache.getAccountPaymentMethods(), "GiftCard");
        BigDecimal giftCardAmount = POSPaymentUtils.getAmountForPaymentType(posCache.getCart(), "CreditCard", true);
        BigDecimal total = orderTotal.subtract(giftCardAmount);
        if (!giftCardCheckBox.isChecked() && giftCardOutstandingCredits.compareTo(total) <= 0) {
            createGiftCardDialog();
            giftCardDialog.showDialog(getSupportFragmentManager());
        } else {
            giftCardCheckBox.toggle();
        }
    }

    private void onGiftCardDialogDismissed(MessageDialog messageDialog, View view) {
        messageDialog.dismiss();
        // Toggling the box fires onGiftCardToggled, which applies the gift card to the selection.
        giftCardCheckBox.toggle();
    }

    /**
     * Update account credit and gift card row based on the changes in checkbox status.
     */
    private void onPaymentMethodsChanged(boolean isChecked, PaymentMethod paymentMethod) {
        // A card change in the adapter can alter how much credit or gift card applies, so both
        // rows are redrawn; both arguments are unused.
        updateAccountCreditRow();
        updateGiftCardRow();
    }

    /**
     * Finish this activity to return the user to the previous activity
     *
     * @param v, the back button
     */
    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Helper method to restore instance state for this activity.
     *
     * @param savedState Bundle to read from
     */
    private void restoreState(Bundle savedState) {
        // Called for the intent extras and then for saved state, so saved state wins when both
        // exist.
        posCache = new POSCache(savedState.getBundle(ARG_POS_CACHE));
        if (savedState.containsKey("isGooglePayReady")) {
            isGooglePayReady = savedState.getBoolean("isGooglePayReady");
        }
    }

    /**
     * Updates the UI to reflect the state in the Cart
     */
    private void updateAccountCreditRow() {
        // Visibility follows the account's credit balance while the checkbox follows the current
        // selection; missing credit counts as ZERO, so the row is GONE.
        PaymentMethod accountCredit = POSPaymentUtils.findAccountCredit(posCache.getAccountPaymentMethods());
        boolean accountCreditSelected = POSPaymentUtils.findAccountCredit(posCache.getPaymentSelection().getSelectedPaymentMethods()) != null;
        BigDecimal outStandingCredit = accountCredit != null ? accountCredit.getBalance() : BigDecimal.ZERO;

        int visibility = View.VISIBLE;
        if (outStandingCredit.compareTo(BigDecimal.ZERO) <= 0) {
            visibility = View.GONE;
        }

        accountCreditLayout.setVisibility(visibility);
        accountCreditText.setText(DialogHelper2.formatLabelWithSubtext(this, getString(R.string.account_credit_label), getString(R.string.balance, currencyFormat
                                         .format(outStandingCredit)), subtextFontSize, false, R.color.grey_3
        ));

        // The listener is detached while the box is synced so the change does not fire
        // onAccountCreditToggled and alter the selection again, then it is reattached.
        accountCreditCheckBox.setOnCheckedChangeListener(null);
        accountCreditCheckBox.setChecked(accountCreditSelected);
        accountCreditCheckBox.setOnCheckedChangeListener((v, isChecked) -> POSSelectPaymentsActivity.this.onAccountCreditToggled(v, isChecked));
        // Rebuilt on every refresh so accountCreditDialog is never null when
        // onAccountCreditClicked shows it.
        createAccountCreditDialog();

        updateAccountCreditAmount(accountCreditCheckBox.isChecked());

        accountCreditLayout.setOnClickListener(v -> POSSelectPaymentsActivity.this.onAccountCreditClicked(v));
    }

    /**
     * Updates the UI when account credit is applied with an amount reflecting the account credit applied
     */
    private void updateAccountCreditAmount(boolean isChecked) {
        PaymentMethod accountCreditMethod = POSPaymentUtils.findAccountCredit(posCache.getAccountPaymentMethods());
        // Shows only the amount the selection applies from the account credit method, and empty
        // text while unchecked.
        BigDecimal used = posCache.getPaymentSelection().getAppliedAmount(accountCreditMethod);
        accountCreditAmountText.setText(isChecked ? currencyFormat.format(used) : "");
    }

    /**
     * Create the account credit dialog, bind constructor arguments and listen for button click
     */
    private void createAccountCreditDialog() {
        // Its button callback dismisses the dialog and then toggles the checkbox.
        accountCreditDialog = DialogHelper2.createConfirmationDialog(
                getSupportFragmentManager(),
                ACCOUNT_CREDIT_CONFIRMATION_DIALOG_TAG,
                R.string.message_account_credit_usage,
                (dialog, which) -> POSSelectPaymentsActivity.this.onAccountCreditDialogDismissed(dialog, which)
        );
    }

    private void createAddCardDialog() {
        // The second argument is true when the cart holds a contract package.
        addCardDialog = DialogHelper2.createAddCardDialog(
                getSupportFragmentManager(),
                cartPackage != null,
                ADD_A_CARD_TAG
        );

        addCardDialog.setOnPositiveClickListener(
                (dialog, which) -> POSSelectPaymentsActivity.this.onAddCardFromDialog(dialog, which)
        );
    }

    /**
     * Bind the method used to add a new card as a payment method.
     */
    private void setupAddCardSection() {
        // Built from the use case's result, the isGooglePayReady flag, whether the cart has a
        // contract, and the cache.
        AlternatePaymentsConfigData paymentConfig = AlternatePaymentsConfigDataKt.getAlternatePaymentsConfigData(
                paymentConfigUseCase.getValue()
                        .invoke(Unit.INSTANCE),
                isGooglePayReady, POSPaymentUtils.cartHasContract(posCache.getCart()), posCache
        );

        // The alternate-payment chooser replaces the add-card row only when an alternate flag is
        // on and the total is above zero; a zero total falls back to the add-card label.
        // addCardLabel, addCardInfoIcon and acceptedCardsDialog are assigned only in the else
        // branch.
        if (paymentConfig.isAnyAPMFlagEnabled() && !isTotalNonPositive()) {
            findViewById(R.id.add_card_container).setVisibility(View.GONE);

            AddPaymentSelectionOptionKt.setupPaymentSelectionOptions((ComposeView) findViewById(R.id.alternate_payment_choose), paymentType -> onPaymentTypeSelected(paymentType), paymentConfig);
        } else {
            addCardLabel = findViewById(R.id.label_add_card);

            addCardLabel.setOnClickListener(v -> POSSelectPaymentsActivity.this.onAddCardClicked(v));

            addCardInfoIcon = findViewById(R.id.image_add_card_info);

            FragmentManager fragmentManager = getSupportFragmentManager();
            // Reuses a dialog the FragmentManager already holds, otherwise builds one listing the
            // accepted cards.
            if ((acceptedCardsDialog = (AcceptedCardsDialog) fragmentManager.findFragmentByTag(ACCEPTED_CARDS_DIALOG)) == null) {
                acceptedCardsDialog = AcceptedCardsDialog.newInstance(posCache.getAcceptedCards()).setTitleRes(R.string.accepted_here_title).setPositiveButtonRes(android.R.string.ok).setDialogTag(ACCEPTED_CARDS_DIALOG);
            }

            addCardInfoIcon.setOnClickListener(v -> POSSelectPaymentsActivity.this.onAcceptedCardsInfoClicked(v));
        }
    }

    private void showRecurringPaymentDialog() {
        // routeToNextStep calls this only when the selection holds cards, and the result is
        // dereferenced without a null check.
        final PaymentMethod paymentMethod = POSPaymentUtils.getContractCard(posCache.getAcceptedCards(), posCache.getPaymentSelection().getSelectedPaymentMethods(), null);
        String cardInFriendlyForm = String.format(
                "%s %s", paymentMethod.getCardType(), paymentMethod.getCardLastFour()
        ).toUpperCase(Locale.getDefault());

        FragmentManager fragmentManager = getSupportFragmentManager();
        // A reused dialog keeps the message it was created with; only the positive listener is
        // rebound each time, to the current paymentMethod.
        if ((recurringPaymentDialog = (MessageDialog) fragmentManager.findFragmentByTag(CONTRACT_DIALOG_TAG)) == null) {
            recurringPaymentDialog = new MessageDialog()
                    .setTitleRes(R.string.recurring_payment_title)
                    .setMessageText(getString(R.string.recurring_payment_message, cardInFriendlyForm))
                    .setDismissible(true)
                    .setPositiveButtonRes(android.R.string.ok)
                    .setNegativeButtonRes(android.R.string.cancel)
                    .setDialogTag(CONTRACT_DIALOG_TAG);
        }

        recurringPaymentDialog.setOnPositiveClickListener(
                (dialog, which) -> POSSelectPaymentsActivity.this
                        .onRecurringPaymentConfirmed(paymentMethod, dialog, which)
        );
    }


    /**
     * Prepare the single card selection dialog
     */
    private void showCardSelectionDialog() {
        // Each label is the card type and last four digits joined by a space, upper-cased in the
        // default locale, in the same order as accountCardsList.
        List<String> cardLabelsList = new ArrayList<>();

        List<PaymentMethod> accountCardsList = POSPaymentUtils
                .filterPaymentMethodsByType(
                        posCache.getAcceptedCards(), posCache.getAccountPaymentMethods(), "CreditCard", null
                );

        for (PaymentMethod paymentMethod : accountCardsList) {
            cardLabelsList.add(
                    String.format("%s %s", paymentMethod.getCardType(), paymentMethod.getCardLastFour())
                            .toUpperCase(Locale.getDefault())
            );
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // A reused dialog keeps its original items, while the listener is rebound each time with
        // the current list.
        if ((cardSelectionDialog = (CardSelectionDialog) fragmentManager.findFragmentByTag(CHOOSE_AUTOPAY_DIALOG_TAG)) == null) {
            cardSelectionDialog = new CardSelectionDialog()
                    .setItems(cardLabelsList)
                    .setTitleRes(R.string.select_card_title)
                    .setMessageRes(R.string.select_card_message)
                    .setNegativeButtonRes(android.R.string.cancel)
                    .setDialogTag(CHOOSE_AUTOPAY_DIALOG_TAG);
        }

        cardSelectionDialog.setOnItemSelectedListener(
                (dialog, which, name) -> POSSelectPaymentsActivity.this
                        .onCardSelected(accountCardsList, dialog, which, name)
        );
    }

    /**
     * Updates the UI to reflect the state in the Cart
     */
    private void updateGiftCardRow() {
        // The checkbox follows whether the selection holds any gift card; the row shows only while
        // the summed gift card balance is above zero.
        boolean hasGiftCard = !POSPaymentUtils.getGiftCards(posCache.getPaymentSelection().getSelectedPaymentMethods()).isEmpty();
        BigDecimal outstandingBalance = POSPaymentUtils.getTotalBalance(posCache.getAccountPaymentMethods(), "GiftCard");

        int visibility = View.VISIBLE;
        if (outstandingBalance.compareTo(BigDecimal.ZERO) <= 0) {
            visibility = View.GONE;
        }
        giftCardLayout.setVisibility(visibility);
        giftCardText.setText(DialogHelper2.formatLabelWithSubtext(this, getString(R.string.gift_card_label),
                                 getString(R.string.balance, currencyFormat.format(outstandingBalance)), subtextFontSize, false, R.color.grey_3
        ));

        // The listener is detached while syncing so the change does not fire onGiftCardToggled,
        // then it is reattached.
        giftCardCheckBox.setOnCheckedChangeListener(null);
        giftCardCheckBox.setChecked(hasGiftCard);
        giftCardCheckBox.setOnCheckedChangeListener((v, isChecked) -> POSSelectPaymentsActivity.this.onGiftCardToggled(v, isChecked));
        createGiftCardDialog();

        updateGiftCardAmount(giftCardCheckBox.isChecked());

        giftCardCheckBox.setChecked(hasGiftCard);
        giftCardLayout.setOnClickListener(v -> POSSelectPaymentsActivity.this.onGiftCardClicked(v));
    }

    /**
     * Updates the UI when gift card is applied with an amount reflecting the gift card applied
     */
    public void updateGiftCardAmount(boolean isChecked) {
        // Sums every gift card amount in the selection, whereas the credit row reads a single
        // account credit method.
        BigDecimal used = POSPaymentUtils.sumAmountsForType(posCache.getPaymentSelection().getSelectedPaymentMethodsByType(), "GiftCard", false);
        giftCardAmountText.setText(isChecked ? currencyFormat.format(used) : "");
    }

    /**
     * Create the gift card dialog, bind constructor arguments and listen for button click
     */
    private void createGiftCardDialog() {
        giftCardDialog = DialogHelper2.createConfirmationDialog(getSupportFragmentManager(), GIFT_CARD_CONFIRMATION_DIALOG_TAG, R.string.message_gift_card_usage, (d, w) -> POSSelectPaymentsActivity.this.onGiftCardDialogDismissed(d, w));
    }

    /**
     * Bind up the list and build the list until it is ready with states up to date.
     */
    private void setupPaymentMethodsList() {
        paymentMethodsList = findViewById(R.id.recyclerview_payment_methods);
        paymentMethodsList.setNestedScrollingEnabled(false);

        // Created once with the first total; later totals reach it through updateTotal.
        if (paymentMethodsAdapter == null) {
            paymentMethodsAdapter = new CreditCardAdapter(posCache, orderTotal, (isChecked, paymentMethod) -> POSSelectPaymentsActivity.this.onPaymentMethodsChanged(isChecked, paymentMethod));
        }
        // Only the first binding adds the divider and sets the adapter; later refreshes push the
        // new cache and redraw, so dividers do not pile up.
        if (paymentMethodsList.getAdapter() == null || paymentMethodsList.getAdapter() != paymentMethodsAdapter) {
            paymentMethodsList.addItemDecoration(new ListDividerDecoration(this, R.drawable.list_divider, 1));
            paymentMethodsList.setAdapter(paymentMethodsAdapter);
        } else {
            paymentMethodsAdapter.updateCache(posCache);
            paymentMethodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Bind the standardized toolbar for this activity.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.select_payments_title);
        }
        // The navigation button finishes the activity, just like the home menu item.
        ToolbarKt.setNavigationClickListener(toolbar, v -> POSSelectPaymentsActivity.this.onBackClicked(v));
    }

    private void updateTotalLabel() {
        // Looked up on first use and kept.
        if (totalAmountLabel == null) {
            totalAmountLabel = findViewById(R.id.label_order_total_amount);
        }
        totalAmountLabel.setText(currencyFormat.format(orderTotal));
    }

    /**
     * Refresh all UI elements upon checkout changes.
     */
    private void refreshAllViews() {
        // Both rows must be bound and updated before their visibility is read below; the card list
        // and add-card section follow.
        updateTotalLabel();

        bindGiftCardViews();
        updateGiftCardRow();

        bindAccountCreditViews();
        updateAccountCreditRow();

        // A cart with deferred payment hides the whole credit and gift card container; otherwise
        // it hides only when both rows are GONE.
        boolean isCartContainingDeferredPayment =
                CartPaymentHelper.isDeferredPaymentEnabled(paymentConfigUseCase.getValue().invoke(Unit.INSTANCE))
                        && CartPaymentHelper.cartHasDeferredPayment(posCache.getCart());

        if (isCartContainingDeferredPayment) {
            accountCreditGiftCardLayout.setVisibility(View.GONE);
        } else {
            accountCreditGiftCardLayout.setVisibility(accountCreditLayout.getVisibility() == View.GONE && giftCardLayout.getVisibility() == View.GONE ? View.GONE : View.VISIBLE);
        }

        setupPaymentMethodsList();
        setupAddCardSection();
        // Rebuilt on each refresh so its contract argument reflects the current cartPackage.
        createAddCardDialog();
    }

    /**
     * Checks if the cart total is non positive i.e. less than or equal to 0.
     * @return true if the total is less than or equal to 0, else false
     */
    private boolean isTotalNonPositive() {
        BigDecimal total = posCache.getCart().getTotals().getTotal();
        // compareTo below 1 means at most zero: 0.00 gives true, 5 gives false, and a null total
        // gives false.
        return total != null && total.compareTo(BigDecimal.ZERO) < 1;
    }

    /**
     * Shows the error message for the current split payment
     */
    private void showErrorDialog() {
        // The message is computed each time, but a reused dialog keeps the text it was created
        // with.
        String errorMessage = POSPaymentUtils.getSplitPaymentErrorMessage(this, posCache.getPaymentSelection());
        FragmentManager fragmentManager = getSupportFragmentManager();
        if ((errorDialog = (MessageDialog) fragmentManager.findFragmentByTag(ERROR_DIALOG_TAG)) == null) {
            errorDialog = new MessageDialog()
                    .setMessageText(errorMessage)
                    .setPositiveButtonRes(android.R.string.ok)
                    .setDialogTag(ERROR_DIALOG_TAG);
        }
        errorDialog.showDialog(getSupportFragmentManager());
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the card request is handled; the JSON card goes into the
        // account methods and the selection before a full refresh redraws everything.
        if (requestCode == 444 && resultCode == RESULT_OK) {
            PaymentMethod addedCard = JsonHelper.fromJson(
                    data.getStringExtra("ADD_CARD_EXTRA"),
                    PaymentMethod.class
            );

            if (addedCard != null) {
                posCache.addPaymentMethod(addedCard);
                posCache.getPaymentSelection().addPaymentMethod(addedCard);
                refreshAllViews();
                // cardAddedDialog is created at the end of onCreate, before any result can arrive.
                cardAddedDialog.show(getSupportFragmentManager(), CARD_ADDED_DIALOG_TAG);
            }
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pos_select_payments);

        // Both are needed before refreshAllViews formats balances and totals.
        currencyFormat = POSPaymentUtils.getCurrencyFormat();
        subtextFontSize = getResources().getDimensionPixelSize(R.dimen.subtext_font_size);

        // Intent extras are read first and saved state overrides them; the recurring warning runs
        // whenever extras exist.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            restoreState(extras);
            showPaymentsWarning(posCache);
        }
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }

        // Fetched before refreshAllViews, which sets its visibility.
        accountCreditGiftCardLayout = findViewById(R.id.layout_account_credit_giftcard);

        // The total must be read and the contract package loaded before the views draw, since the
        // label, adapter and add-card dialog use them.
        refreshTotal();
        loadCartPackage();

        setupToolbar();
        refreshAllViews();

        // Created last; onActivityResult shows it after a card is added.
        cardAddedDialog = DialogHelper2.createCardAddedDialog(getSupportFragmentManager(), CARD_ADDED_DIALOG_TAG, null);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.one_action_menu, menu);
        MenuItem nextMenuItem = menu.findItem(R.id.menu_item);
        // The single action's title is set in code; selecting it runs routeToNextStep.
        nextMenuItem.setTitle("Next");
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes and consumes the event; the menu item routes, then still falls through to
        // the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        if (item.getItemId() == R.id.menu_item) {
            routeToNextStep();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the cache with any selections made here, so a recreated activity resumes them.
        outState.putBundle(ARG_POS_CACHE, posCache.toBundle());
        outState.putBoolean("isGooglePayReady", isGooglePayReady);
    }
}
