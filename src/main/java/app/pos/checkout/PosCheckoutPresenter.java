/*
 * Drives a point-of-sale checkout: it loads the pricing catalog for an appointment, class or
 * enrollment, edits the cart, takes payment and then follows the cart until checkout ends. Catalog
 * loading is a two-step lookup. It gets a catalog feed reference first, then fetches that feed's
 * first 50 entries inside a RequestChain, then sorts and filters them into catalogItems, which
 * grows until clearCatalogItems or resetCheckoutState empties it. Results and errors go to
 * optional listener fields, and each callback checks its listener for null. After a consumer
 * checkout succeeds, the presenter polls the cart state every 500 ms and maps each state to a
 * CheckoutListener call. detach nulls the catalog, class-schedule, payment-config, payment-method
 * and cart listeners.
 */
package app.pos.checkout;

import android.os.Handler;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.weldaza.fma.Application;
import com.weldaza.fma.core.data.remote.model.Gym;
import com.weldaza.fma.core.data.remote.model.GymSettings;
import com.weldaza.fma.core.data.remote.model.ServiceCategory;
import com.weldaza.fma.core.feature.analytics.metrics.AdditionalValuesKeys;
import com.weldaza.fma.core.feature.analytics.metrics.MetricsName;
import com.weldaza.fma.core.flags.DevelopmentFlags;
import com.weldaza.fma.feature.book.presentation.viewmodel.POSViewModel;
import com.weldaza.fma.feature.checkout.CartServiceType;
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetCurrentUserId;
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId;
import com.weldaza.fma.model.Appointment;
import com.weldaza.fma.model.ClassSchedule;
import com.weldaza.fma.model.GetClientsResponse;
import com.weldaza.fma.model.enums.CatalogFeedItemPackageSortOrder;
import com.weldaza.fma.util.ItemRequestBatch;
import com.weldaza.fma.util.POSCache;
import com.weldaza.fma.util.StringChecks;
import com.weldaza.gethotyoga.R;
import com.mindbodyonline.android.api.sales.model.HttpResponseMessage;
import com.mindbodyonline.android.api.sales.model.enums.CServiceCategoryType;
import com.mindbodyonline.android.api.sales.model.payments.BillingInfoItem;
import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem;
import com.mindbodyonline.android.api.sales.model.payments.PaymentConfiguration;
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod;
import com.mindbodyonline.android.api.sales.model.payments.PaymentProcessingFailure;
import com.mindbodyonline.android.api.sales.model.pos.AddPackageToCartRequest;
import com.mindbodyonline.android.api.sales.model.pos.ConsumerCheckoutRequest;
import com.mindbodyonline.android.api.sales.model.pos.ODataFilters;
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart;
import com.mindbodyonline.android.api.sales.model.pos.cart.CartAbandonReason;
import com.mindbodyonline.android.api.sales.model.pos.cart.CartDiscountItem;
import com.mindbodyonline.android.api.sales.model.pos.catalog.AppointmentSearchDefinition;
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogFeedResponse;
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem;
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer;
import com.mindbodyonline.android.api.sales.model.pos.odata.FilterGrouping;
import com.mindbodyonline.android.api.sales.model.pos.odata.FilterPair;
import com.mindbodyonline.android.api.sales.model.pos.packages.CartPackage;
import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogFeedReference;
import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogPackage;
import com.mindbodyonline.connect.utils.POSPaymentUtils;
import com.mindbodyonline.domain.ClassTypeObject;
import com.mindbodyonline.domain.Enrollment;
import com.mindbodyonline.domain.EnrollmentSchedule;
import com.mindbodyonline.domain.EnrollmentScheduleKt;
import com.mindbodyonline.domain.ProgramType;
import com.mindbodyonline.domain.WorldRegionCountry;
import com.mindbodyonline.domain.pos.util.CartItemUtil;

import java.math.BigDecimal;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import payment.PosSessionHolder;
import payment.CartPaymentHelper;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import org.koin.java.KoinJavaComponent;

import api.CartApi;
import app.requests.RequestChain;
import app.network.CancellableRequest;
import app.clients.CartFetchRequest;
import app.metrics.MetricValue;
import app.metrics.MetricsCache;
import app.analytics.AnalyticsEventsKt;
import app.mapping.SortOrderMapperKt;
import credentials.CredentialsManager;
import app.data.WorldRegionRepository;
import app.data.PaymentConfigRepository;
import logging.Timber;

public class PosCheckoutPresenter extends BasePresenter {
    /**
     * Resolved through Koin on the first getValue and shared by every instance, including the
     * static fetchCatalogFeedPage. Every request here takes the client id from this.
     */
    private static final Lazy<GetCurrentUserId> getCurrentUserId = KoinJavaComponent.inject(GetCurrentUserId.class);

    /**
     * Replaced by a one-element array holding a fresh pricing category on each prepare call, and
     * nulled by resetCheckoutState.
     */
    private ServiceCategory[] serviceCategories;

    /**
     * Expiry of the cached feed page. fetchCatalogFeed pages onward only while this is after the
     * current time.
     */
    private Calendar expirationDate;

    /**
     * Feed id kept from the last loaded page and reused as the paging key for the next page. It
     * keeps its old value when a response has none.
     */
    private String catalogFeedId;

    /**
     * Last page from loadCatalogFeed. Its skip plus 50 gives the offset of the next page.
     */
    private CatalogFeedResponse catalogFeedResponse;

    /**
     * Accumulates across loads. The prepare methods start network work only while it is empty, and
     * populateCatalogItems appends to it rather than replacing it.
     */
    private ArrayList<CatalogItemOrPackageContainer> catalogItems = new ArrayList<>();

    private PosCheckoutPresenter.CatalogListener catalogListener;

    private PosCheckoutPresenter.ClassScheduleListener classScheduleListener;

    private PosCheckoutPresenter.PaymentConfigListener paymentConfigListener;

    private PosCheckoutPresenter.PaymentMethodListener paymentMethodListener;

    /**
     * Gate checked by refreshCart. A true value makes a refresh a no-op. In this class it is only
     * ever assigned false, in onCheckoutSuccess.
     */
    private boolean isRequestPending;

    private CartListener cartListener;

    private CheckoutListener checkoutListener;

    /**
     * Client lookup started by refreshCartSession. A new lookup cancels the previous one, and both
     * completion paths reset this to null.
     */
    private CartFetchRequest activeRequest;

    /**
     * Set only by the one-argument constructor. While it is null, addItemsToCart adds a plain item
     * request instead of session items, and loadClassSchedule does nothing.
     */
    private POSViewModel posViewModel;

    public PosCheckoutPresenter() {
    }

    public PosCheckoutPresenter(POSViewModel posViewModel) {
        this.posViewModel = posViewModel;
    }

    /**
     * Returns true when catalogItems already holds entries, so the caller can use them at once.
     * Returns false after starting the asynchronous lookup, whose result arrives through
     * CatalogListener.onCatalogItems. The pricing category is replaced in both cases.
     */
    public boolean prepareAppointmentCheckout(com.weldaza.fma.model.Appointment appointment) {
        final ServiceCategory category = createPricingCategory();
        serviceCategories = new ServiceCategory[]{category};
        if (catalogItems.size() == 0) {
            final Response.ErrorListener fail = this::onAppointmentError;
            final int currentSiteId = StringChecks.toInt(Application.getInstance().getCredentialsManager().getSiteInfo().getSiteId());
            // Step one asks for a feed reference matching the appointment. Step two,
            // startCatalogLookup, fetches that feed. A failure at either step reaches
            // onAppointmentError through the same fail listener.
            CartApi.getAppointmentFeedReference(currentSiteId,
                    null,
                    buildAppointmentSearch(appointment),
                    (reference) -> startCatalogLookup(currentSiteId, category, fail, reference),
                    fail);
            return false;
        }
        return true;
    }

    private void onAppointmentError(VolleyError error) {
        if (getCatalogListener() != null) {
            getCatalogListener().onError(error);
        }
    }

    /**
     * Stamps the reference's feed id and expiry onto the page before it is converted. The 30 is
     * passed through unchanged. A null response skips the stamping but is still handed to
     * CartItemUtil. Appointment lists are never contract-filtered here.
     */
    private void onCatalogReferenceLoaded(final CatalogFeedReference reference,
                                          final ServiceCategory category,
                                          final CatalogFeedResponse response) {
        if (response != null) {
            response.setCatalogFeedId(reference.getCatalogFeedId());
            response.setExpirationTime(reference.getExpiresIn(), 30);
        }
        populateCatalogItems(CartItemUtil.getListFromCatalogFeedResponse(response), category, false);
    }

    /**
     * Runs as the single step of the RequestChain built in startCatalogLookup. It fetches the
     * first page of the referenced feed and routes it to onCatalogReferenceLoaded.
     */
    private void fetchCatalogFeedReference(final RequestChain requests,
                                           final int currentSiteId,
                                           final CatalogFeedReference reference,
                                           final ServiceCategory category,
                                           final Response.ErrorListener fail) {
        fetchCatalogFeedPage(requests,
                currentSiteId,
                reference.getCatalogFeedId(),
                (catalogFeedResponse) ->
                        onCatalogReferenceLoaded(reference, category, catalogFeedResponse),
                fail);
    }

    /**
     * Passes a null count, which is forwarded unchanged to getCatalogFeedReference.
     */
    public boolean prepareCheckout(ClassTypeObject classType) {
        return prepareCheckoutForCount(classType, null);
    }

    /**
     * An Enrollment instance selects the Enrollment category type, and any other ClassTypeObject
     * selects Class. The type is carried through to onEnrollmentFeedLoaded, where it decides
     * contract filtering. Returns true or false on the same terms as prepareAppointmentCheckout.
     */
    public boolean prepareCheckoutForCount(ClassTypeObject classType, Integer classCount) {
        final CServiceCategoryType type;
        if (classType instanceof Enrollment) {
            type = CServiceCategoryType.Enrollment;
        } else {
            type = CServiceCategoryType.Class;
        }
        final ServiceCategory category = createPricingCategory();
        serviceCategories = new ServiceCategory[]{category};
        if (catalogItems.size() == 0) {
            final Response.ErrorListener fail = this::onPackageError;
            final int currentSiteId = StringChecks.toInt(Application.getInstance().getCredentialsManager().getSiteInfo().getSiteId());
            final String clientId = getCurrentUserId.getValue().getUserId();
            CartApi.getCatalogFeedReference(currentSiteId,
                    clientId,
                    classType.getId(),
                    classCount,
                    type,
                    (reference) -> startEnrollmentLookup(currentSiteId, category, type, fail, reference),
                    fail);
            return false;
        }
        return true;
    }

    private void onPackageError(VolleyError fail) {
        if (getCatalogListener() != null) {
            getCatalogListener().onError(fail);
        }
    }


    /**
     * For the Enrollment type, filterNonContracts is true. For Class, it is false.
     */
    private void onEnrollmentFeedLoaded(CatalogFeedReference reference, ServiceCategory category, CServiceCategoryType type, CatalogFeedResponse response) {
        if (response != null) {
            response.setCatalogFeedId(reference.getCatalogFeedId());
            response.setExpirationTime(reference.getExpiresIn(), 30);
        }
        populateCatalogItems(CartItemUtil.getListFromCatalogFeedResponse(response), category, type == CServiceCategoryType.Enrollment);
    }

    private void fetchEnrollmentFeedReference(final RequestChain requests,
                                              final int currentSiteId,
                                              final CatalogFeedReference reference,
                                              final ServiceCategory category,
                                              final CServiceCategoryType type,
                                              final Response.ErrorListener fail) {
        // Same page fetch as the appointment path, except that the category type travels along to
        // onEnrollmentFeedLoaded.
        fetchCatalogFeedPage(requests, currentSiteId, reference.getCatalogFeedId(), (catalogFeedResponse) -> onEnrollmentFeedLoaded(reference, category, type, catalogFeedResponse), fail);
    }

    /**
     * Always requests offset 0 with a page size of 50, so the prepare paths see at most the first
     * 50 entries. The success listener is wrapped so that a pending response goes through
     * handleCatalogResponse first.
     */
    private static CancellableRequest<CatalogFeedResponse> fetchCatalogFeedPage(final RequestChain requests,
                                                                                final int currentSiteId,
                                                                                final String catalogFeedId,
                                                                                final Response.Listener<CatalogFeedResponse> success,
                                                                                final Response.ErrorListener fail) {
        String userId = getCurrentUserId.getValue().getUserId();
        return CartApi.getCatalogFeed(currentSiteId,
                userId,
                catalogFeedId,
                0,
                50,
                (catalogFeedResponse) -> handleCatalogResponse(requests, success, catalogFeedResponse),
                fail);
    }

    /**
     * When the server marks the page as still pending, the chain is cancelled and the success
     * listener is not called. This path then invokes neither success nor fail.
     */
    private static void handleCatalogResponse(RequestChain requests, Response.Listener<CatalogFeedResponse> success, CatalogFeedResponse catalogFeedResponse) {
        if (catalogFeedResponse.requestPending()) {
            requests.cancel();
        } else {
            success.onResponse(catalogFeedResponse);
        }
    }

    /**
     * A new chain is built per reference. The lambda captures the chain so that
     * handleCatalogResponse can cancel that same chain. add must come before start.
     */
    private void startEnrollmentLookup(final int currentSiteId,
                                       final ServiceCategory category,
                                       final CServiceCategoryType type,
                                       final Response.ErrorListener fail,
                                       final CatalogFeedReference reference) {
        final RequestChain requests = new RequestChain();
        requests.add(() ->
                fetchEnrollmentFeedReference(requests, currentSiteId, reference, category, type, fail));
        requests.start();
    }

    private void startCatalogLookup(final int currentSiteId,
                                    final ServiceCategory category,
                                    final Response.ErrorListener fail,
                                    final CatalogFeedReference reference) {
        final RequestChain requests = new RequestChain();
        requests.add(() ->
                fetchCatalogFeedReference(requests, currentSiteId, reference, category, fail));
        requests.start();
    }

    /**
     * Start and session type are always set, so the appointment must have a start time and a
     * session type. End, staff and location are optional. Times use ISO local date-time, with no
     * zone or offset. The staff id is narrowed from long to int.
     */
    private AppointmentSearchDefinition buildAppointmentSearch(Appointment appointment) {
        AppointmentSearchDefinition search = new AppointmentSearchDefinition();
        search.setStart(appointment.getLocalStartDateTime().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        if (appointment.getLocalEndDateTime() != null) {
            search.setEnd(appointment.getLocalEndDateTime().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        }
        if (appointment.getStaff() != null) {
            search.setStaffId((int) appointment.getStaff().getId());
        }
        if (appointment.getLocation() != null) {
            search.setLocationId(appointment.getLocation().getId());
        }
        search.setSessionTypeId(appointment.getSessionType().getId());
        return search;
    }

    /**
     * Sorts the incoming list in place. The gym's configured order is used, or ascending price
     * when there are no gym settings, and DEALS_FIRST's comparator is built around that order.
     */
    private void populateCatalogItems(List<CatalogItemOrPackageContainer> items,
                                      final ServiceCategory category,
                                      boolean filterNonContracts) {
        final GymSettings gymSettings = Application.getInstance().getCredentialsManager().getGymSettings();
        final CatalogFeedItemPackageSortOrder sortOrder = gymSettings == null ?
                CatalogFeedItemPackageSortOrder.PRICE_ASC : SortOrderMapperKt.toDomainSortOrder(gymSettings);
        Collections.sort(items,
                CatalogFeedItemPackageSortOrder.DEALS_FIRST.getComparator(sortOrder.getComparator()));
        // Trace of the skip test for the kept cases: entries without a package are always kept. A
        // package is kept only when it is a contract and filterNonContracts is false. Every
        // non-contract package is skipped.
        for (CatalogItemOrPackageContainer item : items) {
            if (item.getPackage() != null &&
                    (filterNonContracts && item.getPackage().isContract() || !item.getPackage().isContract())) {
                continue;
            }
            catalogItems.add(item);
        }
        // The listener receives the whole accumulated list, so it includes items from earlier
        // loads that were not cleared.
        if (getCatalogListener() != null) {
            getCatalogListener().onCatalogItems(category, catalogItems);
        }
    }

    public void clearCatalogItems() {
        catalogItems.clear();
    }

    /**
     * Clears the paging cache and the category together with the items. A later loadCatalogFeed
     * then starts from offset 0 with its filters, and a later prepare call fetches again.
     */
    public void resetCheckoutState() {
        serviceCategories = null;
        catalogFeedResponse = null;
        expirationDate = null;
        catalogFeedId = null;
        clearCatalogItems();
    }

    public void setCartListener(CartListener listener) {
        this.cartListener = listener;
    }

    public void setCheckoutListener(CheckoutListener listener) {
        this.checkoutListener = listener;
    }

    public void setClassScheduleListener(ClassScheduleListener classScheduleListener) {
        this.classScheduleListener = classScheduleListener;
    }

    public void setPaymentConfigListener(PosCheckoutPresenter.PaymentConfigListener listener) {
        this.paymentConfigListener = listener;
    }

    public void setPaymentMethodListener(PaymentMethodListener paymentMethodListener) {
        this.paymentMethodListener = paymentMethodListener;
    }

    public void setCatalogListener(PosCheckoutPresenter.CatalogListener listener) {
        this.catalogListener = listener;
    }

    public PosCheckoutPresenter.CatalogListener getCatalogListener() {
        return this.catalogListener;
    }

    /**
     * Abandons the current cart before adding anything. Items are added only in the abandon
     * success callback, and an abandon failure goes to onAddToCartError with nothing added.
     * Integer.parseInt throws NumberFormatException if the stored site id is not numeric.
     */
    public void checkoutItem(final CatalogItem item,
                             Long packageId,
                             CatalogPackage catalogPackage,
                             ClassSchedule classSchedule,
                             final ItemRequestBatch.Callback allDone) {
        final int currentSiteId = Integer.parseInt(Application.getInstance().getCredentialsManager()
                .getSiteInfo().getSiteId());
        final String clientId = getCurrentUserId.getValue().getUserId();
        CartApi.abandonCart(currentSiteId,
                new CartAbandonReason(),
                (response) -> addItemsToCart(allDone, item, classSchedule, currentSiteId, clientId, packageId, catalogPackage, response),
                this::onAddToCartError,
                clientId);
    }

    /**
     * All requests join one ItemRequestBatch, so allDone is tied to that batch. The item, the
     * package id and the catalog package are each optional and independent. Any combination,
     * including none, may be added.
     */
    private void addItemsToCart(ItemRequestBatch.Callback allDone,
                                CatalogItem item,
                                ClassSchedule classSchedule,
                                int currentSiteId,
                                String clientId,
                                Long packageId,
                                CatalogPackage catalogPackage,
                                HttpResponseMessage response) {
        final ItemRequestBatch requests = new ItemRequestBatch(allDone);
        if (item != null) {
            // With a view model and a schedule, the item request is deferred until the schedule
            // loads. A schedule error only reaches ignoreMessage, so the item is then never added.
            if (posViewModel != null && classSchedule != null) {
                posViewModel.loadEnrollmentSchedule(classSchedule, (scheduleItems) ->
                        addSessionItemsToCart(item, requests, currentSiteId, clientId, scheduleItems), PosCheckoutPresenter::ignoreMessage);
            } else {
                requests.add(CartApi.buildItemRequest(currentSiteId, clientId, item,
                        requests.getSuccessListener(), requests.getErrorListener()));
            }
        }
        if (packageId != null) {
            requests.add(CartApi.buildPackageRequest(currentSiteId, clientId,
                    packageId.intValue(), requests.getSuccessListener(), requests.getErrorListener()));
        }
        if (catalogPackage != null) {
            AddPackageToCartRequest addPackageToCartRequest = new AddPackageToCartRequest();
            addPackageToCartRequest.setCatalogPackage(catalogPackage);
            requests.add(CartApi.buildAddPackageRequest(currentSiteId, clientId,
                    addPackageToCartRequest, requests.getSuccessListener(), requests.getErrorListener()));
        }
    }

    /**
     * Error callback for loadEnrollmentSchedule in addItemsToCart. The message is dropped, and
     * Unit satisfies the Kotlin function type.
     */
    private static Unit ignoreMessage(String ignore) {
        return Unit.INSTANCE;
    }

    /**
     * Quantity is the number of active schedule entries divided by the item's session count,
     * rounded up. For example, 10 active sessions with 4 per item gives ceil(2.5) = 3.
     * Integer.parseInt requires a numeric item id.
     */
    private Unit addSessionItemsToCart(CatalogItem item, ItemRequestBatch requests, int currentSiteId, String clientId, List<EnrollmentSchedule> scheduleItems) {
        int count = divideRoundUp(EnrollmentScheduleKt.getActiveCount(scheduleItems), item.getSessionCount());
        requests.add(CartApi.buildSessionItemRequest(currentSiteId, clientId, Integer.parseInt(item.getId()), count,
                requests.getSuccessListener(), requests.getErrorListener()));
        return Unit.INSTANCE;
    }

    /**
     * The double division avoids integer truncation: 7 and 3 give 2.33, which rounds up to 3. A
     * divisor of 0 yields Infinity, which casts to Integer.MAX_VALUE, or NaN when the dividend is
     * also 0, which casts to 0.
     */
    private int divideRoundUp(int divideBy, int divisor) {
        return (int) Math.ceil((double) divideBy / divisor);
    }

    private void onAddToCartError(VolleyError volleyError) {
        if (cartListener != null) {
            cartListener.onCartError(volleyError);
        }
    }

    /**
     * Success only triggers onCartRefreshed, and the returned package is not passed on.
     */
    public void addPackageToCart(CartPackage pack, String client) {
        CartApi.addPackageToCart(Integer.parseInt(Application.getInstance().getCredentialsManager().getSiteInfo().getSiteId()), pack, client,
                this::onPackageAdded, this::onPackageAddError);
    }

    private void onPackageAdded(CartPackage packageCart) {
        if (cartListener != null) {
            cartListener.onCartRefreshed();
        }
    }

    private void onPackageAddError(VolleyError error) {
        if (cartListener != null) {
            cartListener.onCartError(error);
        }
    }

    /**
     * Chooses one of three payment paths. A cart package is re-added first, and payment then runs
     * with PackageCheckoutCallback. Otherwise an alternate payment method is sent to
     * PosSessionHolder. Otherwise all payments go through POSPaymentUtils with
     * CheckoutPaymentCallback.
     */
    public void checkoutWithPayments(final Cart cart, final Map<PaymentMethod, BigDecimal> payments) {
        final int currentSiteId = Integer.parseInt(Application.getInstance().getCredentialsManager().getSiteInfo().getSiteId());
        final CartPackage packageCart = POSPaymentUtils.getCartPackage(cart);
        final String clientId = getCurrentUserId.getValue().getUserId();

        if (packageCart != null) {
            CartApi.addPackageToCart(currentSiteId, packageCart, clientId,
                    (finalPackage) -> processPaymentForCart(cart, payments, currentSiteId, finalPackage),
                    this::onPaymentError);
        } else {
            // Picks the first alternate method in the key set's iteration order, which depends on
            // the map implementation the caller passes.
            PaymentMethod alternatePaymentMethod = CollectionsKt.firstOrNull(payments.keySet(), PaymentMethod::isAlternatePayment);

            if (alternatePaymentMethod != null) {
                PosSessionHolder.INSTANCE.processAlternatePayment(cart, alternatePaymentMethod, currentSiteId, new CheckoutPaymentCallback(this));
            } else {
                POSPaymentUtils.processPayments(cart, payments, currentSiteId, new CheckoutPaymentCallback(this));
            }
        }
    }

    /**
     * Runs after the package add succeeds. Only the PackageCheckoutCallback distinguishes this
     * path from the plain processPayments call.
     */
    private void processPaymentForCart(final Cart cart, final Map<PaymentMethod, BigDecimal> payments, int currentSiteId, CartPackage packageCart) {
        POSPaymentUtils.processPayments(cart, payments, currentSiteId, new PackageCheckoutCallback(this));
    }

    private void onPaymentError(VolleyError volleyError) {
        if (cartListener != null) {
            cartListener.onCartError(volleyError);
        }
    }

    /**
     * Static entry point that forwards to the private notifier, so code holding the presenter can
     * reach it. The Boolean is passed along, but the notifier does not read it.
     */
    public static void relayPaymentRefresh(PosCheckoutPresenter presenter, Boolean aBoolean) {
        presenter.notifyPaymentSuccess(aBoolean);
    }

    private void notifyPaymentSuccess(Boolean aBoolean) {
        if (cartListener != null) {
            cartListener.onCartRefreshed();
        }
    }

    /**
     * Same forwarding as relayPaymentRefresh, and it also ends in onCartRefreshed.
     */
    public static void relayCartRefresh(PosCheckoutPresenter presenter, Boolean aBoolean) {
        presenter.notifyCartRefreshed(aBoolean);
    }

    private void notifyCartRefreshed(Boolean aBoolean) {
        if (cartListener != null) {
            cartListener.onCartRefreshed();
        }
    }

    /**
     * Synthetic category with id 0 and the localized pricing-options title, typed as
     * ProgramType.OTHER. Each prepare call makes a new instance.
     */
    public ServiceCategory createPricingCategory() {
        return new ServiceCategory(
                0,
                Application.getInstance().getString(R.string.profile_myaccount_pricing_options),
                ProgramType.OTHER.name(),
                true,
                false,
                false
        );
    }

    /**
     * Calls super.detach before clearing the listeners. Requests still in flight can finish later,
     * but their callbacks find null listeners and skip reporting.
     */
    @Override
    public void detach() {
        super.detach();
        setCatalogListener(null);
        setClassScheduleListener(null);
        setPaymentConfigListener(null);
        setPaymentMethodListener(null);
        setCartListener(null);
    }

    /**
     * With the flag enabled, the cart must be non-null. When it has exactly one payment and that
     * payment is not an alternate method, the credit-card payment item is first sent to
     * applyDiscount, and the promo is applied in its success callback. In every other case the
     * promo is applied directly.
     */
    public void applyDiscountOrPromo(final String promoCode, POSCache cache) {
        final int currentSiteId = Integer.parseInt(Application.getInstance().getCredentialsManager().getSiteInfo().getSiteId());
        final String clientId = getCurrentUserId.getValue().getUserId();
        if (DevelopmentFlags.DISCOUNT_BUGFIX.isEnabled() && cache.getCart().getPayments().length == 1 &&
                !cache.getCart().getPayments()[0].getPaymentMethod().isAlternatePayment()) {
            CartPaymentItem paymentItem = CartPaymentHelper.getPaymentItemsByType(cache.getCart(), "CreditCard").get(0);
            if (paymentItem != null) {
                // If applyDiscount fails, ignoreError swallows the failure and the promo code is
                // never applied.
                CartApi.applyDiscount(currentSiteId, clientId, paymentItem, (updatedItem) -> onCreditCardItemFound(promoCode, currentSiteId, clientId, updatedItem),
                        PosCheckoutPresenter::ignoreError);
            }
        } else {
            applyPromoCode(promoCode, currentSiteId, clientId);
        }
    }

    /**
     * The updated item is not used. Its arrival only sequences the promo request after the
     * payment-item update.
     */
    private void onCreditCardItemFound(String promoCode, int currentSiteId, String clientId, CartPaymentItem updatedItem) {
        applyPromoCode(promoCode, currentSiteId, clientId);
    }

    /**
     * Success refreshes the cart. Failure goes to onPromoCodeError, which reports a warning rather
     * than a cart error.
     */
    private void applyPromoCode(String promoCode, int currentSiteId, String clientId) {
        CartApi.applyPromotion(currentSiteId, clientId, promoCode, this::onDiscountApplied, this::onPromoCodeError);
    }


    private void onDiscountApplied(CartDiscountItem cartDiscountItem) {
        if (cartListener != null) {
            cartListener.onCartRefreshed();
        }
    }

    /**
     * A null discount makes no network call and only notifies a refresh, so callers get the same
     * signal either way.
     */
    public void removeDiscount(CartDiscountItem discountItem) {
        if (discountItem != null) {
            CartApi.removeDiscount(Integer.parseInt(Application.getInstance().getCredentialsManager().getSiteInfo().getSiteId()),
                    getCurrentUserId.getValue().getUserId(),
                    discountItem.getId(),
                    this::onDiscountRemoved,
                    this::onDiscountError);
        } else {
            if (cartListener != null) {
                cartListener.onCartRefreshed();
            }
        }
    }

    private void onDiscountRemoved(Void avoid) {
        if (cartListener != null) {
            cartListener.onCartRefreshed();
        }
    }

    private void onDiscountError(VolleyError volleyError) {
        if (cartListener != null) {
            cartListener.onCartError(volleyError);
        }
    }

    /**
     * Builds the query filter. A category id of 42096 uses an AND group of item type and contract,
     * and any other id filters by service category. The filter is narrowed to the gym's location
     * when one is set, and a location of 0 counts as none. The fetch waits for the selected
     * location subscriber id, which is then used as the site id.
     */
    public void loadCatalogFeed(final ServiceCategory category) {
        final ODataFilters filters = new ODataFilters();
        Integer id = category.getId();
        // This category lists only packages that have a contract
        if (id != null && id == 42096) {
            filters.addOrSet(
                    new FilterGrouping(ODataFilters.Operator.AND)
                            .add(new FilterPair("ItemType", ODataFilters.FilterType.EQ, "Package"))
                            .add(new FilterPair("HasContract", ODataFilters.FilterType.EQ, Boolean.TRUE))
            );
        } else {
            filters.addOrSet(new FilterPair("ServiceCategoryId", ODataFilters.FilterType.EQ, id));
        }

        final Gym gym = Application.getInstance().getGym();
        Integer location = gym != null && gym.getLocationId() != null ? Integer.valueOf(gym.getLocationId()) : null;
        if (location == null || location == 0) {
            location = null;
        }
        if (location != null) {
            filters.addOrSet(new FilterPair("UsedAtLocationId", ODataFilters.FilterType.EQ, location));
        }

        final String clientId = getCurrentUserId.getValue().getUserId();
        final Lazy<GetSelectedLocationSubscriberId> getLocationId =
                KoinJavaComponent.inject(GetSelectedLocationSubscriberId.class);

        getLocationId.getValue().subscribe(
                (siteId) -> fetchCatalogFeed(category, clientId, filters, siteId),
                this::onCatalogLocationError
        );
    }

    /**
     * Runs when the location subscriber id arrives. Returns Unit for the Kotlin callback. A valid
     * cache means a feed is loaded and its expiry is in the future.
     */
    private Unit fetchCatalogFeed(final ServiceCategory category,
                                  final String clientId,
                                  final ODataFilters filters,
                                  final Long siteId) {
        com.android.volley.Response.Listener<CatalogFeedResponse> success = (response) -> onCatalogFeedLoaded(category, response);
        com.android.volley.Response.ErrorListener fail = this::onCatalogFeedError;
        // With a valid cache, the next page of the cached feed is requested by its id, and the
        // filters are not sent. For example, a cached skip of 0 requests offset 50. Without a
        // valid cache, a fresh filtered query starts at offset 0.
        if (catalogFeedResponse != null && expirationDate != null && expirationDate.after(Calendar.getInstance())) {
            CartApi.getCatalogFeed(siteId.intValue(), clientId, catalogFeedId, catalogFeedResponse.getSkip() + 50, 50, success, fail);
        } else {
            CartApi.getCatalogItems(siteId.intValue(), clientId, filters, null, 0, 50, success, fail);
        }
        return Unit.INSTANCE;
    }

    private void onCatalogFeedError(VolleyError error) {
        if (getCatalogListener() != null) {
            getCatalogListener().onError(error);
        }
    }

    /**
     * Stores the page as the new paging cache. Expiry and feed id are overwritten only when the
     * response supplies them, so earlier values survive otherwise.
     */
    private void onCatalogFeedLoaded(ServiceCategory category, CatalogFeedResponse response) {
        catalogFeedResponse = response;
        if (response.getExpirationDate() != null) {
            expirationDate = response.getExpirationDate();
        }
        if (response.getCatalogFeedId() != null) {
            catalogFeedId = response.getCatalogFeedId();
        }
        populateCatalogItems(CartItemUtil.getListFromCatalogFeedResponse(response), category, false);
    }

    /**
     * Location lookup failures reach the catalog listener as plain Exceptions, through the same
     * onError as network errors.
     */
    private Unit onCatalogLocationError(Exception e) {
        if (getCatalogListener() != null) {
            getCatalogListener().onError(e);
        }
        return Unit.INSTANCE;
    }

    /**
     * Error callback for loadEnrollmentSchedule in loadClassSchedule. The message is dropped.
     */
    private static Unit ignoreName(String unused) {
        return Unit.INSTANCE;
    }

    /**
     * Stops the named timer from MetricsCache and returns null when that timer was never started.
     * Callers then log nothing. The refactor flag is recorded as false and the service type as
     * CONNECT.
     */
    private MetricValue createCheckoutMetric(MetricsName name, boolean isAppointment, boolean isEnrollment) {
        final MetricValue metric = MetricsCache.INSTANCE.stopMetric(System.currentTimeMillis(), name);
        if (metric == null) return null;

        metric.putAdditionalData(AdditionalValuesKeys.IS_CART_REFACTORED.getKey(), false);
        metric.putAdditionalData(AdditionalValuesKeys.CART_SERVICE_TYPE.getKey(), CartServiceType.CONNECT.name());
        // we don't need in case of ADD_GC and ADD_PROMO_CODE
        if ((name != MetricsName.ADD_GC) && (name != MetricsName.ADD_PROMO_CODE)) {
            metric.putAdditionalData(AdditionalValuesKeys.CHECKOUT_TYPE.getKey(),
                    (isAppointment ? "Appointment" : (isEnrollment ? "Enrollment" : "Class")));
        }

        return metric;
    }

    /**
     * Starts the CHECKOUT_STANDARD timer and attaches the same tags that createCheckoutMetric adds
     * when other timers stop. The checkout type resolves to Appointment, then Enrollment, then
     * Class, in that priority.
     */
    public void logCheckoutStart(boolean isAppointment, boolean isEnrollment) {
        MetricsCache.INSTANCE.startMetricMeasure(System.currentTimeMillis(), MetricsName.CHECKOUT_STANDARD, null);
        MetricsCache.INSTANCE.addMetricData(MetricsName.CHECKOUT_STANDARD, AdditionalValuesKeys.IS_CART_REFACTORED.getKey(), false);
        MetricsCache.INSTANCE.addMetricData(MetricsName.CHECKOUT_STANDARD, AdditionalValuesKeys.CART_SERVICE_TYPE.getKey(), CartServiceType.CONNECT.name());
        MetricsCache.INSTANCE.addMetricData(MetricsName.CHECKOUT_STANDARD, AdditionalValuesKeys.CHECKOUT_TYPE.getKey(),
                (isAppointment ? "Appointment" : (isEnrollment ? "Enrollment" : "Class") ));
    }

    /**
     * ADD_GC and ADD_PROMO_CODE record the outcome under IS_VALID, and other names record it under
     * IS_SUCCESS. Tracking happens only when a timer for the name was running.
     */
    public void logCheckoutResult(MetricsName name, boolean isAppointment, boolean isEnrollment, boolean isSuccess) {
        final MetricValue metric = createCheckoutMetric(name, isAppointment, isEnrollment);
        if (metric == null) return;

        //we don't need in case of CHANGE_PAYMENT_METHOD
        if (name != MetricsName.CHANGE_PAYMENT_METHOD) {
            metric.putAdditionalData((name == MetricsName.ADD_GC || name ==
                    MetricsName.ADD_PROMO_CODE) ? AdditionalValuesKeys.IS_VALID.getKey() :
                    AdditionalValuesKeys.IS_SUCCESS.getKey(), isSuccess);
        }

        AnalyticsEventsKt.trackTimedMetric(name, metric);
    }

    /**
     * The timer is stopped even when there is no cart, but it is tracked only when a cart exists.
     * Without a cart, that measurement is lost.
     */
    public void logCheckoutOpened(POSCache cache, boolean isAppointment, boolean isEnrollment) {
        final MetricsName metricName = MetricsName.OPEN_CHECKOUT_REQUEST;
        final MetricValue metric = createCheckoutMetric(metricName, isAppointment, isEnrollment);
        if (metric == null)  return;

        if (cache != null && cache.getCart() != null) {
            metric.putAdditionalData(AdditionalValuesKeys.HAS_PAYMENT_METHOD.getKey(), cache.getCart().hasPaymentItems());
            AnalyticsEventsKt.trackTimedMetric(metricName, metric);
        }
    }

    /**
     * A failed promo is logged only while an ADD_PROMO_CODE timer is running, with the appointment
     * and enrollment flags both false.
     */
    private void onPromoCodeError(VolleyError volleyError) {
        if (MetricsCache.INSTANCE.hasMetric(MetricsName.ADD_PROMO_CODE)) {
            logCheckoutResult(MetricsName.ADD_PROMO_CODE, false, false, false);
        }
        if (cartListener != null) {
            cartListener.onCartWarning(volleyError);
        }
    }

    /**
     * Base error callback shared by CatalogListener. It receives Volley errors as well as
     * location-lookup exceptions.
     */
    public interface ErrorListener {
        void onError(Exception error);
    }

    /**
     * Receives the accumulated catalogItems, not only the entries from the latest page.
     */
    public interface CatalogListener extends ErrorListener {
        void onCatalogItems(ServiceCategory category, List<CatalogItemOrPackageContainer> items);
    }

    /**
     * Receives the final outcome of the cart polling in onCartStateChanged, plus errors from the
     * checkout request itself.
     */
    public interface CheckoutListener {
        void onCheckoutError(Exception exception);

        void onPaymentAuthFailed();

        void onCheckoutComplete();

        void onAuthRedirect(String url);
    }

    /**
     * Resolves the selected location subscriber id first, then issues the consumer checkout. The
     * local named method holds the current user id.
     */
    public void requestCheckoutForLocation(String client) {
        final String method = getCurrentUserId.getValue().getUserId();

        ((GetSelectedLocationSubscriberId) KoinJavaComponent.inject(GetSelectedLocationSubscriberId.class).getValue()).subscribe(
                (locationId) -> requestConsumerCheckout(method, client, locationId),
                this::onLocationError
        );
    }

    /**
     * The location id is sent both as the site id, narrowed to int, and as a string inside the
     * request.
     */
    private Unit requestConsumerCheckout(String method, String client, Long locationId) {
        ConsumerCheckoutRequest consumerCheckoutRequest = new ConsumerCheckoutRequest(null,
                true, client, locationId.toString());

        CartApi.consumerCheckout(locationId.intValue(), method, consumerCheckoutRequest,
                this::onCheckoutSuccess, this::notifyCheckoutError);

        return Unit.INSTANCE;
    }

    /**
     * Logs the failure and reports it as a checkout error.
     */
    private Unit onLocationError(Exception e) {
        Timber.e(e);
        if (checkoutListener != null) {
            checkoutListener.onCheckoutError(e);
        }

        return Unit.INSTANCE;
    }

    /**
     * Clears the pending gate, then starts cart polling after 500 ms. new Handler() binds to the
     * calling thread's Looper.
     */
    private void onCheckoutSuccess(HttpResponseMessage response) {
        isRequestPending = false;
        new Handler().postDelayed(this::retryRefresh, 500);
    }

    private void retryRefresh() {
        refreshCart();
    }

    private void notifyCheckoutError(VolleyError volleyError) {
        if (checkoutListener != null) {
            checkoutListener.onCheckoutError(volleyError);
        }
    }

    /**
     * Request without listeners, so success and failure both go unreported here.
     */
    public void abandonCart() {
        final int currentSiteId = Integer.parseInt(Application.getInstance().getCredentialsManager()
                .getSiteInfo().getSiteId());
        final String clientId = getCurrentUserId.getValue().getUserId();
        CartApi.abandonCart(currentSiteId,
                new CartAbandonReason(),
                null,
                null,
                clientId);
    }

    public void loadWorldRegions() {
        WorldRegionRepository.getInstance().loadWorldRegions(
                this::onWorldRegionsLoaded,
                this::onWorldRegionsError
        );
    }

    /**
     * The default index is computed only when a listener is attached to receive it.
     */
    private void onWorldRegionsLoaded(List<WorldRegionCountry> regionCountries) {
        if (classScheduleListener != null) {
            final int defaultRegionIndex = WorldRegionRepository.getDefaultRegionIndex(regionCountries);
            classScheduleListener.onWorldRegionsLoaded(regionCountries, defaultRegionIndex);
        }
    }

    private void onWorldRegionsError(VolleyError volleyError) {
        if (classScheduleListener != null) {
            classScheduleListener.onWorldRegionsError(volleyError);
        }
    }

    public interface ClassScheduleListener {
        void onWorldRegionsLoaded(List<WorldRegionCountry> regions, int defaultCountryIndex);

        void onWorldRegionsError(Exception error);
    }

    public interface PaymentConfigListener {
        void onPaymentConfigLoaded(PaymentConfiguration config);

        void onPaymentConfigFailed(Exception error);
    }

    public interface PaymentMethodListener {
        void onPaymentMethodSelected(PaymentMethod method, String selectedUserId);
        void onPaymentMethodError(Exception error);
    }
    /**
     * The requested client id travels with the result, so the listener knows whose method was
     * returned.
     */
    public void loadPaymentMethod(final String clientId) {
        CartApi.getPaymentMethod(
                clientId,
                Integer.parseInt(Application.getInstance().getCredentialsManager().getSiteInfo().getSiteId()),
                (method) -> onPaymentMethodLoaded(clientId, method),
                this::onPaymentMethodError
        );
    }


    private void onPaymentMethodLoaded(String client, PaymentMethod method) {
        if (paymentMethodListener != null) {
            paymentMethodListener.onPaymentMethodSelected(method, client);
        }
    }

    private void onPaymentMethodError(VolleyError volleyError) {
        if (paymentMethodListener != null) {
            paymentMethodListener.onPaymentMethodError(volleyError);
        }
    }

    /**
     * Does nothing when there is no view model. Schedule errors are dropped by ignoreName.
     */
    public void loadClassSchedule(ClassSchedule classSchedule) {
        if (posViewModel != null) {
            posViewModel.loadEnrollmentSchedule(classSchedule, this::onEnrollmentSchedulesLoaded, PosCheckoutPresenter::ignoreName);
        }
    }

    /**
     * Builds a stub Enrollment whose id comes from the first schedule's class instance id. It then
     * prepares a checkout for a count equal to the total number of schedules. Like any prepare
     * call, this fetches only while catalogItems is empty. An empty list does nothing.
     */
    private Unit onEnrollmentSchedulesLoaded(List<EnrollmentSchedule> scheduleList) {
        if (!scheduleList.isEmpty()) {
            final Enrollment enrollment = new Enrollment();
            enrollment.setId(StringChecks.toInt(scheduleList.get(0).getClassInstanceId()));
            prepareCheckoutForCount(enrollment, scheduleList.size());
        }
        return Unit.INSTANCE;
    }

    // Errors from updating the payment item are not reported
    private static void ignoreError(VolleyError error) {
    }

    /**
     * One-shot load. Unlike refreshCart, it ignores isRequestPending and reports to CartListener.
     */
    public void loadCart() {
        final int currentSiteId = Integer.parseInt(Application.getInstance().getCredentialsManager()
                .getSiteInfo().getSiteId());
        final String clientId = getCurrentUserId.getValue().getUserId();
        CartApi.getCart(currentSiteId, (cart) -> onCartLoaded(cart), this::onCartError, clientId);
    }

    /**
     * Two chained steps: the gateway configuration, then billing items. The listener hears success
     * only after both finish. A failure at either step ends in onPaymentConfigFailed.
     */
    public void loadPaymentConfigFromGateway() {
        int siteId = Integer.parseInt(Application.getInstance().getCredentialsManager().getSiteInfo().getSiteId());
        POSPaymentUtils.loadPaymentConfiguration(
                siteId,
                this::loadBillingItems,
                this::onPaymentConfigError
        );
    }

    private void loadBillingItems(PaymentConfiguration config) {
        PaymentConfigRepository.getInstance().getBillingConfig().loadBillingItems(
                (items) -> onBillingItemsLoaded(config, items),
                this::onPaymentConfigError
        );
    }

    /**
     * Mutates the configuration with the billing item ids before the listener sees it.
     */
    private void onBillingItemsLoaded(PaymentConfiguration config, BillingInfoItem[] billingItems) {
        config.assignBillingInfoItemIds(billingItems);
        if (paymentConfigListener != null) {
            paymentConfigListener.onPaymentConfigLoaded(config);
        }
    }

    private void onPaymentConfigError(VolleyError volleyError) {
        if (paymentConfigListener != null) {
            paymentConfigListener.onPaymentConfigFailed(volleyError);
        }
    }

    private void onCartLoaded(Cart cart) {
        if (cartListener != null) {
            cartListener.onCartLoaded(cart);
        }
    }

    private void onCartError(VolleyError volleyError) {
        if (cartListener != null) {
            cartListener.onCartError(volleyError);
        }
    }

    public interface CartListener {
        void onCartLoaded(Cart cart);

        void onCartError(Exception exception);

        void onCartWarning(Exception exception);

        void onCartRefreshed();
    }

    /**
     * Polling step reached from onCheckoutSuccess and retryCartRefresh. Results go to
     * CheckoutListener, not CartListener.
     */
    private void refreshCart() {
        if (isRequestPending) {
            return;
        }
        final int currentSiteId = Integer.parseInt(Application.getInstance().getCredentialsManager()
                .getSiteInfo().getSiteId());
        final String clientId = getCurrentUserId.getValue().getUserId();
        CartApi.getCart(currentSiteId, (cart) -> onCartStateChanged(cart), this::notifyCartFetchError, clientId);
    }

    /**
     * Maps the cart state to exactly one outcome: an auth redirect, an auth failure, completion
     * through refreshCartSession, another poll, or a checkout error.
     */
    private void onCartStateChanged(Cart cart) {
        if (cart != null) {
            if (cart.getState() != null) {
                Timber.d("State of cart: %s (%d)", cart.getState().name(), cart.getState().ordinal());
                switch (cart.getState()) {
                    case PaymentAuthenticationRequired:
                        // Reports only the first failure that has a redirect URL. The inner break
                        // leaves the loop only. With no listener, or with no URL, nothing is
                        // reported and polling stops.
                        for (PaymentProcessingFailure failure : cart.getPaymentProcessingFailures().values()) {
                            if (checkoutListener != null && failure.getAuthenticationRedirectUrl() != null) {
                                checkoutListener.onAuthRedirect(failure.getAuthenticationRedirectUrl());
                                break;
                            }
                        }
                        break;
                    case PaymentAuthenticationFailed:
                        if (checkoutListener != null) {
                            checkoutListener.onPaymentAuthFailed();
                        }
                        break;
                    // These three states are treated as the end of payment and lead to completion.
                    case Finalized:
                    case Created:
                    case Creating:
                        refreshCartSession();
                        break;
                    // Polls again after 500 ms. This repeats for as long as the cart stays Locked
                    // or OrderCreated.
                    case Locked:
                    case OrderCreated:
                        new Handler().postDelayed(this::retryCartRefresh, 500);
                        break;
                    // Any other state ends the checkout with an error that names the state.
                    default:
                        if (checkoutListener != null) {
                            checkoutListener.onCheckoutError(new VolleyError("Cart state: " +
                                    cart.getState().toString()));
                        }
                        break;
                }
            } else {
                if (checkoutListener != null) {
                    checkoutListener.onCheckoutError(new VolleyError("Cart State is [null]"));
                }
            }
        } else {
            if (checkoutListener != null) {
                checkoutListener.onCheckoutError(new VolleyError("Null cart returned"));
            }
        }
    }

    private void retryCartRefresh() {
        refreshCart();
    }

    /**
     * Completes at once when a client id is already stored. Otherwise it first fetches the client
     * and stores its unique id. Any earlier lookup is cancelled, so only the latest one can update
     * activeRequest.
     */
    private void refreshCartSession() {
        final CredentialsManager credentials = Application.getInstance().getCredentialsManager();
        final String currentClientId = credentials.getClientId();
        if (activeRequest != null) {
            activeRequest.cancel();
        }
        if (currentClientId == null) {
            activeRequest = new CartFetchRequest(
                    this::onClientError,
                    (client) -> onClientLoaded(credentials, client),
                    false);
            activeRequest.execute();
        } else if (checkoutListener != null) {
            checkoutListener.onCheckoutComplete();
        }
    }

    /**
     * Stores the fetched client's unique id before completion, so later calls take the direct
     * path.
     */
    private void onClientLoaded(CredentialsManager credentials, GetClientsResponse client) {
        activeRequest = null;
        credentials.setClientId(client.getClient().getUniqueId());
        if (checkoutListener != null) {
            checkoutListener.onCheckoutComplete();
        }
    }

    /**
     * A failed client lookup still reports completion, because payment already finished. Only the
     * client id stays unset.
     */
    private void onClientError(VolleyError clientError) {
        activeRequest = null;
        if (checkoutListener != null) {
            checkoutListener.onCheckoutComplete();
        }
    }

    /**
     * A failed poll ends the checkout with that error, and no further poll is scheduled.
     */
    private void notifyCartFetchError(VolleyError volleyError) {
        if (checkoutListener != null) {
            checkoutListener.onCheckoutError(volleyError);
        }
    }
}
