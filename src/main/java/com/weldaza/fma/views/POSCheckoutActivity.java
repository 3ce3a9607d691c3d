/*
 * Runs the purchase screen for a single catalog item, catalog package or contract package, taking
 * what to buy from intent extras and walking a cart from creation to payment. A retained
 * PosCheckoutPresenter does the network work in two steps, payment configuration first
 * (onPaymentConfigLoaded) and then the cart (onCartLoaded), and reports back through the listener
 * interfaces this activity implements. POSCache is the shared state for all of it: the cart, the
 * available payment methods and the current payment selection; every bind method reads it and it
 * is saved with the instance state. The checkout button goes through startCheckout, which picks a
 * path from the cart's checkout state. Stripe PaymentSheet, Google Pay, a payment web view and an
 * SCA custom tab each come back through a result handler that re-enters startCheckout(true) or
 * sets flags that onResume acts on.
 */
package com.weldaza.fma.views;

import app.metrics.MetricsCache;
import app.analytics.AnalyticsEventsKt;
import app.analytics.AnalyticsConstants.PropertyKeys;
import databinding.CheckoutUserBinding;
import app.pos.checkout.PosCheckoutPresenter;
import tracking.AnalyticsKeys;
import json.JsonHelper;
import credentials.CredentialsManager;
import dialog.MessageDialog;
import payment.CartPaymentHelper;
import payment.PosSessionHolder;
import money.MoneyUtils;
import storage.GiftCardStore;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.android.volley.NetworkResponse;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.weldaza.fma.Application;
import com.weldaza.fma.core.compose.AlertDialogModel;
import com.weldaza.fma.core.compose.CustomAlertDialog;
import com.weldaza.fma.core.data.remote.StripeKeyManager;
import com.weldaza.fma.core.feature.analytics.metrics.MetricsName;
import com.weldaza.fma.core.flags.DevelopmentFlags;
import com.weldaza.fma.core.flags.FlagsUtilsClassKt;
import com.weldaza.fma.exception.PaymentAuthenticationFailure;
import com.weldaza.fma.feature.book.presentation.viewmodel.POSViewModel;
import com.weldaza.fma.feature.buy.PosCheckoutViewModel;
import com.weldaza.fma.feature.buy.IsIdealPayEnabledUseCase;
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity;
import com.weldaza.fma.feature.common.navigation.ToolbarKt;
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId;
import com.weldaza.fma.feature.authentication.domain.IdentityUserId;
import com.weldaza.fma.feature.familyaccounts.presentation.UserSelectionActivity;
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel;
import com.weldaza.fma.model.Appointment;
import com.weldaza.fma.model.ClassSchedule;
import com.weldaza.fma.model.LocationMBOSettings;
import com.weldaza.fma.model.payment.PaymentMethodUIData;
import com.weldaza.fma.model.payment.StripeConfiguration;
import com.weldaza.fma.util.Analytics;
import com.weldaza.fma.util.CartCallbacks;
import com.weldaza.fma.util.CartSnapshot;
import com.weldaza.fma.util.DialogHelper;
import com.weldaza.fma.util.DialogHelper2;
import com.weldaza.fma.util.DrawableHelper;
import com.weldaza.fma.util.KeyboardUtils;
import com.weldaza.fma.util.POSCache;
import com.weldaza.fma.views.fragments.dialogs.CardAddedDialog;
import com.weldaza.fma.views.fragments.dialogs.InputDialog;
import com.weldaza.fma.views.stripe.PaymentStatus;
import com.weldaza.fma.views.stripe.StripeWebViewActivity;
import com.weldaza.fma.views.stripe.StripeWebViewArgs;
import com.weldaza.fma.views.widgets.BookAndBuyHeader;
import com.weldaza.fma.views.widgets.MiniContractSummaryView;
import com.weldaza.fma.views.widgets.SuccessButton;
import com.weldaza.fma.views.widgets.custom.TotalsRowView;
import com.weldaza.gethotyoga.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.reflect.TypeToken;
import logging.Timber;
import com.mindbodyonline.android.api.sales.model.payments.PaymentConfiguration;
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod;
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart;
import com.mindbodyonline.android.api.sales.model.pos.cart.CartDiscountItem;
import com.mindbodyonline.android.api.sales.model.pos.cart.CartItem;
import com.mindbodyonline.android.api.sales.model.pos.cart.CartItemDiscount;
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem;
import com.mindbodyonline.android.api.sales.model.pos.packages.CartPackage;
import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogPackage;
import com.mindbodyonline.connect.utils.POSPaymentUtils;
import com.mindbodyonline.domain.ClassTypeObject;
import com.mindbodyonline.domain.dataModels.GiftCard;
import com.mindbodyonline.domain.pos.util.CartItemUtil;
import com.stripe.android.googlepaylauncher.GooglePayLauncher;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.PaymentSheetResult;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Lazy;
import kotlin.Unit;

import org.koin.android.compat.ViewModelCompat;
import org.koin.java.KoinJavaComponent;

/**
 * The presenter holds this activity as its listener only between attachListeners in onResume and
 * detach in onPause. Callbacks that arrive outside that window are therefore not delivered here,
 * which is why onResume re-requests work such as reloading the cart.
 */
public class POSCheckoutActivity extends BmaAppCompatActivity implements PosCheckoutPresenter.CartListener, PosCheckoutPresenter.PaymentConfigListener, PosCheckoutPresenter.CheckoutListener, PosCheckoutPresenter.PaymentMethodListener, CartCallbacks.Listener {

	/**
	 * The catalog item is stored as JSON under ARG_SERVICE and read back by restoreState with
	 * JsonHelper.fromJson, so the key and the JSON form must stay in step. The class, appointment
	 * and schedule extras may be null; they decide whether the booking header is shown and whether
	 * pendingAction is set at checkout.
	 */
	public static Intent createItemIntent(Context context, CatalogItem catalogItem, ClassTypeObject classTypeObject, Appointment appointment, ClassSchedule classSchedule, String regionOrigin) {
		Intent intent = new Intent(context, POSCheckoutActivity.class);
		intent.putExtra(ARG_SERVICE, JsonHelper.toJson(catalogItem));
		return putCartExtras(intent, classTypeObject, appointment, classSchedule, regionOrigin);
	}

	/**
	 * Same as createItemIntent, except the catalog package goes under ARG_PACKAGE.
	 * onPaymentConfigLoaded later passes it to checkoutItem to build a new cart.
	 */
	public static Intent createPackageIntent(Context context, CatalogPackage catalogPackage, ClassTypeObject classTypeObject, Appointment appointment, ClassSchedule classSchedule, String regionOrigin) {
		Intent intent = new Intent(context, POSCheckoutActivity.class);
		intent.putExtra(ARG_PACKAGE, JsonHelper.toJson(catalogPackage));
		return putCartExtras(intent, classTypeObject, appointment, classSchedule, regionOrigin);
	}

	/**
	 * A contract intent carries no booking extras, so hasCartItems is false and no header is
	 * shown. Because cartPackage is non-null in onCreate, freshCart starts false and onDestroy
	 * does not abandon the cart.
	 */
	public static Intent createContractIntent(Context context, CartPackage cartPackage, String regionOrigin) {
		Intent intent = new Intent(context, POSCheckoutActivity.class);
		intent.putExtra(ARG_CONTRACT, JsonHelper.toJson(cartPackage));
		intent.putExtra(ARG_REGION, regionOrigin);
		return intent;
	}

	/**
	 * The casts pick the Parcelable overload of putExtra, so restoreState can read these values
	 * back with getParcelable under the same keys.
	 */
	private static Intent putCartExtras(Intent intent, ClassTypeObject classTypeObject, Appointment appointment, ClassSchedule classSchedule, String regionOrigin) {
		intent.putExtra(ARG_CLASS, (Parcelable) classTypeObject);
		intent.putExtra(ARG_APPOINTMENT, (Parcelable) appointment);
		intent.putExtra(ARG_ENROLLMENT, (Parcelable) classSchedule);
		intent.putExtra(ARG_REGION, regionOrigin);
		return intent;
	}

	/**
	 * Prefixed with the class name so the flag cannot clash with keys that the superclass or
	 * fragments write into the same Bundle.
	 */
	private static final String savedUploadsOngoingKey = POSCheckoutActivity.class.getSimpleName() + ".SAVED_INSTANCE_UPLOADS_ONGOING";
	private CatalogItem catalogItem;
	/**
	 * Restored only when ARG_PRODUCT_ID is present. It is passed to checkoutItem and is the last
	 * fallback in getItemName, which then names the cart's first item.
	 */
	Long productId;
	private CatalogPackage catalogPackage;
	/**
	 * Set when a contract intent arrives, and replaced in onCartLoaded with the package derived
	 * from the loaded cart. A non-null value switches many branches: contract payment method
	 * handling, the autopay check, the totals dialog and the contract summary view.
	 */
	private CartPackage cartPackage;

	private ClassTypeObject classTypeObject;
	private Appointment appointment;
	private ClassSchedule classSchedule;
	private CredentialsManager siteIdProvider;


	private TextView addGiftCardText;
	private RelativeLayout giftCardLayout;
	private TextView appliedGiftCardAmount;
	private TextView appliedGiftCardText;
	/**
	 * Set through setUseAccountBalance and forwarded to POSSelectPaymentsActivity when the user
	 * changes the payment method.
	 */
	private Boolean useAccountBalance = Boolean.FALSE;
	private TextView appliedPromoCodeText;
	private RelativeLayout appliedPromoCodeLayout;
	private TextView appliedPromoCodeAmount;
	private TextView changePaymentMethodText;
	private TextView newPaymentMethodText;
	private View paymentMethodLayout;
	private TextView paymentMethodText;
	private RelativeLayout accountBalanceLayout;
	private TextView accountBalanceAmount;
	private TextView accountBalanceText;
	private TextView cartText;
	private TextView quantityText;
	private MiniContractSummaryView contractSummaryView;
	private TotalsRowView totalsRow;
	private TextView buyMessageText;
	private TextView buySubMessageText;
	private SuccessButton checkoutButton;
	private TextView addPromoCodeText;
	private InputDialog promoCodeDialog;
	private InputDialog giftCardDialog;

	private DialogHelper progressHelper;
	private CardAddedDialog cardAddedDialog;
	private PosCheckoutPresenter checkoutController;
	private POSCache posCache;
	private View rootView;
	private MessageDialog errorDialog;
	private MessageDialog giftCardUsageDialog;
	private MessageDialog accountCreditDialog;
	private MessageDialog totalsDialog;
	private MessageDialog addCardDialog;
	private MessageDialog cartFailureDialog;
	/**
	 * True when the activity was opened without a contract package. onDestroy abandons the cart
	 * while this is true. onSaveInstanceState clears it so that a destroy for recreation keeps the
	 * cart; onCreate recomputes it afterwards.
	 */
	private boolean freshCart;
	/** The member the cart was made for. */
	private String cartUserId;
	private DrawableHelper drawableHelper;
	/**
	 * True while a checkout or contract request is outstanding, or while a newly added card waits
	 * in the card-added dialog. In that state resumeCheckout only shows progress instead of
	 * reloading the cart. refreshCheckoutViews clears it, and it survives recreation through
	 * savedUploadsOngoingKey.
	 */
	private boolean uploadsOngoing;
	private SharedPreferences preferences;
	/**
	 * Set by startCheckout only when the screen has a booking context. onCheckoutComplete runs it
	 * instead of calling returnCartResult directly.
	 */
	private Runnable pendingAction;
	private Locale locale;
	/**
	 * Set when an SCA redirect is offered or a web payment or SCA tab returns. With it set,
	 * returnCartResult shows a purchase-complete dialog instead of finishing at once.
	 */
	private boolean scaPending;
	/**
	 * Set by onScaTabReturned and consumed by the next onResume, which then asks the presenter for
	 * checkout again with the SCA return URI.
	 */
	private boolean returnedFromWebPayment;
	/**
	 * Set when a web payment failed or timed out, so the next bindTotals leaves the red failure
	 * message in place; that call then resets it.
	 */
	private boolean paymentFailed = false;
	private String region;
	private BookAndBuyHeader bookAndBookHeaderPlaceholder;
	private PaymentSheet paymentSheet;
	/**
	 * True from launching a web payment, or from a successful third-party result, until checkout
	 * completes, errors or is reset. While true, onResume shows a payment loading message instead
	 * of reloading the cart.
	 */
	private boolean paymentInProgress;

	private GooglePayLauncher googlePayLauncher;

	/**
	 * Set by the Google Pay and PaymentSheet result handlers so the next onResume only reattaches
	 * listeners. The handler itself has already started checkout where needed.
	 */
	private boolean returningFromThirdParty = false;
	private NumberFormat currencyFormat;

	/**
	 * Resolved from Koin when the activity object is built; invoke() gives the member the purchase
	 * is for.
	 */
	GetSelectedIdentityUserId selectedUserIdUseCase = KoinJavaComponent.get(GetSelectedIdentityUserId.class);
	/**
	 * These view models are created on the first getValue call and scoped to this activity, so
	 * they survive configuration changes together with the retained presenter.
	 */
	private final Lazy<PosCheckoutViewModel> checkoutViewModel = ViewModelCompat.viewModel(this, PosCheckoutViewModel.class);
	private final Lazy<UserViewModel> userViewModel = ViewModelCompat.viewModel(this, UserViewModel.class);
	private final Lazy<POSViewModel> posViewModel = ViewModelCompat.viewModel(this, POSViewModel.class);

	/**
	 * Invoked with Unit, it yields the Boolean passed to CartPaymentHelper to decide whether
	 * PaymentSheet is created and whether the checkout disclaimer is shown.
	 */
	private Lazy<IsIdealPayEnabledUseCase> featureFlagsLazy = KoinJavaComponent.inject(IsIdealPayEnabledUseCase.class);

	// Disables the checkout button while a snackbar is on display.
	private Snackbar.Callback snackbarCallback = new Snackbar.Callback() {
		@Override public void onDismissed(Snackbar transientBottomBar, int event) {
			super.onDismissed(transientBottomBar, event);
			checkoutButton.setEnabled(true);
		}

		@Override public void onShown(Snackbar transientBottomBar) {
			super.onShown(transientBottomBar);
			checkoutButton.setEnabled(false);
		}
	};

	/**
	 * The result carries nothing that is used; the flag set here is acted on in onResume, which
	 * the framework calls after delivering the result.
	 */
	private final ActivityResultLauncher<Intent> scaLauncher =
		registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onScaTabReturned);

	/**
	 * Receives the outcome of StripeWebViewActivity started by launchWebPayment.
	 */
	private final ActivityResultLauncher<Intent> webPaymentLauncher =
		registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
			result -> onWebPaymentResult(result));

	/**
	 * On RESULT_OK the web flow has paid, so checkout is re-entered with skipValidation true,
	 * which forces state 0 and requests checkout from the presenter directly. On RESULT_CANCELED
	 * the intent is cancelled server-side first, and then the PaymentStatus extra decides which
	 * message to show. Any other result code is ignored here.
	 */
	private void onWebPaymentResult(ActivityResult result) {
		Intent data = result.getData();
		if (result.getResultCode() == RESULT_OK) {
			Timber.tag("Stripe_WebPayment_Logs").d("Payment is successful. Proceeding with checkout.");
			paymentInProgress = true;
			dismissLoading();
			startCheckout(true);
		} else if (result.getResultCode() == RESULT_CANCELED) {
			Timber.tag("Stripe_WebPayment_Logs").d("Payment Process Cancelled or Failed.");
			// Runs before the status is read, so every cancelled result that carries a payment
			// intent id cancels that intent, whatever the status turns out to be.
			handleStripeCancel(data);
			PaymentStatus paymentData = null;
			if (result.getData() != null) {
				paymentData = (PaymentStatus) result.getData().getParcelableExtra("extra_payment_status");
			}
			// No status extra means there is no message to show; only the in-progress flag and the
			// progress dialog are cleared.
			if (paymentData == null) {
				resetAfterCheckout();
				return;
			}
			PaymentStatus.Status status = paymentData.getStatus();
			// The disclaimer is hidden for every reported status. For FAILED or TIMED_OUT the
			// sub-message turns red and names the selected method, for example TIMED_OUT picks
			// apm_checkout_timed_out. This relies on posCache still holding a selected payment
			// method.
			buyMessageText.setVisibility(View.GONE);

			if (status == PaymentStatus.Status.FAILED || status == PaymentStatus.Status.TIMED_OUT) {
				paymentFailed = true;
				int id = status == PaymentStatus.Status.FAILED
					? R.string.apm_checkout_failed
					: R.string.apm_checkout_timed_out;
				buySubMessageText.setText(getString(id, posCache.getSelectedPaymentMethod().getName()));
				buySubMessageText.setTextColor(getResources().getColor(R.color.substituteRed, null));
				buySubMessageText.setVisibility(View.VISIBLE);
			} else {
				// CANCELED shows the Stripe failure dialog. Any other status leaves both messages
				// hidden and only resets the checkout state below.
				if (status == PaymentStatus.Status.CANCELED) {
					showCanceledDialog();
				}
			}
			resetAfterCheckout();
		}
	}

	/**
	 * Clears the in-progress flag so the next onResume falls back to resumeCheckout instead of
	 * showing the payment loading message.
	 */
	private void resetAfterCheckout() {
		paymentInProgress = false;
		progressHelper.hideProgress();
	}

	/**
	 * Both checks are needed: hasExtra guards the lookup, and the null check covers an extra that
	 * is present but holds null.
	 */
	private void handleStripeCancel(Intent data) {
		if (data != null && data.hasExtra("payment_intent_id")) {
			String paymentIntentId = data.getStringExtra("payment_intent_id");
			if (paymentIntentId != null) {
				checkoutViewModel.getValue().cancelPaymentIntent(paymentIntentId);
				Timber.tag("Stripe_WebPayment_Logs").d("Payment intent cancelled: %s", paymentIntentId);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pos_checkout);

		PosCheckoutViewModel checkoutViewModel = this.checkoutViewModel.getValue();
		// posCache is built from the saved bundle first, because restoreState and every later bind
		// step read it.
		posCache = POSCache.fromBundle(savedInstanceState);
		currencyFormat = POSPaymentUtils.getCurrencyFormat();
		locale = LocationMBOSettings.getLocale(CredentialsManager.getInstance(this).getLocationSettings());
		siteIdProvider = CredentialsManager.getInstance(this);
		progressHelper = new DialogHelper(this);
		drawableHelper = new DrawableHelper();
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		Bundle arguments = getIntent().getExtras();
		// Intent extras are restored before the saved state so that, on recreation, saved values
		// such as a contract package derived from the cart replace the ones the screen was opened
		// with.
		if (arguments != null) {
			restoreState(arguments);
		}

		if (savedInstanceState != null) {
			restoreState(savedInstanceState);
		}
		// PaymentSheet is created here during onCreate, alongside the other result registrations,
		// and only when the flag check passes. When it exists, its Stripe configuration observer
		// is registered here too.
		Boolean isPayNowPayLaterFlagEnabled = this.featureFlagsLazy.getValue().invoke(Unit.INSTANCE);
		if (CartPaymentHelper.isPaymentSheetEnabled(isPayNowPayLaterFlagEnabled)) {
			this.paymentSheet = new PaymentSheet(this, this::onPaymentSheetResult);
			observeStripeConfiguration();
		}
		// setupGooglePay registers the Stripe configuration observer only when PaymentSheet did
		// not, so the observer is attached at most once.
		if (DevelopmentFlags.GOOGLEPAY.isEnabled()) {
			setupGooglePay();
		}
		freshCart = cartPackage == null;
		// The presenter retained through onRetainCustomNonConfigurationInstance is reused after a
		// configuration change, so requests it started keep reporting to this new instance once
		// listeners are reattached in onResume.
		checkoutController = (PosCheckoutPresenter) getLastCustomNonConfigurationInstance();
		if (checkoutController == null) {
			checkoutController = new PosCheckoutPresenter(posViewModel.getValue());
		}

		rootView = findViewById(android.R.id.content);
		// The booking header is only bound when a class, appointment or schedule came with the
		// intent or the saved state.
		if (hasCartItems()) {
			bookAndBookHeaderPlaceholder = findViewById(R.id.view_item_header_info);
			bindItemHeader();
		}

		setupToolbar();

		cartText = findViewById(R.id.text_cart);
		quantityText = findViewById(R.id.text_qty);
		contractSummaryView = findViewById(R.id.view_contract_details_summary);

		// Called before any cart exists, so the name comes from the catalog item, package or
		// contract, and quantity defaults to 1 and stays hidden.
		bindCartSummary();
		setupUserView();

		setupPromoCodeDialog();
		setupGiftCardDialog();

		findAccountBalanceViews();

		newPaymentMethodText = findViewById(R.id.text_new_payment_method);
		paymentMethodLayout = findViewById(R.id.layout_payment_method);
		paymentMethodText = findViewById(R.id.text_payment_method);
		changePaymentMethodText = findViewById(R.id.text_change_payment_method);
		totalsRow = findViewById(R.id.view_totals_row);
		buyMessageText = findViewById(R.id.text_buy_message);
		buySubMessageText = findViewById(R.id.text_buy_sub_message);
		checkoutButton = findViewById(R.id.button_checkout);
		// Pressing the button runs startCheckout with validation, so the cart's checkout state
		// decides what happens next.
		checkoutButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				onPayClicked();
			}
		});

		// The dialog's callback goes to onCheckoutRetry, which submits the cart with the card that
		// was just added.
		cardAddedDialog = DialogHelper2.createCardAddedDialog(getSupportFragmentManager()
			, CARD_ADDED_DIALOG_TAG, this::onCheckoutRetry);
		// cartFailureDialog must exist before onCartError or onPaymentConfigFailed can run, since
		// both show it without a null check.
		setupCartErrorDialog();
		// A missing region is sent to analytics as an empty string; the third-party tracking calls
		// below do the same.
		String customRegion = region == null ? "" : region;
		AnalyticsEventsKt.trackScreenViewEvent("Cart", "cart-checkout", customRegion, "cart-checkout", null);
		// A purge signal from the view model hides progress and shows the generic error toast.
		checkoutViewModel.getPurgeSignal().observe(this, (data) -> showGenericError(data));
	}

	/**
	 * Without a publishable key, Stripe is not initialised and no Google Pay launcher is created.
	 */
	private void setupGooglePay() {
		String publishableKey = new StripeKeyManager(this).getKey("GooglePay", "production");
		if (publishableKey != null) {
			// Stripe's PaymentConfiguration is initialised with the key before GooglePayLauncher
			// is built.
			com.stripe.android.PaymentConfiguration.init(this, publishableKey);
			this.googlePayLauncher = new GooglePayLauncher(
				this, (checkoutViewModel.getValue()).createGooglePayConfig(this),
				isReady -> setUseAccountBalance(isReady),
				POSCheckoutActivity.this::onGooglePayResult
			);
			if (paymentSheet == null) {
				observeStripeConfiguration();
			}
		}
	}

	/**
	 * Only a completed result starts checkout, with validation skipped; cancelled and failed
	 * results are just tracked. The flag set first makes the following onResume skip reloading the
	 * cart.
	 */
	private void onGooglePayResult(GooglePayLauncher.Result result) {
		returningFromThirdParty = true;
		String status;

		if (result instanceof GooglePayLauncher.Result.Completed) {
			// GooglePay successful
			dismissLoading();
			startCheckout(true);
			status = "completed";
		} else if (result instanceof GooglePayLauncher.Result.Canceled) {
			status = "canceled";
		} else {
			status = "failed";
		}
		String customRegion = region == null ? "" : region;
		AnalyticsEventsKt.trackFeatureActionChecked(
			"Select third party payment method", customRegion, "cart-checkout",
			"select", status, EntryMapKt.toEntryMap(AnalyticsKeys.BreadcrumbType.INSTANCE,
			PaymentMethodUIData.Companion.getPaymentMethodUIData(posCache.getSelectedPaymentType()).getBreadcrumbScreenName(),
			PropertyKeys.INSTANCE.getIsContractPurchase(), POSPaymentUtils.isContractPurchase(posCache.getCart()),
			PropertyKeys.INSTANCE.getPaymentMethods(), posCache.getSelectedPaymentType()));
	}

	/**
	 * Three kinds of result arrive here. A payment method type comes back under a custom result
	 * code, whatever the request code. A whole payment cache comes back from
	 * POSSelectPaymentsActivity. A new card comes back from AddPaymentCardActivity. The first two
	 * both end by submitting the cart checkout.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 48238492) {

			String paymentMethodType = data.getStringExtra("paymentMethodType");
			// When a type is returned, it is resolved against the cached methods and reported to
			// the view model. For a contract purchase with contract payments enabled, the resolved
			// method also becomes the contract's payment method. The checkout below is submitted
			// even when no type came back.
			if (paymentMethodType != null) {
				posCache.setSelectedPaymentMethod(CartPaymentHelper.resolvePaymentMethod(paymentMethodType, posCache));
				(checkoutViewModel.getValue()).selectPaymentMethod(posCache, paymentMethodType);
				if (CartPaymentHelper.isContractPaymentEnabled() && cartPackage != null && POSPaymentUtils.isContractPurchase(posCache.getCart()) && posCache.getSelectedPaymentMethod() != null)
				{
					cartPackage.setContractPaymentMethod(posCache.getSelectedPaymentMethod());
				}
			}
			submitCartCheckout();
		} else if (requestCode == REQ_SELECT_PAYMENT_METHOD && resultCode == RESULT_OK) {
			// The selection screen was started with the current cache, so its returned bundle
			// replaces posCache entirely, including cart and selection.
			posCache = new POSCache(data.getExtras().getBundle(POSSelectPaymentsActivity.ARG_POS_CACHE));
			submitCartCheckout();
		} else if (requestCode == REQ_ADD_PAYMENT_METHOD && resultCode == RESULT_OK) {
			// add the card and charge it to complete the cart
			PaymentMethod card = JsonHelper.parse(data.getStringExtra("ADD_CARD_EXTRA"), PaymentMethod.class);
			// The parsed card is added both to the available methods and to the current selection,
			// and becomes the contract's method for contract purchases. uploadsOngoing keeps
			// resumeCheckout from reloading the cart while the card-added dialog is up.
			if (card != null) {
				posCache.addPaymentMethod(card);
				posCache.getPaymentSelection().addPaymentMethod(card);
				if (cartPackage != null && POSPaymentUtils.isContractPurchase(posCache.getCart())) {
					cartPackage.setContractPaymentMethod(card);
				}
				uploadsOngoing = true;
				cardAddedDialog.show(getSupportFragmentManager(), CARD_ADDED_DIALOG_TAG);
			}
		}
	}

	/**
	 * The Unit parameter only matches the purge signal observer and is not used.
	 */
	private void showGenericError(Unit s) {
		progressHelper.hideProgress();
		Toast.makeText(POSCheckoutActivity.this, R.string.generic_error_message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The account credit row's label gets the same tinted add icon used by the gift card and promo
	 * code rows.
	 */
	private void findAccountBalanceViews() {
		accountBalanceLayout = findViewById(R.id.layout_applied_account_balance);
		accountBalanceAmount = findViewById(R.id.text_applied_account_balance_amount);
		accountBalanceText = findViewById(R.id.text_applied_account_balance);
		Drawable drawable = drawableHelper.getTintedDrawable(this, R.drawable.add, R.color.successAction);
		TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(accountBalanceText, drawable, null, null, null);
	}

	//Add Card Dialog Methods
	private void setupAddCardDialog() {
		// Contract carts build the dialog with credits forced off. The dialog is rebuilt on every
		// view refresh and before each add-card prompt, so it always reflects the current
		// cartPackage.
		boolean forceCreditsDisabled = cartPackage != null;
		addCardDialog = DialogHelper2.createAddCardDialog(getSupportFragmentManager(), forceCreditsDisabled, ADD_CARD_DIALOG_TAG);
		addCardDialog.setButtonListener(this::onAddCardConfirmed);
	}

	/**
	 * The new card comes back through onActivityResult under REQ_ADD_PAYMENT_METHOD.
	 */
	private void onAddCardConfirmed(MessageDialog dialog, View view) {
		startActivityForResult(AddPaymentCardActivity.createIntent(this, posCache.getCurrencyCode(), Boolean.FALSE), REQ_ADD_PAYMENT_METHOD);
		dialog.dismiss();
	}

	//Gift Card Dialog Methods
	private void setupGiftCardDialog() {
		// After recreation the fragment manager restores the dialog under its tag. Reusing that
		// instance and setting the listener again gives the restored dialog a working button
		// instead of creating a second copy.
		giftCardDialog = (InputDialog) getSupportFragmentManager().findFragmentByTag(GIFT_CARD_DIALOG_TAG);
		if (giftCardDialog == null) {
			giftCardDialog = (InputDialog) new InputDialog()
				.setHint(R.string.gift_card_hint)
				.setTitle(R.string.gift_card_label)
				.setMessage(R.string.gift_card_message)
				.setPositiveText(R.string.redeem)
				.setInputType(InputType.TYPE_CLASS_TEXT)
				.setTag(GIFT_CARD_DIALOG_TAG);
		}
		MessageDialog.ButtonClickListener<InputDialog> listener = (inputDialog, view) -> redeemGiftCard(inputDialog, view);
		giftCardDialog.setButtonListener(listener);
		addGiftCardText = findViewById(R.id.text_add_gc);
		Drawable drawable = drawableHelper.getTintedDrawable(this, R.drawable.add, R.color.successAction);
		TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(addGiftCardText, drawable, null, null, null);
		addGiftCardText.setOnClickListener(v -> showGiftCardDialog(v));

		giftCardLayout = findViewById(R.id.layout_applied_gift_card);
		appliedGiftCardAmount = findViewById(R.id.text_applied_gift_card_amount);
		appliedGiftCardText = findViewById(R.id.text_applied_gift_card);
	}

	private void showGiftCardDialog(View view) {
		giftCardDialog.showDialog(getSupportFragmentManager());
	}

	/**
	 * An empty entry only closes the dialog. Otherwise the ADD_GC metric starts, progress is shown
	 * and the presenter looks up the card number; the answer comes back through
	 * onPaymentMethodSelected or onPaymentMethodError. The input is cleared on both paths so the
	 * number is gone the next time the dialog opens.
	 */
	private void redeemGiftCard(InputDialog dialog, View view) {
		String text = dialog.getInputText();
		if (!TextUtils.isEmpty(text)) {
			if (DevelopmentFlags.PERFORMANCE_METRICS_INTRODUCTION.isEnabled()) {
				MetricsCache.INSTANCE.startMetricMeasure(System.currentTimeMillis(), MetricsName.ADD_GC, null);
			}
			dismissLoading();
			checkoutController.loadPaymentMethod(text);
		}
		dialog.setInputText(null);
		dialog.dismiss();
	}

	/**
	 * Shows the progress dialog unless it is already showing. The null check covers calls after
	 * onDestroy has set progressHelper to null.
	 */
	private void dismissLoading() {
		if (progressHelper != null && !progressHelper.isShowing()) {
			progressHelper.showProgress();
		}
	}

	private void removePromoCode(View removePromoCodeLayout) {
		// Removes the cart's current promo code discount; the presenter reports the outcome
		// through the cart listener callbacks.
		dismissLoading();
		checkoutController.removeDiscount(POSPaymentUtils.getPromoCodeDiscount(posCache.getCart()));
	}

	/**
	 * Failures are tracked with the exception message. An authentication failure offers to retry
	 * through its redirect URL; any other failure shows the checkout failure dialog.
	 * paymentInProgress is cleared in both cases so onResume stops showing the payment loading
	 * message.
	 */
	@Override public void onCheckoutError(Exception e) {
		trackCartEvent("failed", e.getMessage());
		progressHelper.hideProgress();
		if (e instanceof PaymentAuthenticationFailure) {
			showAuthenticationFailed(((PaymentAuthenticationFailure) e).getAuthenticationRedirectUrl());
		} else {
			showCheckoutFailureDialog();
		}
		paymentInProgress = false;
	}

	private void showAuthenticationFailed(final String redirectUrl) {
		// Trying again opens the SCA tab with the same redirect URL. Cancelling ends the screen
		// the same way as declining the SCA prompt.
		new MaterialAlertDialogBuilder(this)
			.setMessage(R.string.payment_authentication_failed_message)
			.setPositiveButton(R.string.try_again, (dialog1, which) -> onAuthRetry(redirectUrl, dialog1, which))
			.setNegativeButton(R.string.cancel_button, (dialog1, which) -> onAuthCancel(dialog1, which)).show();
	}

	private void onAuthRetry(String redirectUrl, DialogInterface dialog, int button) {
		launchScaTab(redirectUrl);
	}

	private void onAuthCancel(DialogInterface dialog, int button) {
		finishWithCheckoutSuccess();
	}

	private void setUseAccountBalance(boolean useAccountBalance) {
		this.useAccountBalance = useAccountBalance;
	}

	/**
	 * Handling user selected payment method errors.
	 *
	 * @param e the exception
	 */
	@Override public void onPaymentMethodError(Exception e) {
		// Progress is always hidden. A server error with status 404 is shown as an invalid gift
		// card number, and other server errors add no message. Any non-server exception shows the
		// generic toast.
		progressHelper.hideProgress();
		if (e instanceof ServerError) {
			NetworkResponse networkResponse = ((ServerError) e).networkResponse;
			if (networkResponse != null && networkResponse.statusCode == 404) {
				String message = getString(R.string.error_invalid_gift_card_number);
				Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT)
					.addCallback(snackbarCallback)
					.show();
			}
		} else {
			Toast.makeText(POSCheckoutActivity.this, R.string.generic_error_message, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * A refresh request reloads the cart exactly as a normal cart refresh does.
	 */
	@Override public void onRefreshRequested() {
		onCartRefreshed();
	}

	/**
	 * Ends the screen with the same result code as declining SCA.
	 */
	@Override public void onPaymentAuthFailed() {
		finishWithCheckoutSuccess();
	}

	@Override public void onPaymentConfigFailed(Exception e) {
		// The failure dialog's retry button restarts from loading the payment configuration.
		progressHelper.hideProgress();
		cartFailureDialog.showDialog(getSupportFragmentManager());
	}

	//Callbacks from PosCheckoutPresenter
	@Override
	public void onCartLoaded(Cart cart) {
		// Works through ordered cases once the cart arrives. If the last-used method was applied
		// or no payment method is needed, the selection is cleared and the cart is checked out
		// directly. Otherwise a contract with a remembered contract method is added to the cart.
		// Otherwise a fully discounted contract with a selected method asks for confirmation, and
		// any other cart with a total of zero or less and a selected method is checked out as
		// free. Only the last case binds the screen. A total of 0.00 gives compareTo 0, which is
		// below 1, so it counts as zero.
		posCache.setCart(cart);
		// Records which member the cart was built for, so resumeCheckout can tell when another
		// family member has been chosen.
		cartUserId = selectedUserId();
		posCache.setCartSnapshot(new CartSnapshot(cart));
		// The contract package is taken from the loaded cart, so later bindings follow the
		// server's cart rather than the intent.
		cartPackage = POSPaymentUtils.getCartPackage(posCache.getCart());
		// applyLastUsedMethod runs before applyContractPaymentMethod and may already put a payment
		// into the selection.
		boolean usePrepaid = applyLastUsedMethod();
		boolean contractMethod = applyContractPaymentMethod();
		boolean zeroBalance = usePrepaid || !POSPaymentUtils.requiresPaymentMethod(posCache.getCart());
		BigDecimal totalAmount = posCache.getCart().getTotals().getTotal();
		if (zeroBalance) {
			posCache.getPaymentSelection().clear();
			checkoutWithCart();
		} else if (contractMethod) {
			this.submitContractCheckout();
		}
		else if (POSPaymentUtils.isContractPurchase(posCache.getCart())
			&& totalAmount != null && totalAmount.compareTo(BigDecimal.ZERO) < 1
			&& cart.getDiscounts().length > 0 && posCache.getSelectedPaymentMethod() != null) {
			showCustomAlert();
		}
		else if (totalAmount != null && totalAmount.compareTo(BigDecimal.ZERO) < 1 && posCache.getSelectedPaymentMethod() != null) {
			PosSessionHolder.INSTANCE.checkoutFreeCart(posCache.getCart(), this::onZeroTotalCartResult);
		} else {
			trackCheckoutMetrics();
			refreshCheckoutViews();
		}
	}

	/**
	 * A successful direct checkout continues with validation skipped. A failure reloads the cart
	 * so the screen shows the server's current state.
	 */
	private void onCartCheckoutResult(Boolean result) {
		if (result) startCheckout(true); else onCartRefreshed();
	}

	/**
	 * The result is not checked. Clearing the selected method first means the reloaded cart cannot
	 * take the free-cart branch of onCartLoaded again, since that branch needs a selected method.
	 */
	private void onZeroTotalCartResult(Boolean result) {
		posCache.setSelectedPaymentMethod(null);
		onCartRefreshed();
	}

	private void showCustomAlert() {
		// Confirming the alert applies the cart's promotion codes through submitCheckout.
		new CustomAlertDialog().show(new AlertDialogModel.FullDiscountedContractPromoError(this), () -> submitCheckout());
	}

	@Override
	public void onVolleyError(VolleyError s) {
		// Volley errors get the same handling as any other cart error.
		onCartError(s);
	}

	@Override public void onCartError(Exception e) {
		progressHelper.hideProgress();
		cartFailureDialog.showDialog(getSupportFragmentManager());
	}

	@Override public void onCartWarning(Exception e) {
		// A resource id of 0 means POSPaymentUtils found no message for the error, so the generic
		// toast is shown instead of a snackbar.
		progressHelper.hideProgress();
		int errorRes = POSPaymentUtils.getCartErrorMessage(e);
		if (errorRes != 0) {
			Snackbar.make(rootView, errorRes, Snackbar.LENGTH_SHORT)
				.addCallback(snackbarCallback)
				.show();
		} else {
			Toast.makeText(POSCheckoutActivity.this, R.string.generic_error_message, Toast.LENGTH_SHORT).show();
		}
	}

	@Override public void onCartRefreshed() {
		// Shows progress and asks for the cart again; the answer comes back through onCartLoaded
		// or onCartError.
		dismissLoading();
		checkoutController.loadCart();
	}

	//Payment Config Listener Methods
	@Override public void onPaymentConfigLoaded(PaymentConfiguration payment) {
		// Second step of loading: with no cart and no contract, a new cart is built from the item,
		// product id, package or schedule. Otherwise the existing cart is reloaded, and a contract
		// purchase also takes this path before any cart exists.
		posCache.setPaymentConfiguration(payment);
		posCache.setPaymentMethods((ArrayList<PaymentMethod>) payment.getPaymentMethods());
		if (posCache.getCart() == null && cartPackage == null) {
			checkoutController.checkoutItem(catalogItem, productId, catalogPackage, classSchedule, POSCheckoutActivity.this);
		} else {
			checkoutController.loadCart();
		}
	}

	//Checkout Listener Methods
	@Override public void onAuthRedirect(String redirectUrl) {
		// scaPending is set before the prompt appears, so the purchase-complete dialog is used
		// when checkout finishes later. Continue opens the SCA tab; cancel ends the screen.
		scaPending = true;
		new MaterialAlertDialogBuilder(this)
			.setMessage(R.string.sca_authentication_message)
			.setPositiveButton(R.string.button_continue, (dialog, which) -> this.onScaContinue(redirectUrl, dialog, which))
			.setNegativeButton(android.R.string.cancel, (dialog, which) -> onScaCancel(dialog, which))
			.show();
	}

	@Override public void onCheckoutComplete() {
		// Reports the client id and, when a selection exists, whether account credit was part of
		// it. The local useAccountBalance shadows the field of the same name. Cached passes are
		// purged before the result is returned.
		paymentInProgress = false;
		Map<String, String> payload = new HashMap<>();
		payload.put("clientID", String.valueOf(checkoutViewModel.getValue().getFetchedResult()));
		boolean useAccountBalance = false;
		if (posCache.getPaymentSelection() != null) {
			useAccountBalance = POSPaymentUtils.findAccountPayment(posCache.getPaymentSelection().getAppliedPayments()) != null;
			payload.put("UseAccountBalance", String.valueOf(useAccountBalance));
		}
		trackCartEvent("completed", null);
		Analytics.getInstance().logEvent("CheckoutShoppingCartWithClient", payload);
		progressHelper.hideProgress();

		checkoutViewModel.getValue().purgeCachedPasses();

		// pendingAction is only set when the screen has a booking context; either path ends in
		// returnCartResult.
		if (pendingAction != null) {
			pendingAction.run();
		} else {
			returnCartResult();
		}
	}

	private void returnCartResult() {
		// The product name is the first one available among catalog item, catalog package and
		// contract package, or null.
		String productName = catalogItem != null ? catalogItem.getName()
				: (catalogPackage != null ? catalogPackage.getName()
				: (cartPackage != null ? cartPackage.getCatalogPackage().getName() : null));

		String userFirstName = null;
		// The first name is only sent back for purchases that are not tied to an appointment or a
		// class schedule.
		if (appointment == null && classSchedule == null) {
			userFirstName = this.userViewModel.getValue().getUserFirstName().getValue();
		}

		// After an SCA step, a purchase-complete dialog is shown and the screen finishes with the
		// cart-update result when it is dismissed. Otherwise the result with the name extras is
		// set and the screen finishes at once.
		if (scaPending) {

			if (DevelopmentFlags.PERFORMANCE_METRICS_INTRODUCTION.isEnabled())
			{
				MetricsCache.INSTANCE.cancelMetric(MetricsName.CHECKOUT_STANDARD);
			}

			DialogHelper2.createPurchaseCompleteDialog(this, getSupportFragmentManager(), CardAddedDialog.class.getSimpleName()
					, (dismissedDialog) -> finishWithCartUpdate(dismissedDialog), productName, userFirstName).show(getSupportFragmentManager(),
							CardAddedDialog.class.getName());
		} else {
			Intent intent = new Intent();
			intent.putExtra(ARG_PRODUCT_NAME, productName);
			intent.putExtra(ARG_USER_FIRST_NAME, userFirstName);
			setResult(555, intent);
			finish();
		}
	}

	private void showCanceledDialog() {
		// The dialog has no follow-up action; the caller resets the checkout state itself.
		CustomAlertDialog alertDialog = new CustomAlertDialog();
		alertDialog.show(new AlertDialogModel.StripePaymentFailure(this), null);
	}

	private void onCheckoutRetry(DialogInterface dialog) {
		// Resubmits the cart with the current selection, which now includes the card added in
		// onActivityResult.
		submitCartCheckout();
	}

	@Override public void onPaymentMethodSelected(PaymentMethod card, String sanitizedDigits) {
		// A card is refused if it is not a consumer gift card or if its balance is zero or less;
		// each refusal hides progress and shows a snackbar.
		if (!POSPaymentUtils.isConsumerGiftCard(card)) {
			progressHelper.hideProgress();
			Snackbar.make(rootView, getString(R.string.error_not_consumer_mode_gift_card_message), Snackbar.LENGTH_SHORT)
				.addCallback(snackbarCallback)
				.show();
			return;
		}
		if (card.getBalance().compareTo(BigDecimal.ZERO) <= 0) {
			progressHelper.hideProgress();
			Snackbar.make(rootView, getString(R.string.gift_card_no_money_left_error_message), Snackbar.LENGTH_SHORT)
				.addCallback(snackbarCallback)
				.show();
			return;
		}

		// A stored gift card record is built from the looked-up card: its name is the formatted
		// balance followed by the gift card label, and amount and balance both come from the same
		// value. It is saved before being applied.
		GiftCard newGiftCard = new GiftCard();
		newGiftCard.setName(currencyFormat.format(card.getBalance()) + " " + getString(R.string.gift_card));
		newGiftCard.setNumber(sanitizedDigits);
		newGiftCard.setAmount(MoneyUtils.toAmount(card.getBalance()));
		newGiftCard.setBalance(MoneyUtils.toAmount(card.getBalance()));
		newGiftCard.setSiteID(siteIdProvider.getSiteId());
		newGiftCard.setBusinessName(((Application) this.getApplication()).getCredentialsManager().getSiteInfo().getName());
		newGiftCard.setUserId(this.checkoutViewModel.getValue().getFetchedResult().getUserId());
		GiftCardStore.getInstance().save(newGiftCard);
		// Only a card that addPaymentMethod accepts is paid with straight away. payWithGiftCard
		// applies every cached gift card to the selection and checks out.
		if (posCache.addPaymentMethod(card)) {
			payWithGiftCard();
		} else {
			progressHelper.hideProgress();
		}
	}

	@Override public void onDestroy() {
		super.onDestroy();
		// Only a cart this screen created, rather than a contract it was given, is abandoned.
		// onSaveInstanceState clears freshCart first, so recreation does not delete the cart.
		if (freshCart) {
			trackCartEvent("deleted", null);
			// Still have the new cart; delete it.
			checkoutController.abandonCart();
		}
		// Later calls to dismissLoading check for this null.
		progressHelper = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button finishes without setting a result; the call still goes on to the
		// superclass.
		switch (item.getItemId()) {
			case android.R.id.home:
				this.finish();
				break;

			default:
				break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override public void onPause() {
		super.onPause();
		// Listeners are detached on pause and reattached in onResume.
		checkoutController.detach();
		progressHelper.hideProgress();
	}

	/**
	 * Listeners are attached before anything else so presenter callbacks started here reach this
	 * instance. After a third-party result nothing more happens, since the result handler already
	 * acted. During a payment only the loading message is shown. After a web or SCA return,
	 * checkout is requested again. In every other case the normal resume path runs.
	 */
	@Override public void onResume() {
		super.onResume();
		attachListeners();
		if (returningFromThirdParty) {
			returningFromThirdParty = false;
			return;
		}
		Timber.tag("Stripe_WebPayment_Logs").d("onResume of POSCheckoutActivity called.");
		if (paymentInProgress) {
			progressHelper.showProgressWithMessage(R.string.payment_loading_message);
		} else if (returnedFromWebPayment) {
			returnedFromWebPayment = false;
			scaPending = true;
			progressHelper.showProgress();
			checkoutController.requestCheckoutForLocation(getScaReturnUri());
		} else {
			resumeCheckout();
		}
	}

	/**
	 * While uploads are ongoing, progress is shown only if the card-added dialog is not on screen,
	 * and nothing is reloaded. With no cart, loading restarts from the payment configuration;
	 * otherwise the screen is just rebound.
	 */
	private void resumeCheckout() {
		if (uploadsOngoing) {
			Fragment dialog = cardAddedDialog;
			if (dialog != null && !dialog.isAdded()) {
				dismissLoading();
			}
			return;
		}
		// Another family member was chosen to buy for (UserSelectionActivity): the cart is made again for them
		if (posCache.getCart() != null && cartPackage == null && !java.util.Objects.equals(cartUserId, selectedUserId())) {
			posCache.setCart(null);
		}
		if (posCache.getCart() == null) {
			dismissLoading();
			checkoutController.loadPaymentConfigFromGateway();
		} else {
			trackCheckoutMetrics();
			refreshCheckoutViews();
		}
	}

	/**
	 * Clearing uploadsOngoing first lets the next resume reload normally. Each row reads posCache,
	 * so the cart must be loaded before this runs.
	 */
	private void refreshCheckoutViews() {
		uploadsOngoing = false;
		progressHelper.hideProgress();
		bindPromoRow();
		bindGiftCardRow();
		bindAccountCreditRow();
		bindCartSummary();
		bindPaymentMethod();
		bindTotals();
		setupAddCardDialog();
	}

	/**
	 * The presenter survives configuration changes through this; onCreate reads it back with
	 * getLastCustomNonConfigurationInstance.
	 */
	@Override public Object onRetainCustomNonConfigurationInstance() {
		return checkoutController;
	}

	/**
	 * Uses the same keys as the intent extras, so restoreState can read either source. productId
	 * is written only when set, because restoreState checks for the key before reading the long.
	 */
	@Override public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(ARG_SERVICE, JsonHelper.toJson(catalogItem));
		if (productId != null) {
			outState.putLong(ARG_PRODUCT_ID, productId);
		}
		outState.putString(ARG_PACKAGE, JsonHelper.toJson(catalogPackage));
		outState.putString(ARG_CONTRACT, JsonHelper.toJson(cartPackage));

		outState.putParcelable(ARG_CLASS, classTypeObject);
		outState.putParcelable(ARG_APPOINTMENT, appointment);
		outState.putParcelable(ARG_ENROLLMENT, classSchedule);

		outState.putBundle(POSCache.BUNDLE_KEY, posCache.toBundle());
		outState.putBoolean(savedUploadsOngoingKey, uploadsOngoing);
		outState.putString(ARG_REGION, region);
		// This save may be followed by a destroy for recreation, so the cart must not be abandoned
		// in onDestroy.
		freshCart = false;
	}

	/**
	 * Overwrites every field it handles, so calling it a second time with the saved state replaces
	 * what the intent provided.
	 */
	private void restoreState(Bundle savedInstanceState) {
		catalogItem = (CatalogItem) JsonHelper.fromJson(savedInstanceState.getString(ARG_SERVICE), new TypeToken<CatalogItem>() { }.getType());
		// The containsKey check keeps productId null when absent, instead of the 0 that getLong
		// would return.
		if (savedInstanceState.containsKey(ARG_PRODUCT_ID)) {
			productId = savedInstanceState.getLong(ARG_PRODUCT_ID);
		}
		catalogPackage = (CatalogPackage) JsonHelper.fromJson(savedInstanceState.getString(ARG_PACKAGE), new TypeToken<CatalogPackage>() { }.getType());
		cartPackage = (CartPackage) JsonHelper.fromJson(savedInstanceState.getString(ARG_CONTRACT), new TypeToken<CartPackage>() { }.getType());

		classTypeObject = savedInstanceState.getParcelable(ARG_CLASS);
		appointment = savedInstanceState.getParcelable(ARG_APPOINTMENT);
		classSchedule = savedInstanceState.getParcelable(ARG_ENROLLMENT);
		uploadsOngoing = savedInstanceState.getBoolean(savedUploadsOngoingKey, false);
		region = savedInstanceState.getString(ARG_REGION);
	}

	/**
	 * The presenter reports cart, payment configuration, checkout and payment method events
	 * through these four listeners.
	 */
	private void attachListeners() {
		checkoutController.setCartListener(this);
		checkoutController.setPaymentConfigListener(this);
		checkoutController.setCheckoutListener(this);
		checkoutController.setPaymentMethodListener(this);
	}

	/**
	 * Runs only with the metrics flag on, and logs only the first pending metric, in this order:
	 * opening checkout, changing payment method, adding a gift card, adding a promo code.
	 */
	private void trackCheckoutMetrics() {
		if (DevelopmentFlags.PERFORMANCE_METRICS_INTRODUCTION.isEnabled()) {
			MetricsCache metricsCache = MetricsCache.INSTANCE;
			// Track checkout metrics
			if (metricsCache.hasMetric(MetricsName.OPEN_CHECKOUT_REQUEST)) {
				checkoutController.logCheckoutOpened(posCache, appointment != null, classSchedule != null);
			} else if (metricsCache.hasMetric(MetricsName.CHANGE_PAYMENT_METHOD)) {
				checkoutController.logCheckoutResult(MetricsName.CHANGE_PAYMENT_METHOD, appointment != null, classSchedule != null, true);
			} else if (metricsCache.hasMetric(MetricsName.ADD_GC)) {
				checkoutController.logCheckoutResult(MetricsName.ADD_GC, appointment != null, classSchedule != null, true);
			} else if (metricsCache.hasMetric(MetricsName.ADD_PROMO_CODE)) {
				checkoutController.logCheckoutResult(MetricsName.ADD_PROMO_CODE, appointment != null, classSchedule != null, true);
			}
		}
	}

	/**
	 * The user id comes from the view model's fetched result, and the cart and locale go with each
	 * event.
	 */
	private void trackCartEvent(String status, String errorMessage) {
		AnalyticsEventsKt.trackCartAction("Cart", "retail", status, checkoutViewModel.getValue().getFetchedResult().getUserId(),
			posCache.getCart(), locale, errorMessage);
	}

	/**
	 * The presenter adds the contract package to the cart for the member currently selected.
	 */
	protected void submitContractCheckout() {
		uploadsOngoing = true;
		dismissLoading();
		checkoutController.addPackageToCart(cartPackage, this.selectedUserIdUseCase.invoke().getValue());
	}

	/**
	 * Submits the cart with every payment in the current selection through the presenter.
	 */
	protected void submitCartCheckout() {
		uploadsOngoing = true;
		dismissLoading();
		checkoutController.checkoutWithPayments(posCache.getCart(), posCache.getPaymentSelection().getPayments());
	}

	/**
	 * Bypasses the presenter: POSPaymentUtils checks out the cart directly, using the site id
	 * parsed as an int, and reports to onCartCheckoutResult.
	 */
	protected void checkoutWithCart() {
		uploadsOngoing = true;
		dismissLoading();
		int siteId = Integer.valueOf(Application.getInstance().getCredentialsManager().getSiteInfo().getSiteId());
		POSPaymentUtils.checkoutCart(posCache.getCart(), posCache.getPaymentSelection().getPayments(), siteId, this::onCartCheckoutResult);
	}

	/**
	 * Applies the remembered contract method only when the cart is a contract purchase and its
	 * package has no method yet. The same identifier is then written back under the same
	 * preference key.
	 */
	private boolean applyContractPaymentMethod() {
		String lastUsedCardId = preferences.getString(getString(R.string.last_used_contract_payment_method), null);
		PaymentMethod lastUsedPaymentMethod = POSPaymentUtils.findPaymentMethod(posCache.getCurrencyCode(), posCache.getPaymentMethods(), lastUsedCardId);
		if (cartPackage != null && lastUsedPaymentMethod != null
			&& cartPackage.getContractPaymentMethod() == null && POSPaymentUtils.isContractPurchase(posCache.getCart())) {
			cartPackage.setContractPaymentMethod(lastUsedPaymentMethod);
			preferences.edit()
				.putString(getString(R.string.last_used_contract_payment_method), cartPackage.getContractPaymentMethod()
					.getUniqueIdentifier())
				.apply();
			return true;
		}
		return false;
	}

	/**
	 * Uses the same remembered identifier as applyContractPaymentMethod. It applies only when
	 * money is due and the selection is empty, and then charges the whole cart total to that
	 * method. For example, a total of 40 with nothing paid by card gives a balance due of 40, so
	 * 40 is applied and true is returned.
	 */
	private boolean applyLastUsedMethod() {
		PaymentMethod lastUsedPaymentMethod = POSPaymentUtils.findPaymentMethod(posCache.getCurrencyCode(), posCache.getPaymentMethods(), preferences.getString(getString(R.string.last_used_contract_payment_method), null));
		boolean hasPaymentDue = getBalanceDue().compareTo(BigDecimal.ZERO) > 0;
		if (hasPaymentDue && posCache.getPaymentSelection().isEmpty() && lastUsedPaymentMethod != null) {
			posCache.setCartSnapshot(new CartSnapshot(getTotal2()));
			posCache.getPaymentSelection().applyPayment(lastUsedPaymentMethod, getTotal2());
			return true;
		}
		return false;
	}

	private void launchScaTab(String redirectUrl) {
		// The tab's result only sets a flag; onResume follows up.
		Intent intent = SCACustomTabActivity.createIntent(this, redirectUrl);
		scaLauncher.launch(intent);
	}

	private void onScaTabReturned(ActivityResult result) {
		returnedFromWebPayment = true;
	}

	/**
	 * Called after the user selects to continue past the SCA page.
	 *
	 * @param redirectUrl the redirect url that should be used to continue the SCA checkout flow
	 * @param dialog the dialog
	 * @param button the clicked button
	 */
	private void onScaContinue(String redirectUrl, DialogInterface dialog, int button) {
		launchScaTab(redirectUrl);
	}

	private void onScaCancel(DialogInterface dialog, int button) {
		finishWithCheckoutSuccess();
	}

	/**
	 * Any running standard checkout metric is cancelled. The screen ends with result code 667,
	 * used by SCA cancel, authentication cancel and authentication failure.
	 */
	private void finishWithCheckoutSuccess() {

		if (DevelopmentFlags.PERFORMANCE_METRICS_INTRODUCTION.isEnabled())
		{
			MetricsCache.INSTANCE.cancelMetric(MetricsName.CHECKOUT_STANDARD);
		}

		setResult(667);
		finish();
	}

	/**
	 * The cart-update result is sent without the product and name extras that returnCartResult
	 * adds on its other path.
	 */
	private void finishWithCartUpdate(DialogInterface dialogInterface) {
		setResult(555);
		finish();
	}

	private boolean hasAutopay() {
		// A contract counts as having autopay only when its autopay price is above zero.
		return cartPackage != null && cartPackage.getPricing().getAutopayPrice().compareTo(BigDecimal.ZERO) > 0;
	}

	/**
	 * The payment row shows for contracts when a method is present or an alternative payment is
	 * selected; other carts also need something still to pay. The label prefers the alternative
	 * payment's icon and name, then the contract card's last four digits, then the first credit
	 * card among the selected methods. For example, with a gift card and a credit card selected,
	 * the credit card is shown.
	 */
	public void bindPaymentMethod() {
		List<PaymentMethod> cards = posCache.getPaymentSelection().getSelectedMethods();
		PosSessionHolder sessionHolder = PosSessionHolder.INSTANCE;
		boolean alternativeSelected = sessionHolder.isAlternativePaymentSelected(posCache);
		boolean hasPending = hasBalanceDue() || hasAutopay();
		PaymentMethod contractPaymentMethod = cartPackage != null ? cartPackage.getContractPaymentMethod() : null;
		boolean showPaymentMethod = !cards.isEmpty() || contractPaymentMethod != null;

		// The new-payment prompt appears only when nothing is shown, money is still due and no
		// alternative payment is selected.
		newPaymentMethodText.setVisibility(!showPaymentMethod && hasPending && !alternativeSelected ? View.VISIBLE : View.GONE);
		newPaymentMethodText.setOnClickListener(this::onNewPaymentClicked);

		if (cartPackage != null) {
			paymentMethodLayout.setVisibility((showPaymentMethod || alternativeSelected) ? View.VISIBLE : View.GONE);
		} else {
			paymentMethodLayout.setVisibility((showPaymentMethod && hasPending) || alternativeSelected && hasPending ? View.VISIBLE : View.GONE);
		}

		if (sessionHolder.isAlternativePaymentSelected(posCache)) {
			PaymentMethodUIData paymentMethodUIData = PaymentMethodUIData.Companion.getPaymentMethodUIData(posCache.getSelectedPaymentType());
			TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(paymentMethodText, AppCompatResources.getDrawable(this, paymentMethodUIData.getIconResource()), null, null, null);
			paymentMethodText.setText(getString(paymentMethodUIData.getMethodName()));
		}
		else if (contractPaymentMethod != null) {
			TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(paymentMethodText, POSPaymentUtils.getCardIcon(POSPaymentUtils.getCardType(contractPaymentMethod), this), null, null, null);
			String format = getString(R.string.pos_card_format, contractPaymentMethod.getCardLastFour());
			paymentMethodText.setText(format);
		} else if (showPaymentMethod && hasPending) {
			for (PaymentMethod card : cards) {
				if (card.isCreditCard()) {
					TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(paymentMethodText, POSPaymentUtils.getCardIcon(POSPaymentUtils.getCardType(card), this), null, null, null);
					String format = getString(R.string.pos_card_format, card.getCardLastFour());
					paymentMethodText.setText(format);
					break;
				}
			}
		}

		changePaymentMethodText.setOnClickListener(this::onChangePaymentMethodClicked);
	}

	private void onChangePaymentMethodClicked(View view) {
		// The current cache goes to the selection screen, whose result replaces posCache in
		// onActivityResult.
		startActivityForResult(POSSelectPaymentsActivity.createIntent(this, posCache, useAccountBalance), REQ_SELECT_PAYMENT_METHOD);
	}

	private void onNewPaymentClicked(View view) {
		// With no credit cards and no alternative payment methods there is nothing to choose from,
		// so the add-card screen opens straight away.
		if (POSPaymentUtils.filterPaymentMethods(posCache.getPaymentMethods(), "CreditCard").isEmpty() && !PosSessionHolder.INSTANCE.hasAlternativePaymentMethods(posCache)) {
			startActivityForResult(AddPaymentCardActivity.createIntent(this, posCache.getCurrencyCode(), Boolean.FALSE), REQ_ADD_PAYMENT_METHOD);
		} else {
			onChangePaymentMethodClicked(view);
		}
	}

	/**
	 * The account credit amount is whatever the selection has applied to the account method, or
	 * zero when nothing is applied.
	 */
	public void bindTotals() {
		BigDecimal balanceDue = getBalanceDue();
		BigDecimal subtotal = getSubtotal();
		BigDecimal tax = posCache.getCart().getTotals().getTax();
		BigDecimal discount = posCache.getCart().getTotals().getDiscount();
		PaymentMethod account = POSPaymentUtils.findAccountPayment(posCache.getPaymentMethods());
		BigDecimal prepaidAmount = posCache.getPaymentSelection().getAppliedAmount(account) != null ? posCache.getPaymentSelection().getAppliedAmount(account) : BigDecimal.ZERO;
		totalsRow.setTotals(balanceDue, subtotal, tax, discount, prepaidAmount, posCache.getCart().getTotalAppliedGiftCardBalance(), posCache.getPaymentConfiguration());

		// The info icon and totals dialog are only for contract carts that contain one-time items.
		boolean needsTotalsDialog = cartPackage != null && CartItemUtil.hasOneTimeItems(posCache.getCart(), cartPackage);
		totalsRow.setInfoIcon(needsTotalsDialog);

		// After a failed payment the failure message is kept for this one bind and the flag is
		// reset. Otherwise, when the flag check allows, the disclaimer shows only while a balance
		// is due, and PayNow or WeChat Pay adds a polling notice with the configured duration.
		if (!paymentFailed) { // no reset if payment failed
			if (CartPaymentHelper.isDisclaimerEnabled(this.featureFlagsLazy.getValue().invoke(Unit.INSTANCE))) {
				int visibility = balanceDue.compareTo(BigDecimal.ZERO) > 0 ? View.VISIBLE : View.GONE;
				buyMessageText.setVisibility(visibility);
				buySubMessageText.setVisibility(View.GONE);
				buyMessageText.setText(getString(PosSessionHolder.INSTANCE.isAlternativePaymentSelected(posCache) ? R.string.pos_checkout_alternate_disclaimer : R.string.pos_checkout_micro));
				if (posCache.getSelectedPaymentMethod() != null && (posCache.getSelectedPaymentMethod().isPayNow() || posCache.getSelectedPaymentMethod().isWeChatPAY())) {
					buySubMessageText.setVisibility(View.VISIBLE);
					buySubMessageText.setText(getString(R.string.apm_message_for_polling, FlagsUtilsClassKt.getApmPollingConfig().getPollingDuration(), getString(R.string.bma_app_name)));
					buySubMessageText.setTextColor(getResources().getColor(R.color.bma_black, null));
				}
			}
		} else {
			paymentFailed = false;
		}

		if (cartPackage != null) {
			// The totals dialog is reused after recreation, so its message is the one built from
			// the cart when it was first made.
			totalsDialog = (MessageDialog) getSupportFragmentManager().findFragmentByTag(TODAYS_TOTAL_DIALOG_TAG);
			if (totalsDialog == null) {
				totalsDialog = new MessageDialog<>().setTag(TODAYS_TOTAL_DIALOG_TAG)
					.setMessage(POSPaymentUtils.getTodaysTotalMessage(posCache.getCart()))
					.setPositiveText(android.R.string.ok);
			}

			totalsRow.getTodaysTotalLabel().setOnClickListener(this::onTotalsInfoClicked);
		}
	}

	private void onTotalsInfoClicked(View view) {
		totalsDialog.showDialog(getSupportFragmentManager());
	}

	private BigDecimal getSubtotal() {
		return posCache.getCart().getTotals().getSub();
	}

	/**
	 * The cart total after discounts, used for the balance due and for applying the last-used
	 * method.
	 */
	private BigDecimal getTotal2() {
		return posCache.getCart().getTotals().getTotal();
	}

	private void setupGiftCardUsageDialog() {
		// Confirming dismisses the dialog and applies the gift cards to the checkout.
		giftCardUsageDialog = DialogHelper2.createConfirmationDialog(getSupportFragmentManager(), GIFT_CARD_CONFIRMATION_DIALOG_TAG
				, R.string.message_gift_card_usage, new MessageDialog.ButtonClickListener() {
					@Override public void onClick(MessageDialog dialog, View view) {
						dialog.dismiss();
						payWithGiftCard();
					}
				});
	}

	/**
	 * When gift cards are disabled, both rows are hidden and nothing else is bound. When one is
	 * applied, the row shows the cart's applied gift card total; otherwise it shows the summed
	 * balance of all cached gift card methods.
	 */
	private void bindGiftCardRow() {
		boolean giftCardDisabled = posCache.getPaymentSelection().isGiftCardDisabled();
		addGiftCardText.setVisibility(giftCardDisabled ? View.GONE : View.VISIBLE);
		giftCardLayout.setVisibility(giftCardDisabled ? View.GONE : View.VISIBLE);
		if (giftCardDisabled) {
			return;
		}
		boolean usingGiftCard = !POSPaymentUtils.getGiftCardPayments(posCache.getPaymentSelection().getAppliedPayments()).isEmpty();
		Cart cart = posCache.getCart();
		BigDecimal giftCardBalance = usingGiftCard ? cart.getTotalAppliedGiftCardBalance() : POSPaymentUtils.getTotalBalance(posCache.getPaymentMethods(), "GiftCard");
		bindAppliedPaymentRow(giftCardLayout, appliedGiftCardText, appliedGiftCardAmount, R.string.gift_card_label, giftCardBalance, usingGiftCard);
		setupGiftCardUsageDialog();
		giftCardLayout.setOnClickListener(this::onGiftCardClicked);
	}

	/**
	 * Hidden whenever alternative payment methods exist. When credit is applied the row shows the
	 * applied amount; otherwise it shows the account balance, or zero when there is no account
	 * method.
	 */
	private void bindAccountCreditRow() {
		boolean hideAccountCredit = PosSessionHolder.INSTANCE.hasAlternativePaymentMethods(posCache);
		accountBalanceLayout.setVisibility(hideAccountCredit ? View.GONE : View.VISIBLE);
		if (hideAccountCredit) {
			return;
		}
		PaymentMethod account = POSPaymentUtils.findAccountPayment(posCache.getPaymentMethods());
		boolean usingPrepaid = POSPaymentUtils.findAccountPayment(posCache.getPaymentSelection().getAppliedPayments()) != null;
		BigDecimal accountBalance = account != null ? account.getBalance() : BigDecimal.ZERO;
		BigDecimal shownAmount = usingPrepaid ? posCache.getPaymentSelection().getAppliedAmount(account) : accountBalance;
		bindAppliedPaymentRow(accountBalanceLayout, accountBalanceText, accountBalanceAmount, R.string.account_credit_label, shownAmount, usingPrepaid);
		showAccountCreditDialog();
		accountBalanceLayout.setOnClickListener(this::onAccountCreditClicked);
	}

	// Shows a balance that can be applied, or the amount already applied.
	private void bindAppliedPaymentRow(View row, TextView label, TextView amountText, @StringRes int labelRes, BigDecimal amount, boolean applied) {
		// The row is hidden only when there is nothing to apply and nothing applied. For example,
		// 0 not applied hides it, and 0 applied still shows it with a check icon. The secondary
		// text is either the available balance or the applied label.
		boolean hasBalance = amount.compareTo(BigDecimal.ZERO) > 0;
		String formattedAmount = currencyFormat.format(amount);
		row.setVisibility(!hasBalance && !applied ? View.GONE : View.VISIBLE);
		String title = getString(labelRes);
		String appliedText = getString(R.string.applied);
		label.setText(DialogHelper2.formatLabel(this, title,
			!applied ? getString(R.string.balance, formattedAmount) : appliedText,
			getResources().getDimensionPixelSize(R.dimen.subtext_font_size), false, R.color.secondaryTextColor));
		int iconRes = applied ? R.drawable.check : R.drawable.add;
		int tintRes = applied ? R.color.secondaryTextColor : R.color.successAction;
		TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(label, drawableHelper.getTintedDrawable(this, iconRes, tintRes), null, null, null);
		amountText.setVisibility(applied ? View.VISIBLE : View.GONE);
		amountText.setText(getString(R.string.applied_amount_format, formattedAmount));
	}

	/**
	 * The code text comes from the promo discount item's properties under PROPERTY_PROMO_CODE.
	 * When a code is present, the applied row replaces the add link.
	 */
	public void bindPromoRow() {
		CartDiscountItem promo = POSPaymentUtils.getPromoCodeDiscount(posCache.getCart());
		String code = null;
		if (promo != null) {
			code = (String) promo.getCatalogDiscountItem().getProperties().get(PROPERTY_PROMO_CODE);
		}
		boolean hasPromoApplied = code != null;
		appliedPromoCodeLayout.setVisibility(hasPromoApplied ? View.VISIBLE : View.GONE);
		addPromoCodeText.setVisibility(hasPromoApplied ? View.GONE : View.VISIBLE);

		if (hasPromoApplied) {
			appliedPromoCodeAmount.setText(getString(R.string.applied_amount_format, currencyFormat.format(getAppliedDiscountTotal())));
			CharSequence text = DialogHelper2.formatLabel(this, code, getString(R.string.applied), 12, true, R.color.secondaryTextColor);
			appliedPromoCodeText.setText(text);
		}
	}

	/**
	 * Adds up every item-level discount whose discount id matches the promo's id. For example,
	 * items with 5 and 3 off under that promo give 8; no promo gives zero.
	 */
	private BigDecimal getAppliedDiscountTotal() {
		CartDiscountItem promo = POSPaymentUtils.getPromoCodeDiscount(posCache.getCart());
		if (promo != null) {
			BigDecimal discountApplied = BigDecimal.ZERO;

			for (CartItem item : posCache.getCart().getItems()) {
				for (CartItemDiscount itemDiscount : item.getPricing().getDiscounts()) {
					if (itemDiscount.getCartDiscountItemId().equals(promo.getId())) {
						discountApplied = discountApplied.add(itemDiscount.getAmount());
					}
				}
			}
			return discountApplied;
		}
		return BigDecimal.ZERO;
	}

	private void showPromoCodeDialog(View view) {
		promoCodeDialog.showDialog(getSupportFragmentManager());
	}

	private void setupPromoCodeDialog() {
		// Reused from the fragment manager after recreation, as the gift card dialog is. Tapping
		// the applied promo row removes the code.
		promoCodeDialog = (InputDialog) getSupportFragmentManager().findFragmentByTag(PROMO_CODE_DIALOG_TAG);
		if (promoCodeDialog == null) {
			promoCodeDialog = (InputDialog) new InputDialog()
				.setHint(R.string.promo_code_hint)
				.setTitle(R.string.promo_code_title)
				.setInputType(InputType.TYPE_CLASS_TEXT)
				.setMessage(R.string.promo_code_message)
				.setPositiveText(R.string.redeem)
				.setTag(PROMO_CODE_DIALOG_TAG);
		}
		MessageDialog.ButtonClickListener<InputDialog> listener = (inputDialog, view) -> applyPromoCode(inputDialog, view);
		promoCodeDialog.setButtonListener(listener);

		addPromoCodeText = findViewById(R.id.text_add_promo_code);
		Drawable plus_icon = drawableHelper.getTintedDrawable(this, R.drawable.add, R.color.successAction);
		TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(addPromoCodeText, plus_icon, null, null, null);
		addPromoCodeText.setOnClickListener(view -> showPromoCodeDialog(view));

		appliedPromoCodeLayout = findViewById(R.id.layout_applied_promo_code);
		appliedPromoCodeAmount = findViewById(R.id.text_applied_promo_code_amount);
		appliedPromoCodeText = findViewById(R.id.text_applied_promo_code);
		Drawable check_icon = drawableHelper.getTintedDrawable(this, R.drawable.check, R.color.successAction);
		TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(appliedPromoCodeText, check_icon, null, null, null);
		appliedPromoCodeLayout.setOnClickListener(view -> removePromoCode(view));
	}

	private boolean hasBalanceDue() {
		return getBalanceDue().compareTo(BigDecimal.ZERO) > 0;
	}

	/**
	 * Subtracts the amount POSPaymentUtils reports as applied by credit card from the cart total.
	 * For example, a total of 50 with 20 on card leaves 30 due.
	 */
	private BigDecimal getBalanceDue() {
		BigDecimal discountedTotal = getTotal2();
		BigDecimal applied = POSPaymentUtils.getAppliedTotal(posCache.getCart(), "CreditCard", true);
		return discountedTotal.subtract(applied);
	}

	/**
	 * The item name is only updated when one can be found. The contract summary shows for contract
	 * packages, with their template and autopay price.
	 */
	public void bindCartSummary() {
		String itemName = getItemName();
		String quantity = getQuantityLabel();
		if (itemName != null) {
			cartText.setText(itemName);
		}
		if (quantity != null) {
			quantityText.setVisibility(View.VISIBLE);
			quantityText.setText(quantity);
		} else {
			quantityText.setVisibility(View.GONE);
		}
		contractSummaryView.setVisibility(cartPackage != null ? View.VISIBLE : View.GONE);
		if (cartPackage != null) {
			contractSummaryView.setContractTemplate(cartPackage.getCatalogPackage().getContractTemplate(),
				cartPackage.getPricing().getAutopayPrice(), locale, posCache.getCurrencyCode());
		}
	}

	/**
	 * Contracts always count as 1. Otherwise the first cart item's quantity is used, and a label
	 * is produced only when it differs from 1, so 3 gives a label and 1 gives null.
	 */
	private String getQuantityLabel() {
		int quantity = 1;
		if (cartPackage == null && posCache.getCart() != null && posCache.getCart().getItems().length > 0) {
			quantity = posCache.getCart().getItems()[0].getQuantity();
		}
		return quantity != 1 ? getString(R.string.pos_quantity, quantity) : null;
	}

	/**
	 * Priority is contract package, catalog item, catalog package, then the first cart item when
	 * only a product id is known.
	 */
	private String getItemName() {
		String itemName = null;
		if (cartPackage != null) {
			itemName = cartPackage.getCatalogPackage().getName();
		} else if (catalogItem != null) {
			itemName = catalogItem.getName();
		} else if (catalogPackage != null) {
			itemName = catalogPackage.getName();
		} else if (productId != null) {
			if (posCache.getCart() != null && posCache.getCart().getItems().length > 0) {
				itemName = posCache.getCart().getItems()[0].getItem().getName();
			}
		}
		return itemName;
	}

	private void applyPromoCode(InputDialog input, View dialogView) {
		// The keyboard is hidden before the dialog closes. An empty code sends no request and
		// starts no metric, and the input is cleared on both paths.
		KeyboardUtils.hideKeyboard(dialogView.getContext(), dialogView);
		String code = input.getInputText();
		if (!TextUtils.isEmpty(code)) {
			if (DevelopmentFlags.PERFORMANCE_METRICS_INTRODUCTION.isEnabled()) {
				MetricsCache.INSTANCE.startMetricMeasure(System.currentTimeMillis(), MetricsName.ADD_PROMO_CODE, null);
			}
			dismissLoading();
			checkoutController.applyDiscountOrPromo(code, posCache);
		}
		input.setInputText(null);
		input.dismiss();
	}

	/**
	 * Builds or reuses the retry dialog and sets its listener without showing it; onCartError and
	 * onPaymentConfigFailed show it.
	 */
	private void showCartFailureDialog() {
		cartFailureDialog = (MessageDialog) getSupportFragmentManager().findFragmentByTag(CART_FAILURE_DIALOG_TAG);
		if (cartFailureDialog == null) {
			cartFailureDialog = new MessageDialog<>()
				.setMessage(R.string.generic_messsage_cart_error)
				.setNegativeText(android.R.string.cancel)
				.setPositiveText(R.string.try_again)
				.setDialogCancelable(true)
				.setTag(CART_FAILURE_DIALOG_TAG);
		}
		cartFailureDialog.setButtonListener((dialog, view) -> onCartFailureRetry(dialog, view));
	}

	private void onCartFailureRetry(MessageDialog dialog, View v) {
		// Retrying starts again from the payment configuration, so the cart is rebuilt or reloaded
		// afterwards.
		dialog.dismiss();
		progressHelper.showProgress();
		checkoutController.loadPaymentConfigFromGateway();
	}

	private void showCheckoutFailureDialog() {
		MessageDialog dialog = (MessageDialog) getSupportFragmentManager().findFragmentByTag(CHECKOUT_FAILURE_DIALOG_TAG);
		if (dialog == null) {
			dialog = new MessageDialog<>()
				.setPositiveText(android.R.string.ok)
				.setTitle(R.string.error_checkout_failed_title)
				.setMessage(R.string.error_checkout_failed_message)
				.setTag(CHECKOUT_FAILURE_DIALOG_TAG);
		}

		// The visibility check keeps a second failure from showing the dialog twice.
		if (!dialog.isVisible()) {
			dialog.showDialog(getSupportFragmentManager());
		}
	}

	/**
	 * Fragment tags used to find dialogs that the fragment manager restored after recreation.
	 */
	private static final String GIFT_CARD_DIALOG_TAG = "GIFT_CARD_DIALOG_TAG";
	private static final String GIFT_CARD_CONFIRMATION_DIALOG_TAG = "GIFT_CARD_CONFIRMATION_DIALOG_TAG";
	private static final String ACCOUNT_CREDIT_CONFIRMATION_DIALOG_TAG = "ACCOUNT_CREDIT_CONFIRMATION_DIALOG_TAG";
	private static final String PROMO_CODE_DIALOG_TAG = "PROMO_CODE_DIALOG_TAG";
	private static final String CART_FAILURE_DIALOG_TAG = "CART_FAILURE_DIALOG_TAG";
	private static final String TODAYS_TOTAL_DIALOG_TAG = "TODAYS_TOTAL_DIALOG_TAG";
	private static final String ADD_CARD_DIALOG_TAG = "ADD_A_CARD_DIALOG_TAG";
	private static final String CHECKOUT_FAILURE_DIALOG_TAG = "CHECKOUT_FAILURE_DIALOG_TAG";
	private static final String CARD_ADDED_DIALOG_TAG = "CARD_ADDED_DIALOG_TAG";
	private static final String ERROR_DIALOG_TAG = "ERROR_DIALOG_TAG";
	/**
	 * Key in a catalog discount item's properties that holds the entered promo code.
	 */
	private static final String PROPERTY_PROMO_CODE = "PromoCode";
	/**
	 * These keys are shared by the intent factories, onSaveInstanceState and restoreState.
	 */
	private static final String ARG_SERVICE = "ShoppingCart.ARG_SERVICE";
	private static final String ARG_PACKAGE = "ShoppingCart.ARG_PACKAGE";
	private static final String ARG_CONTRACT = "ShoppingCart.ARG_CONTRACT";
	private static final String ARG_CLASS = "ShoppingCart.ARG_CLASS";
	private static final String ARG_APPOINTMENT = "ShoppingCart.ARG_APPOINTMENT";
	private static final String ARG_PRODUCT_NAME = "ShoppingCart.ARG_PRODUCT_NAME";
	private static final String ARG_USER_FIRST_NAME = "ShoppingCart.ARG_USER_FIRST_NAME";
	private static final String ARG_ENROLLMENT = "ShoppingCart.ARG_ENROLLMENT";
	private static final String ARG_PRODUCT_ID = "ShoppingCart.ARG_PRODUCT_ID";
	private static final String ARG_REGION = "ShoppingCart.ARG_REGION";
	/**
	 * Request codes that onActivityResult uses to tell the selection and add-card results apart.
	 */
	private static final int REQ_SELECT_PAYMENT_METHOD = 0;
	private static final int REQ_ADD_PAYMENT_METHOD = 444;

	/**
	 * Each Stripe configuration the view model publishes is handled while this activity is at
	 * least started.
	 */
	private void observeStripeConfiguration() {
		(checkoutViewModel.getValue()).getStripeConfigs().observe(this, this::handleStripeConfiguration);
	}

	/**
	 * Hides progress and stops the third-party payment metric that startCheckout began. It then
	 * hands the secret to PaymentSheet, Google Pay or the payment web view, depending on the
	 * configuration subtype; other subtypes are ignored.
	 */
	private void handleStripeConfiguration(StripeConfiguration stripeConfig) {
		progressHelper.hideProgress();
		if (DevelopmentFlags.PERFORMANCE_METRICS_INTRODUCTION.isEnabled()) {
			MetricsCache.INSTANCE.stopMetric(System.currentTimeMillis(), MetricsName.CHECKOUT_APM);
		}
		if (stripeConfig instanceof StripeConfiguration.StripeGatewayConfiguration) {
			paymentSheet.presentWithPaymentIntent(((StripeConfiguration.StripeGatewayConfiguration) stripeConfig).getStripeGatewayClientSecret(),
				((StripeConfiguration.StripeGatewayConfiguration) stripeConfig).getStripeConfiguration());
		} else if (stripeConfig instanceof StripeConfiguration.GooglePayConfiguration) {
			googlePayLauncher.presentForPaymentIntent(
					((StripeConfiguration.GooglePayConfiguration) stripeConfig).getGooglePayClientSecret()
			);
		} else if (stripeConfig instanceof StripeConfiguration.WebPayConfiguration) {
			launchWebPayment(((StripeConfiguration.WebPayConfiguration) stripeConfig).getClientSecret(),
				((StripeConfiguration.WebPayConfiguration) stripeConfig).getPublishableKey(),
				((StripeConfiguration.WebPayConfiguration) stripeConfig).getPaymentIntentId());
		}
	}

	/**
	 * Mirrors onGooglePayResult: only completion starts checkout, and every outcome is tracked
	 * with the selected payment type.
	 */
	private void onPaymentSheetResult(PaymentSheetResult paymentSheetResult) {
		returningFromThirdParty = true;
		String status;

		if (paymentSheetResult instanceof PaymentSheetResult.Completed) {
			dismissLoading();
			startCheckout(true);
			status = "completed";
		} else if (paymentSheetResult instanceof PaymentSheetResult.Canceled) {
			status = "canceled";
		} else {
			status = "failed";
		}
		String customRegion = region == null ? "" : region;
		AnalyticsEventsKt.trackFeatureActionChecked(
			"Select third party payment method",
			customRegion,
			"cart-checkout",
			"select",
			status,
			EntryMapKt.toEntryMap(AnalyticsKeys.BreadcrumbType.INSTANCE,
			PaymentMethodUIData.Companion.getPaymentMethodUIData(posCache.getSelectedPaymentType()).getBreadcrumbScreenName(),
			PropertyKeys.INSTANCE.getIsContractPurchase(),
			POSPaymentUtils.isContractPurchase(posCache.getCart()),
			PropertyKeys.INSTANCE.getPaymentMethods(),
			posCache.getSelectedPaymentType()));
	}

	private void launchWebPayment(String redirectUrl, String publishableKey, String paymentIntentId) {
		// paymentInProgress is set before launch so onResume shows the payment loading message
		// instead of reloading the cart. The selected method's name and the contract flag go to
		// the web view.
		paymentInProgress = true;
		Intent intent = StripeWebViewActivity.Companion.createIntent(POSCheckoutActivity.this, new StripeWebViewArgs(redirectUrl, publishableKey, paymentIntentId, posCache.getSelectedPaymentMethod().getName(), POSPaymentUtils.isContractPurchase(posCache.getCart())));
		webPaymentLauncher.launch(intent);
	}

	/**
	 * The same return URI is passed in both places that request checkout from the presenter,
	 * startCheckout and onResume, so the SCA flow can come back to this screen.
	 */
	private String getScaReturnUri() {
		return new Uri.Builder().scheme("bma18513")
			.authority("lorrenor.bma")
			.appendPath("checkout")
			.appendPath("sca")
			.build()
			.toString();
	}

	private void setupToolbar() {
		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.checkout_title);
		// Closing finishes without setting a result, like the home menu item.
		ToolbarKt.setupNavigation(toolbar, this::onCloseClicked);
	}

	private void onCloseClicked(View view) {
		finish();
	}

	/**
	 * The user header is bound to UserViewModel; its selection event opens UserSelectionActivity.
	 * The no-op observer keeps the first-name LiveData observed while the activity lives, and
	 * returnCartResult reads its value directly.
	 */
	private void setupUserView() {
		CheckoutUserBinding binding =
			CheckoutUserBinding.bind(findViewById(R.id.checkout_user));
		binding.setLifecycleOwner(this);
		binding.setShowSelection(Boolean.TRUE);
		binding.setViewModel(userViewModel.getValue());
		userViewModel.getValue().getOpenUserSelection().observe(this, this::openUserSelection);
		userViewModel.getValue().getUserFirstName().observe(this, POSCheckoutActivity::ignoreMessage);
	}

	/**
	 * The Boolean from the event is not used. Choosing another member brings the user back through
	 * onResume, where resumeCheckout drops a non-contract cart built for someone else.
	 */
	private void openUserSelection(Boolean selfPurchase) {
		Intent i = new Intent(this, UserSelectionActivity.class);
		i.putExtra("title_res_id", R.string.who_are_you_buying_for);
		i.putExtra("region", "retail");
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_end, R.anim.slide_out_start);
	}

	/** The member the purchase is for: the family member chosen, else the signed-in member. */
	private String selectedUserId() {
		// A null id from the use case gives null, which resumeCheckout compares with
		// Objects.equals.
		IdentityUserId id = selectedUserIdUseCase.invoke();
		return id == null ? null : id.getValue();
	}

	private static void ignoreMessage(String message) {
		// no-op
	}

	/**
	 * The header shows a class first, then an appointment, then a schedule, whichever is set.
	 */
	private void bindItemHeader() {
		bookAndBookHeaderPlaceholder.setVisibility(hasCartItems() ? View.VISIBLE : View.GONE);
		bookAndBookHeaderPlaceholder.inflate();
		if (classTypeObject != null) {
			bookAndBookHeaderPlaceholder.initWithClass(classTypeObject);
		} else if (appointment != null) {
			bookAndBookHeaderPlaceholder.initWithAppointment(appointment);
		} else if (classSchedule != null) {
			bookAndBookHeaderPlaceholder.initWithEnrollment(classSchedule);
		}
	}

	/**
	 * True when the screen was opened for a booking, which controls the header and the pending
	 * return action.
	 */
	private boolean hasCartItems() {
		return classTypeObject != null || appointment != null || classSchedule != null;
	}

	private void showPaymentError() {
		// The message comes from the current payment selection; a dialog already restored under
		// the tag is shown as it is.
		String cerror = POSPaymentUtils.getPaymentErrorMessage(this, posCache.getPaymentSelection());
		errorDialog = (MessageDialog) getSupportFragmentManager().findFragmentByTag(ERROR_DIALOG_TAG);
		if (errorDialog == null) {
			errorDialog = new MessageDialog<>()
				.setMessageText(cerror)
				.setPositiveText(android.R.string.ok)
				.setTag(ERROR_DIALOG_TAG);
		}
		errorDialog.showDialog(getSupportFragmentManager());
	}

	private void payWithPrepaidCredit() {
		// Account credit is applied to the selection, then the cart is checked out directly.
		POSPaymentUtils.applyAccountCredit(posCache.getPaymentMethods(), posCache.getPaymentSelection());
		checkoutWithCart();
	}

	private void showAccountCreditDialog() {
		// Builds the confirmation dialog; confirming dismisses it and pays with account credit.
		accountCreditDialog =
			DialogHelper2.createConfirmationDialog(getSupportFragmentManager(), ACCOUNT_CREDIT_CONFIRMATION_DIALOG_TAG,
				R.string.message_account_credit_usage,
				new MessageDialog.ButtonClickListener() {
					@Override public void onClick(MessageDialog dialog, View view) {
						dialog.dismiss();
						payWithPrepaidCredit();
					}
				});
	}

	private void setupCartErrorDialog() {
		showCartFailureDialog();
	}

	private void payWithGiftCard() {
		// All cached gift cards are applied to the selection, then the cart is checked out
		// directly.
		POSPaymentUtils.applyGiftCards(posCache.getPaymentMethods(), posCache.getPaymentSelection());
		checkoutWithCart();
	}

	private void onAccountCreditClicked(View v) {
		// With credit already applied, checkout happens straight away; otherwise the user must
		// confirm first.
		boolean usingPrepaid = POSPaymentUtils.findAccountPayment(posCache.getPaymentSelection().getAppliedPayments()) != null;
		POSPaymentUtils.findAccountPayment(posCache.getPaymentMethods());
		if (usingPrepaid) {
			payWithPrepaidCredit();
		} else {
			showAccountCreditDialog();
			accountCreditDialog.showDialog(getSupportFragmentManager());
		}
	}

	private void onGiftCardClicked(View v) {
		// Pays without asking when a gift card is already applied or the gift card balance exceeds
		// the amount due. For example, a balance of 40 against 30 due pays at once; 20 against 30
		// asks for confirmation.
		boolean usingGiftCard = !POSPaymentUtils.getGiftCardPayments(posCache.getPaymentSelection().getAppliedPayments()).isEmpty();
		BigDecimal giftCardBalance = POSPaymentUtils.getTotalBalance(posCache.getPaymentMethods(), "GiftCard");
		if (usingGiftCard || giftCardBalance.compareTo(getBalanceDue()) > 0) {
			payWithGiftCard();
		} else {
			setupGiftCardUsageDialog();
			giftCardUsageDialog.showDialog(getSupportFragmentManager());
		}
	}

	private Unit onPaymentResult(Boolean isAuthenticated) {
		// An authenticated result reloads the cart; otherwise progress is hidden and the generic
		// toast is shown.
		if (isAuthenticated) {
			onCartRefreshed();
		} else {
			progressHelper.hideProgress();
			Toast.makeText(POSCheckoutActivity.this, R.string.generic_error_message, Toast.LENGTH_SHORT).show();
		}
		return Unit.INSTANCE;
	}

	private Unit submitCheckout() {
		// Returns Unit so it can serve as the Kotlin callback of the custom alert.
		progressHelper.showProgress();
		checkoutViewModel.getValue().applyPromotionCodes(posCache.getCart(), this.selectedUserIdUseCase.invoke().getValue(), this::onPaymentResult);
		return Unit.INSTANCE;
	}

	protected void onPayClicked() {
		startCheckout(false);
	}

	// Checkout states: 0 ready to check out, 1 payment error, 4 and 6 a card is needed, 7 third-party payment.
	protected void startCheckout(boolean skipValidation) {
		// With skipValidation the cart's state is not checked and state 0 is used, which
		// third-party result handlers rely on after payment. The start is tracked as a third-party
		// selection for state 7 and as a cart event otherwise.
		int checkoutState = skipValidation ? 0 : POSPaymentUtils.getCheckoutState(posCache.getCart());
		if (checkoutState != 7) {
			trackCartEvent("started", null);
		} else {
			String customRegion = region == null ? "" : region;
			AnalyticsEventsKt.trackFeatureActionChecked(
				"Select third party payment method",
				customRegion,
				"cart-checkout",
				"select",
				"started",
				EntryMapKt.toEntryMap(AnalyticsKeys.BreadcrumbType.INSTANCE,
				PaymentMethodUIData.Companion.getPaymentMethodUIData(posCache.getSelectedPaymentType()).getBreadcrumbScreenName(),
				PropertyKeys.INSTANCE.getIsContractPurchase(),
				POSPaymentUtils.isContractPurchase(posCache.getCart()),
				PropertyKeys.INSTANCE.getPaymentMethods(),
				posCache.getSelectedPaymentType()));
		}
		// Ready carts request checkout from the presenter with the SCA return URI. The result
		// arrives in onCheckoutComplete, onAuthRedirect or onCheckoutError.
		if (checkoutState == 0) {
			dismissLoading();
			if (DevelopmentFlags.PERFORMANCE_METRICS_INTRODUCTION.isEnabled()) {
				checkoutController.logCheckoutStart(appointment != null, classSchedule != null);
			}
			if (hasCartItems()) {
				pendingAction = () -> returnCartResult();
			}
			checkoutController.requestCheckoutForLocation(getScaReturnUri());
		} else if (checkoutState == 1) {
			showPaymentError();
		} else if (checkoutState == 4 || checkoutState == 6) {
			setupAddCardDialog();
			addCardDialog.showDialog(getSupportFragmentManager());
		} else if (checkoutState == 7) {
			// The metric started here is stopped in handleStripeConfiguration. The view model
			// starts the third-party payment, and its configuration arrives through the Stripe
			// configuration observer. Any other state only tracks the start.
			if (DevelopmentFlags.PERFORMANCE_METRICS_INTRODUCTION.isEnabled()) {
				MetricsCache.INSTANCE.startMetricMeasure(System.currentTimeMillis(), MetricsName.CHECKOUT_APM, null);
			}
			dismissLoading();
			checkoutViewModel.getValue().startThirdPartyPayment(this, this.selectedUserIdUseCase.invoke().getValue(),
				posCache.getSelectedPaymentType(), posCache.getCart(), userViewModel.getValue());
		}
	}
}
