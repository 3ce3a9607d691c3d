/*
 * Shows a contract package's details, creates a server-side cart for it, and leads the user
 * through terms, signature and checkout. On a fresh start, the catalog package from the intent is
 * rendered at once. createCart then chains three requests: abandon the current cart, fetch the
 * payment configuration, and add the package, after which onCartCreated re-renders with the cart's
 * pricing. The cartPackage, catalogPackage and paymentConfiguration fields are shared by
 * rendering, date changes and navigation, and they survive recreation through the saved instance
 * state. The Next button runs an optional terms step, then signature, then checkout, each one
 * started from the previous step's result callback.
 */
package com.weldaza.fma.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.weldaza.fma.Application;
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity;
import com.weldaza.fma.feature.common.navigation.ToolbarKt;
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetCurrentUserId;
import com.weldaza.fma.model.LocationMBOSettings;
import com.weldaza.fma.util.CalendarUtils;
import com.weldaza.fma.util.DialogHelper;
import com.weldaza.fma.util.DividerViews;
import com.weldaza.fma.views.fragments.dialogs.DatePickerDialogFlags;
import com.weldaza.fma.views.listrow.SimplePricingListRowView;
import com.weldaza.fma.views.widgets.MiniContractSummaryView;
import com.weldaza.fma.views.widgets.custom.TotalsRowView;
import com.weldaza.gethotyoga.R;
import com.mindbodyonline.android.api.sales.model.HttpResponseMessage;
import com.mindbodyonline.android.api.sales.model.MBApiErrorResponse;
import com.mindbodyonline.android.api.sales.model.payments.PaymentConfiguration;
import com.mindbodyonline.android.api.sales.model.pos.AddPackageToCartRequest;
import com.mindbodyonline.android.api.sales.model.pos.cart.CartAbandonReason;
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem;
import com.mindbodyonline.android.api.sales.model.pos.catalog.ContractItemMetadataTemplate;
import com.mindbodyonline.android.api.sales.model.pos.catalog.ItemMetadataTemplate;
import com.mindbodyonline.android.api.sales.model.pos.packages.CartPackage;
import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogPackage;
import com.mindbodyonline.connect.utils.POSPaymentUtils;
import com.mindbodyonline.domain.pos.util.CartItemUtil;

import app.analytics.AnalyticsEventsKt;
import api.CartApi;
import contracts.ContractTemplateUtils;
import credentials.CredentialsManager;
import dialog.MessageDialog;
import encoding.StringEncoding;
import errors.ErrorResponseParser;
import json.JsonHelper;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class ContractDetailsActivity extends BmaAppCompatActivity {

    private String region = "";
    /**
     * Set to true in onCreate and to false in onSaveInstanceState, so onDestroy abandons the cart
     * only when no recreated instance will restore it.
     */
    private boolean cartAbandonable;

    private ViewGroup itemsList;
    private View nextButton;
    private View changeDateButton;

    private TotalsRowView totalsRow;
    private MiniContractSummaryView miniSummary;
    private TextView startDateText;
    private TextView descriptionText;
    private View descriptionLabel;

    private DialogHelper dialogHelper;
    private MessageDialog todaysTotalDialog;

    /**
     * Stays null until the server returns the cart, and onChangeDateClicked and onNextClicked do
     * nothing while it is null.
     */
    private CartPackage cartPackage;
    private CatalogPackage catalogPackage;
    /**
     * Stored in onPaymentConfigured before the package is added to the cart, so it is already set
     * when onCartCreated renders the summary and totals with it.
     */
    private PaymentConfiguration paymentConfiguration;

    /**
     * The launchers are registered as field initializers because AndroidX requires
     * registerForActivityResult to be called before the activity reaches the STARTED state.
     */
    private final ActivityResultLauncher<Intent> checkoutLauncher = this.registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onCheckoutResult
    );

    private final ActivityResultLauncher<Intent> signatureLauncher = this.registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onSignatureResult
    );

    private final ActivityResultLauncher<Intent> termsLauncher = this.registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onTermsResult
    );

    /**
     * Resolved lazily through Koin, on the first getValue call in createCart or onDestroy.
     */
    private final Lazy<GetCurrentUserId> selectedUserIdProvider = KoinJavaComponent.inject(GetCurrentUserId.class);

    /**
     * The progress dialog shown here stays up across all three chained requests and is hidden only
     * by onCartCreated or by errorListener.
     */
    private void createCart(CatalogPackage item) {
        getDialogHelper().showProgressDialog();

        int siteId = Application.getInstance().getSettingsManager().getSiteIdInt();

        var newItem = new AddPackageToCartRequest();
        newItem.setCatalogPackage(item);

        String userId = selectedUserIdProvider.getValue().getUserId();
        // The current cart is abandoned with a reset reason before the package is added, so the
        // cart holds only this contract. The success callback passes on to
        // fetchPaymentConfiguration and ignores the HTTP message.
        CartApi.abandonCart(siteId, new CartAbandonReason()
                        .setAsReset("Contract details initialization"),
                httpResponseMessage -> fetchPaymentConfiguration(siteId, userId, newItem, httpResponseMessage), errorListener, userId);
    }

    /**
     * Appends one pricing row per item, with dividers only between rows: three items give row,
     * divider, row, divider, row. The subtext is the recurring one only when the item has a
     * "ContractItem" metadata template whose "IsAutoPayItem" value equals "True", ignoring case. A
     * missing template or any other value gives the one-time subtext, and no price is passed.
     */
    private void addItemRow(ViewGroup container, CatalogItem item) {
        // Add divider if this is not the first row
        if (container.getChildCount() != 0) {
            container.addView(DividerViews.createDivider(this));
        }

        SimplePricingListRowView row = new SimplePricingListRowView(container.getContext());

        ItemMetadataTemplate template = ContractTemplateUtils.getMetadataTemplate(item, "ContractItem");
        int subtextResId = (template != null && "True".equalsIgnoreCase(ContractTemplateUtils.getMetadataValue(template, "IsAutoPayItem")))
                ? R.string.recurring_subtext : R.string.onetime_subtext;

        row.setPricingData(item.getName(), null, getString(subtextResId));
        container.addView(row);
    }

    /**
     * Next is hidden because the later steps all need a cart, then the shared listener hides
     * progress and shows the error.
     */
    private void onCartError(VolleyError error) {
        this.nextButton.setVisibility(View.GONE);
        this.errorListener.onErrorResponse(error);
    }

    private void onPaymentConfigured(int siteId, String userId, AddPackageToCartRequest item, PaymentConfiguration conf) {
        paymentConfiguration = conf;

        CartApi.addPackageToCart(siteId,
                userId,
                item,
                this::onCartCreated,
                this::onCartError
        );
    }

    /**
     * Only success continues the chain, and any failure ends it in errorListener.
     */
    private void fetchPaymentConfiguration(int siteId, String userId, AddPackageToCartRequest item, HttpResponseMessage message) {
        CartApi.getPaymentConfiguration(siteId,
                conf -> onPaymentConfigured(siteId, userId, item, conf),
                errorListener
        );
    }

    /**
     * Hides progress, then chooses the error text. The exception message is used if there is one;
     * otherwise the detail parsed from the API error body, when a network response exists;
     * otherwise a generic error.
     */
    private final Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(final VolleyError error) {
            dialogHelper.hideProgressDialog();

            if (error.getMessage() != null) {
                dialogHelper.showErrorMessage(error.getMessage(),
                        error.getCause());
            } else if (error.networkResponse != null) {
                MBApiErrorResponse errorResponse = ErrorResponseParser.parseApiErrorResponse(error);
                dialogHelper.showErrorMessage(errorResponse.getDetail(), error.fillInStackTrace());
            } else {
                dialogHelper.showGenericError(error.fillInStackTrace());
            }
        }
    };

    /**
     * The views are bound before any state is read because showContract, called at the end, writes
     * into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_details);

        cartAbandonable = true;

        // These locals shadow the fields, and showContract copies them into the fields.
        CatalogPackage catalogPackage = null;
        CartPackage cartPackage = null;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ToolbarKt.setNavigationOnClick(toolbar, this::onCloseClicked);

        descriptionLabel = findViewById(R.id.contract_details_description_label);
        descriptionText = findViewById(R.id.contract_description);
        startDateText = findViewById(R.id.contract_details_payment_start_date);
        totalsRow = findViewById(R.id.contract_details_totals_row);
        // Reuses a dialog fragment that the fragment manager restored after recreation, instead of
        // creating a second one.
        setUpTotalDialog();

        changeDateButton = findViewById(R.id.contract_details_button_change_date);
        changeDateButton.setOnClickListener(this::onChangeDateClicked);

        miniSummary = findViewById(R.id.contract_details_mini_summary);
        itemsList = findViewById(R.id.contract_details_items_list);

        nextButton = findViewById(R.id.contract_details_button_next);
        nextButton.setOnClickListener(this::onNextClicked);

        // Saved state takes precedence over the intent. The intent carries only the encoded
        // catalog package under the contract key, plus the region, as written by createIntent.
        if (savedInstanceState != null) {
            cartPackage = JsonHelper.fromJson(StringEncoding.decode(savedInstanceState.getString(BUNDLE_KEY_CONTRACT)), CartPackage.class);
            catalogPackage = JsonHelper.fromJson(StringEncoding.decode(savedInstanceState.getString(BUNDLE_KEY_ORIGINAL_CATALOGPACKAGE)), CatalogPackage.class);
            paymentConfiguration = JsonHelper.fromJson(savedInstanceState.getString(SAVED_INSTANCE_STATE_PAYMENT_CONFIGURATION), PaymentConfiguration.class);
            region = savedInstanceState.getString(EXTRA_KEY_REGION, region);
        } else if (getIntent().hasExtra(BUNDLE_KEY_CONTRACT)) {
            catalogPackage = JsonHelper.fromJson(StringEncoding.decode(getIntent().getStringExtra(BUNDLE_KEY_CONTRACT)), CatalogPackage.class);
            region = getIntent().getStringExtra(EXTRA_KEY_REGION);
        }

        // There are three cases. A package with a contract template but no cart renders it and
        // creates a cart, which also covers state saved before the cart arrived. A restored cart
        // and package are only rendered. Anything else throws, including a fresh package without a
        // contract template.
        if (cartPackage == null && catalogPackage != null && catalogPackage.getContractTemplate() != null) {
            showContract(null, catalogPackage);
            createCart(catalogPackage);
        } else if (cartPackage != null && catalogPackage != null) {
            showContract(cartPackage, catalogPackage);
        } else {
            throw new IllegalArgumentException("You must pass a valid contract to the intent");
        }

        AnalyticsEventsKt.trackPageView("Contract Detail", "cart-checkout", region, "contract-detail", null);
    }

    /**
     * Abandons the cart only when the activity ends for good rather than for recreation, and skips
     * this when no site id is set. The null callbacks mean the outcome is not handled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (cartAbandonable) {
            String siteId = Application.getInstance().getSettingsManager().getSettings().getSiteId();
            if (siteId == null) {
                return;
            }

            CartApi.abandonCart(Integer.parseInt(siteId),
                    new CartAbandonReason(), null, null, selectedUserIdProvider.getValue().getUserId());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button behaves like Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The cart is written only once it exists, while the catalog package and payment
        // configuration are written on every save.
        if (cartPackage != null) {
            outState.putString(BUNDLE_KEY_CONTRACT, StringEncoding.encode(JsonHelper.toJson(cartPackage)));
        }

        outState.putString(BUNDLE_KEY_ORIGINAL_CATALOGPACKAGE, StringEncoding.encode(JsonHelper.toJson(catalogPackage)));
        outState.putString(SAVED_INSTANCE_STATE_PAYMENT_CONFIGURATION, JsonHelper.toJson(paymentConfiguration));

        // Tells onDestroy that a recreated instance will take over this cart, so it must not be
        // abandoned.
        cartAbandonable = false;

        super.onSaveInstanceState(outState);
    }

    private static final String TAG_TODAYS_TOTAL_DIALOG = "TODAYS_TOTAL_DIALOG_TAG";

    private static final String BUNDLE_KEY_CONTRACT = "BUNDLE_KEY_CONTRACT";
    private static final String BUNDLE_KEY_ORIGINAL_CATALOGPACKAGE = "BUNDLE_KEY_ORIGINAL_CATALOGPACKAGE";
    private static final String EXTRA_KEY_REGION = "REGION";

    private static final String SAVED_INSTANCE_STATE_PAYMENT_CONFIGURATION = "SAVED_INSTANCE_STATE_PAYMENT_CONFIGURATION";

    /**
     * Create and return an intent to start the contract details activity. If
     * the catalogPackage has a contract template the activity will automatically
     * create a shopping cart and show the contract details.
     */
    public static Intent createIntent(Context context, CatalogPackage catalogPackage, String region) {
        Intent intent = new Intent(context, ContractDetailsActivity.class);
        intent.putExtra(BUNDLE_KEY_CONTRACT, StringEncoding.encode(JsonHelper.toJson(catalogPackage)));
        intent.putExtra(EXTRA_KEY_REGION, region);

        return intent;
    }

    /**
     * Creates the helper on first use. createCart and onChangeDateClicked call this getter before
     * they start requests, so the field is set when the callbacks use it.
     */
    public DialogHelper getDialogHelper() {
        if (dialogHelper == null) {
            dialogHelper = new DialogHelper(this);
        }
        return dialogHelper;
    }

    /**
     * Renders either from the catalog package alone, when cart is null, or from the server cart,
     * which carries the actual pricing and tax. It is called again after each cart response, so it
     * must rebuild all dynamic views rather than add to them.
     */
    public void showContract(CartPackage cart, CatalogPackage contractPackage) {
        this.cartPackage = cart;
        this.catalogPackage = contractPackage;

        Locale locale = LocationMBOSettings.getLocale(
                CredentialsManager.getInstance(this).getLocationSettings());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(contractPackage.getName());
        }

        // Populate the contract description and template
        ContractItemMetadataTemplate template = contractPackage.getContractTemplate();
        // The description falls back to the package name, and the label and text are hidden only
        // when both are empty.
        if (template != null) {
            String desc = template.getDescription();
            if (TextUtils.isEmpty(desc)) {
                desc = contractPackage.getName();
            }

            descriptionText.setText(desc);
            descriptionLabel.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
            descriptionText.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);

            // Populate mini contract summary
            miniSummary.setContractTemplate(template,
                    (cart == null) ? contractPackage.getPricing().getAutopayPrice()
                            : cart.getPricing().getAutopayPrice(),
                    locale,
                    paymentConfiguration);

            // The displayed date prefers the prorate date, which onStartDateSet sets only when the
            // chosen day differs from the aligned start date.
            Date startDate = template.getProrateDate();
            if (startDate == null) {
                startDate = template.getStartDate();
            }
            // Always formatted as month/day/year in the US pattern, whatever the user's locale.
            // With no date, the string placeholder is filled with an empty string.
            String startDateString = startDate != null ? new java.text.SimpleDateFormat("MM/dd/yyyy", Locale.US).format(startDate) : "";
            startDateText.setText(getString(R.string.contract_starts, startDateString));

            template.setAgreementTermsAccepted(true);
        }

        // The date button is shown only when the package has payment items and the cart's start
        // type is not "SpecificDate". Before the cart exists the start type is "", so payment
        // items alone decide.
        boolean hasPaymentItems = POSPaymentUtils.hasPaymentItems(contractPackage.getItems());
        String startType = (cart != null)
                ? cart.getCatalogPackage().getContractTemplate().getStartType() : "";

        changeDateButton.setVisibility(hasPaymentItems && !"SpecificDate".equals(startType) ? View.VISIBLE : View.GONE);

        // With a cart, price, base, tax and discount all come from the cart. Without one, the
        // discount price and base price are used with zero tax.
        BigDecimal salePrice = cart != null
                ? cart.getPricing().getPurchasingPrice() : contractPackage.getPricing().getDiscountPrice();
        BigDecimal saleBasePrice = cart != null
                ? cart.getPricing().getAskingPrice() : contractPackage.getPricing().getBasePrice();
        BigDecimal saleTax = cart != null
                ? cart.getPricing().getTax() : BigDecimal.ZERO;
        // The discount is derived as base minus sale, with a null sale counted as zero. For
        // example, base 100 and sale 80 give 20, and base 50 with no sale gives 50.
        BigDecimal saleDiscount = saleBasePrice != null
                ? saleBasePrice.subtract(salePrice != null ? salePrice : BigDecimal.ZERO)
                : BigDecimal.ZERO;
        // The cart's own discount replaces the derived one. Without a cart, a negative result is
        // clamped to zero: base 80 and sale 100 give -20, which becomes 0.
        saleDiscount = cart != null
                ? cart.getPricing().getDiscount()
                : saleDiscount.compareTo(BigDecimal.ZERO) <= 0 ? BigDecimal.ZERO : saleDiscount;
        totalsRow.setTotals(
                salePrice == null ? BigDecimal.ZERO : salePrice,
                saleBasePrice == null ? BigDecimal.ZERO : saleBasePrice,
                saleTax,
                saleDiscount,
                BigDecimal.ZERO,
                BigDecimal.ZERO,
                paymentConfiguration
        );
        // The info icon and the tap on today's total appear only once a cart exists and the
        // package has one-time items.
        final boolean hasOneTimeItems  = cart != null && CartItemUtil.hasOneTimeItems(contractPackage);
        totalsRow.setInfoIcon(hasOneTimeItems);

        if (hasOneTimeItems) {
            totalsRow.getTodaysTotalLabel().setOnClickListener(this::onTodaysTotalClicked);
        }

        // Clears the list and adds one fresh vertical container, so repeated calls replace the
        // rows instead of stacking them.
        itemsList.removeAllViews();
        LinearLayout container = new LinearLayout(this);
        container.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.VERTICAL);

        // Add each item as a subrow. Include an indicator to show if the item is one time payment
        // or recurring payment
        for (CatalogItem item : contractPackage.getItems()) {
            addItemRow(container, item);
        }

        itemsList.addView(container);
    }

    private void onCloseClicked(View b) {
        finish();
    }

    /**
     * The month is zero-based, as Calendar.set expects. The time is cleared first, so the chosen
     * day is at midnight and the comparison with the aligned date depends on the day alone. If
     * alignment keeps the day, the prorate date is cleared; otherwise the chosen day becomes the
     * prorate date and the aligned day the start date.
     */
    private void onStartDateSet(DatePicker view, int y, int m, int d) {
        Calendar date = Calendar.getInstance();

        CalendarUtils.clearTime(date);

        date.set(y, m, d);

        final Date unalignedDate = ((Calendar) date.clone()).getTime();
        final Date alignedDate = ContractTemplateUtils.alignStartDate(cartPackage.getCatalogPackage().getContractTemplate(), unalignedDate);
        final Date prorate = alignedDate.equals(unalignedDate) ? null : unalignedDate;

        // Both the cart's template and the catalog package's template get the new dates, so
        // re-rendering and saved state agree.
        cartPackage.getCatalogPackage().getContractTemplate().setProrateDate(prorate);
        cartPackage.getCatalogPackage().getContractTemplate().setStartDate(alignedDate);

        catalogPackage.getContractTemplate().setProrateDate(prorate);
        catalogPackage.getContractTemplate().setStartDate(alignedDate);

        int siteId = Application.getInstance().getSettingsManager().getSiteIdInt();

        // change the date
        dialogHelper.showProgressDialog();
        // onCartUpdated re-renders with the server's updated cart and hides the progress dialog.
        CartApi.updateCartPackage(siteId, cartPackage, this::onCartUpdated, errorListener);
    }

    /**
     * Keeps the catalog package and swaps in the server's cart, which switches showContract to
     * cart pricing.
     */
    private void onCartCreated(CartPackage cartPackage) {
        showContract(cartPackage, catalogPackage);
        getDialogHelper().hideProgressDialog();
    }

    private void onCartUpdated(CartPackage cartPackage) {
        showContract(cartPackage, catalogPackage);
        dialogHelper.hideProgressDialog();
    }

    /**
     * Ignored until the cart exists. The picker opens on the prorate date, or else the start date,
     * or else today, and it disallows past dates.
     */
    private void onChangeDateClicked(View b) {
        if (this.cartPackage == null) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        Date proRateStartDate = cartPackage.getCatalogPackage().getContractTemplate().getProrateDate();
        if (proRateStartDate == null) {
            proRateStartDate = cartPackage.getCatalogPackage().getContractTemplate().getStartDate();
        }

        if (proRateStartDate != null) {
            calendar.setTime(proRateStartDate);
        }

        getDialogHelper().showDatePickerDialog(R.string.contract_select_start_date, 0,
                1,
                calendar,
                DatePickerDialogFlags.FLAG_SHOW_TITLE | (DatePickerDialogFlags.FLAG_NO_PAST_DATES | DatePickerDialogFlags.FLAG_CALENDAR_MODE),
                this::onStartDateSet);
    }

    /**
     * Opens the terms screen first when the contract text is configured, and otherwise goes
     * straight to the signature screen.
     */
    private void onNextClicked(View b) {
        if (this.cartPackage == null) {
            return;
        }

        ContractItemMetadataTemplate template = cartPackage.getCatalogPackage().getContractTemplate();
        if (template.isContractTextConfigured()) {
            termsLauncher.launch(ContractTermsConditionsActivity.createIntent(this, cartPackage));
        } else {
            signatureLauncher.launch(ContractSignatureActivity.createIntent(this, cartPackage));
        }
    }

    /**
     * Passes checkout's result code and data back to this activity's caller, then closes.
     */
    private void onCheckoutResult(ActivityResult result) {
        this.setResult(result.getResultCode(), result.getData());
        this.finish();
    }

    /**
     * A cancelled signature leaves the user on this screen, and any other result continues to
     * checkout with the cart and region.
     */
    private void onSignatureResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_CANCELED) return;

        this.checkoutLauncher.launch(
                POSCheckoutActivity.createContractIntent(this, this.cartPackage, this.region)
        );
    }

    /**
     * Any result other than a cancel moves on to the signature step.
     */
    private void onTermsResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_CANCELED) return;

        this.signatureLauncher.launch(
                ContractSignatureActivity.createIntent(this, this.cartPackage)
        );
    }

    private void onTodaysTotalClicked(View v) {
        todaysTotalDialog.showDialog(getSupportFragmentManager());
    }

    /**
     * The dialog is only built here and is shown by onTodaysTotalClicked.
     */
    private void setUpTotalDialog() {
        todaysTotalDialog = (MessageDialog) getSupportFragmentManager().findFragmentByTag(TAG_TODAYS_TOTAL_DIALOG);
        if (todaysTotalDialog == null) {
            todaysTotalDialog = new MessageDialog<>()
                    .withTag(TAG_TODAYS_TOTAL_DIALOG)
                    .withMessage(R.string.total_dialog_message)
                    .withPositiveButton(android.R.string.ok);
        }
    }
}
