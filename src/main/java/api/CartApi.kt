/*
 * Sends the cart, promotion, payment, checkout and catalog requests of one site to the sales API
 * over OkHttp, and hands results back through Volley listener and error types. Each public method
 * chooses an HTTP method, a path under the site and a body, then goes through send, which
 * serializes the body with Gson. send passes to request, which builds the URL, the userId query
 * and the bearer header from services held by Koin, and then to call, which enqueues the request
 * and posts the outcome to the main looper. send and call return a CancellableRequest handle; a
 * result that arrives after the handle reports isCancelled reaches neither listener. The overloads
 * that take action objects cast to one expected subtype and reuse the same paths.
 */
package api

import android.os.Handler
import android.os.Looper
import app.connect.requests.CartAbandonAction
import app.connect.requests.CartAction
import app.connect.requests.CartItemAction
import app.connect.requests.CheckoutAction
import app.connect.requests.PaymentMethodAction
import app.connect.requests.PromoCodeAction
import app.connect.requests.UpdateCartValues
import app.remote.AuthTokenManager
import com.android.volley.Response
import com.android.volley.ServerError
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.mindbodyonline.android.api.sales.model.HttpResponseMessage
import com.mindbodyonline.android.api.sales.model.enums.CServiceCategoryType
import com.mindbodyonline.android.api.sales.model.payments.BillingInfoItem
import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem
import com.mindbodyonline.android.api.sales.model.payments.PaymentConfiguration
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.api.sales.model.pos.AddPackageToCartRequest
import com.mindbodyonline.android.api.sales.model.pos.ConsumerCheckoutRequest
import com.mindbodyonline.android.api.sales.model.pos.ODataFilters
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart
import com.mindbodyonline.android.api.sales.model.pos.cart.CartAbandonReason
import com.mindbodyonline.android.api.sales.model.pos.cart.CartDiscountItem
import com.mindbodyonline.android.api.sales.model.pos.cart.CartItem
import com.mindbodyonline.android.api.sales.model.pos.cart.StripeUIPayment
import com.mindbodyonline.android.api.sales.model.pos.catalog.AppointmentSearchDefinition
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogFeedResponse
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem
import com.mindbodyonline.android.api.sales.model.pos.packages.CartPackage
import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogFeedReference
import com.weldaza.fma.core.data.remote.EnvironmentManager
import app.network.CancellableRequest
import com.weldaza.fma.model.GetClientsResponse
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.lang.reflect.Type
import java.math.BigDecimal
import org.koin.core.context.GlobalContext
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetCurrentUserId

/**
 * The sales (cart and checkout) API of the business platform, called in the Volley style the checkout code uses: every call
 * runs in the background and answers its listener or error listener on the main thread. Paths live under `{api}/sales/sites/{siteId}`;
 * the member is the bearer of the access token, or the family member named by `userId` (else the one acting now).
 */
object CartApi {

    /**
     * Used for request bodies and for response parsing alike. Dates are written and read in the
     * pattern year-month-day, then T and hour:minute:second, with no zone and no fraction.
     */
    private val json: Gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create()
    /**
     * OkHttp calls back on its own threads, so call posts every listener invocation through this
     * handler onto the main thread.
     */
    private val mainThread = Handler(Looper.getMainLooper())
    /**
     * The content type of every JSON body, including the empty bodies that send gives to POST and
     * PUT calls that have nothing to send.
     */
    private val JSON_TYPE = "application/json; charset=utf-8".toMediaType()

    // --- the cart --------------------------------------------------------------------------------------------------------

    @JvmStatic
    fun getCart(siteId: Int, listener: Response.Listener<Cart>, errorListener: Response.ErrorListener, userId: String?) =
        send(siteId, userId, "GET", "cart", null, Cart::class.java, listener, errorListener)

    @JvmStatic
    fun getCart(action: CartAction, listener: Response.Listener<Cart?>, errorListener: Response.ErrorListener) {
        // The action must be a CartAction.CartRequest. Any other subtype throws ClassCastException
        // here, before a request is sent.
        action as CartAction.CartRequest
        send(action.siteId, action.userId, "GET", "cart", null, Cart::class.java, listener, errorListener)
    }

    /**
     * Sends DELETE on the cart itself, with the abandon reason serialized as the JSON body. Both
     * listeners may be null, in which case the outcome is dropped.
     */
    @JvmStatic
    fun abandonCart(
        siteId: Int, reason: CartAbandonReason, listener: Response.Listener<HttpResponseMessage>?,
        errorListener: Response.ErrorListener?, userId: String?,
    ) = send(siteId, userId, "DELETE", "cart", reason, HttpResponseMessage::class.java, listener, errorListener)

    /**
     * Only a CartAbandonAction.DeleteCart passes the cast; abandonCart then receives its site,
     * reason and member.
     */
    @JvmStatic
    fun deleteCart(action: CartAbandonAction, listener: Response.Listener<HttpResponseMessage>, errorListener: Response.ErrorListener) {
        action as CartAbandonAction.DeleteCart
        abandonCart(action.siteId, action.reason, listener, errorListener, action.userId)
    }

    /** A request that adds an item to the cart when run (see `ItemRequestBatch`). */
    @JvmStatic
    fun buildItemRequest(siteId: Int, userId: String?, item: CatalogItem, listener: Response.Listener<Any?>, errorListener: Response.ErrorListener) =
        Runnable { addItem(siteId, userId, item.id, 1, listener, errorListener) }

    /**
     * Nothing is sent until the Runnable runs, and every run sends a new POST. The integer id goes
     * out as a string, so 42 becomes "42".
     */
    @JvmStatic
    fun buildSessionItemRequest(siteId: Int, userId: String?, itemId: Int, count: Int, listener: Response.Listener<Any?>, errorListener: Response.ErrorListener) =
        Runnable { addItem(siteId, userId, itemId.toString(), count, listener, errorListener) }

    /**
     * Adds a catalog package by its id alone. The response is parsed as a CartPackage but reaches
     * a listener typed Any?.
     */
    @JvmStatic
    fun buildPackageRequest(siteId: Int, userId: String?, packageId: Int, listener: Response.Listener<Any?>, errorListener: Response.ErrorListener) =
        Runnable {
            // The body is a single-field object, for example {"catalogPackageId":15} for packageId
            // 15.
            send(siteId, userId, "POST", "cart/packages", JsonObject().apply { addProperty("catalogPackageId", packageId) },
                CartPackage::class.java, listener, errorListener)
        }

    /**
     * The deferred form of addPackageToCart, carrying the full AddPackageToCartRequest as the
     * body.
     */
    @JvmStatic
    fun buildAddPackageRequest(siteId: Int, userId: String?, request: AddPackageToCartRequest, listener: Response.Listener<Any?>, errorListener: Response.ErrorListener) =
        Runnable { addPackageToCart(siteId, userId, request, listener, errorListener) }

    /**
     * Maps either CartItemAction subtype onto the private addItem. AddItemRequest always adds one
     * unit of its catalog item; AddItemByProductId adds its quantity, or 1 when that quantity is
     * null.
     */
    @JvmStatic
    fun addItem(action: CartItemAction, listener: Response.Listener<CartItem?>, errorListener: Response.ErrorListener) {
        when (action) {
            is CartItemAction.AddItemRequest -> addItem(action.siteId, action.userId, action.catalogItem.id, 1, listener, errorListener)
            is CartItemAction.AddItemByProductId ->
                addItem(action.siteId, action.userId, action.productId.toString(), action.quantity ?: 1, listener, errorListener)
        }
    }

    /**
     * The parameter type already fixes the subtype, so the when in addItem always takes its second
     * branch.
     */
    @JvmStatic
    fun addItemByProductId(action: CartItemAction.AddItemByProductId, listener: Response.Listener<CartItem?>, errorListener: Response.ErrorListener) =
        addItem(action, listener, errorListener)

    /**
     * The add-item request that the action overloads and both deferred item builders share: a POST
     * to cart/items with catalogItemId and quantity. The reply is parsed as a CartItem and cast
     * unchecked to the caller's T.
     */
    private fun <T> addItem(siteId: Int, userId: String?, itemId: String, quantity: Int, listener: Response.Listener<T>, errorListener: Response.ErrorListener) =
        send(siteId, userId, "POST", "cart/items",
            JsonObject().apply { addProperty("catalogItemId", itemId); addProperty("quantity", quantity) },
            CartItem::class.java, listener, errorListener)

    /**
     * POST creates a new cart package from the request. The PUT overload below instead replaces
     * the package whose id is in the path.
     */
    @JvmStatic
    fun <T> addPackageToCart(siteId: Int, userId: String?, request: AddPackageToCartRequest, listener: Response.Listener<T>, errorListener: Response.ErrorListener) =
        send(siteId, userId, "POST", "cart/packages", request, CartPackage::class.java, listener, errorListener)

    /** Puts a package (a contract with its start date and autopay card) in the cart, or updates the one there. */
    @JvmStatic
    fun addPackageToCart(siteId: Int, cartPackage: CartPackage, userId: String?, listener: Response.Listener<CartPackage>, errorListener: Response.ErrorListener) =
        send(siteId, userId, "PUT", "cart/packages/${cartPackage.id}", cartPackage, CartPackage::class.java, listener, errorListener)

    /**
     * Passes null as userId, which leaves the choice of member to the fallback in request.
     */
    @JvmStatic
    fun updateCartPackage(siteId: Int, cartPackage: CartPackage, listener: Response.Listener<CartPackage>, errorListener: Response.ErrorListener) =
        addPackageToCart(siteId, cartPackage, null, listener, errorListener)

    /** Uploads the member's signature (PNG) of the contract in the cart. */
    @JvmStatic
    fun uploadContractSignature(siteId: Int, cartPackageId: String?, userId: String?, png: ByteArray, listener: Response.Listener<Void?>, errorListener: Response.ErrorListener) =
        call(request(siteId, userId, "POST", "cart/packages/$cartPackageId/signature", png.toRequestBody("image/png".toMediaType())),
            null, listener, errorListener)

    // --- promotions ------------------------------------------------------------------------------------------------------

    @JvmStatic
    fun applyPromotion(siteId: Int, userId: String?, promoCode: String, listener: Response.Listener<CartDiscountItem>, errorListener: Response.ErrorListener) =
        send(siteId, userId, "POST", "cart/discounts", JsonObject().apply { addProperty("promoCode", promoCode) },
            CartDiscountItem::class.java, listener, errorListener)

    /**
     * Sends the same POST as applyPromotion, with the action's promoCodeId as the promoCode field.
     * Any subtype other than AddPromoCode throws at the cast.
     */
    @JvmStatic
    fun addPromoCode(action: PromoCodeAction, listener: Response.Listener<CartDiscountItem?>, errorListener: Response.ErrorListener) {
        action as PromoCodeAction.AddPromoCode
        send(action.siteId, action.userId, "POST", "cart/discounts", JsonObject().apply { addProperty("promoCode", action.promoCodeId) },
            CartDiscountItem::class.java, listener, errorListener)
    }

    /**
     * Sends the same DELETE as deleteDiscountItem. Here the type is null, so this listener always
     * receives null on success, while deleteDiscountItem parses a non-blank body as
     * HttpResponseMessage.
     */
    @JvmStatic
    fun removeDiscount(siteId: Int, userId: String?, discountId: String, listener: Response.Listener<Void?>, errorListener: Response.ErrorListener) =
        send(siteId, userId, "DELETE", "cart/discounts/$discountId", null, null, listener, errorListener)

    @JvmStatic
    fun deleteDiscountItem(siteId: Int, userId: String?, discountId: String, listener: Response.Listener<HttpResponseMessage?>, errorListener: Response.ErrorListener) =
        send(siteId, userId, "DELETE", "cart/discounts/$discountId", null, HttpResponseMessage::class.java, listener, errorListener)

    // --- payments ------------------------------------------------------------------------------------------------------------

    @JvmStatic
    fun getPaymentConfiguration(siteId: Int, listener: Response.Listener<PaymentConfiguration>, errorListener: Response.ErrorListener) =
        send(siteId, null, "GET", "paymentconfiguration", null, PaymentConfiguration::class.java, listener, errorListener)

    /**
     * The response is a JSON array, read directly into an Array<BillingInfoItem>.
     */
    @JvmStatic
    fun getBillingInfoItems(siteId: Int, listener: Response.Listener<Array<BillingInfoItem>>, errorListener: Response.ErrorListener) =
        send(siteId, null, "GET", "billinginfo", null, Array<BillingInfoItem>::class.java, listener, errorListener)

    /** Looks a gift card up by its number. */
    @JvmStatic
    fun getPaymentMethod(cardNumber: String, siteId: Int, listener: Response.Listener<PaymentMethod>, errorListener: Response.ErrorListener) =
        send(siteId, null, "GET", "giftcards/${cardNumber.filter { !it.isWhitespace() }}", null, PaymentMethod::class.java, listener, errorListener)

    /** Pays [amount] of the cart with [method]. */
    @JvmStatic
    fun addPaymentItem(siteId: Int, userId: String?, method: PaymentMethod, amount: BigDecimal?, listener: Response.Listener<CartPaymentItem?>, errorListener: Response.ErrorListener) =
        send(siteId, userId, "POST", "cart/payments", paymentBody(method, amount), CartPaymentItem::class.java, listener, errorListener)

    /**
     * Adds the action's payment method with a null amount, so paymentBody leaves out the amount
     * field. Any subtype other than AddPaymentMethod throws at the cast.
     */
    @JvmStatic
    fun addPaymentItem(action: PaymentMethodAction, listener: Response.Listener<CartPaymentItem?>, errorListener: Response.ErrorListener) {
        action as PaymentMethodAction.AddPaymentMethod
        addPaymentItem(action.siteId, action.userId, action.paymentMethod, null, listener, errorListener)
    }

    /** Sets the payment item again on the cart (with its method and amount), e.g. before a promotion changes the total. */
    @JvmStatic
    fun applyDiscount(siteId: Int, userId: String?, item: CartPaymentItem, listener: Response.Listener<CartPaymentItem>, errorListener: Response.ErrorListener) =
        send(siteId, userId, "PUT", "cart/payments/${item.id}", paymentBody(item.paymentMethod, item.consumption.amount),
            CartPaymentItem::class.java, listener, errorListener)

    /**
     * Sends the same PUT as applyDiscount, built from the payment item carried by an
     * UpdateCartValues.Values. Any other subtype throws at the cast.
     */
    @JvmStatic
    fun updatePaymentItem(action: UpdateCartValues, listener: Response.Listener<CartPaymentItem?>, errorListener: Response.ErrorListener) {
        action as UpdateCartValues.Values
        send(action.siteId, action.userId, "PUT", "cart/payments/${action.paymentItem.id}",
            paymentBody(action.paymentItem.paymentMethod, action.paymentItem.consumption.amount), CartPaymentItem::class.java, listener, errorListener)
    }

    @JvmStatic
    fun removePaymentItem(siteId: Int, userId: String?, paymentItemId: String, listener: Response.Listener<HttpResponseMessage>, errorListener: Response.ErrorListener) =
        send(siteId, userId, "DELETE", "cart/payments/$paymentItemId", null, HttpResponseMessage::class.java, listener, errorListener)

    /**
     * The body shared by payment adds and updates. The method is embedded as a nested JSON object
     * by the shared Gson, and amount is added only when it is non-null; for example, 12.50 gives a
     * paymentMethod object plus "amount":12.50.
     */
    private fun paymentBody(method: PaymentMethod, amount: BigDecimal?) = JsonObject().apply {
        add("paymentMethod", json.toJsonTree(method))
        amount?.let { addProperty("amount", it) }
    }

    /** Opens a Stripe payment intent for paying the cart (or the contract package [purchaseId]) with a third-party method. */
    @JvmStatic
    fun fetchStripeUiPaymentKey(
        purchaseId: Int, userId: String?, isForContract: Boolean, paymentMethodType: String,
        listener: Response.Listener<StripeUIPayment>, errorListener: Response.ErrorListener,
    ) = send(purchaseId, userId, "POST", "cart/stripepayment",
        JsonObject().apply { addProperty("paymentMethodType", paymentMethodType); addProperty("isForContract", isForContract) },
        StripeUIPayment::class.java, listener, errorListener)

    /** The member's client record at the site. */
    @JvmStatic
    fun getClient(siteId: Int, listener: Response.Listener<GetClientsResponse>, errorListener: Response.ErrorListener) =
        send(siteId, null, "GET", "client", null, GetClientsResponse::class.java, listener, errorListener)

    /** Cancels the Stripe payment intent [paymentIntentId] opened for the cart. */
    @JvmStatic
    fun cancelStripePayment(siteId: Int, paymentIntentId: String, listener: Response.Listener<HttpResponseMessage?>, errorListener: Response.ErrorListener) =
        send(siteId, null, "DELETE", "cart/stripepayment/$paymentIntentId", null, HttpResponseMessage::class.java, listener, errorListener)

    // --- checkout ------------------------------------------------------------------------------------------------------------

    @JvmStatic
    fun consumerCheckout(siteId: Int, userId: String?, request: ConsumerCheckoutRequest, listener: Response.Listener<HttpResponseMessage>, errorListener: Response.ErrorListener) =
        send(siteId, userId, "POST", "cart/checkout", request, HttpResponseMessage::class.java, listener, errorListener)

    /**
     * Builds the ConsumerCheckoutRequest from the action's deep-link URI, with the other three
     * constructor arguments fixed at null, true and null. Only a CheckoutAction.CheckoutRequest
     * passes the cast.
     */
    @JvmStatic
    fun checkout(action: CheckoutAction, listener: Response.Listener<HttpResponseMessage>, errorListener: Response.ErrorListener) {
        action as CheckoutAction.CheckoutRequest
        consumerCheckout(action.siteId, action.userId, ConsumerCheckoutRequest(null, true, action.deeplinkUri, null), listener, errorListener)
    }

    // --- the catalog -------------------------------------------------------------------------------------------------------

    @JvmStatic
    fun getCatalogItems(
        siteId: Int, userId: String?, filters: ODataFilters, orderBy: String?, skip: Int, take: Int,
        listener: Response.Listener<CatalogFeedResponse>, errorListener: Response.ErrorListener,
    ) = send(siteId, userId, "GET", "catalog?filter=${enc(filters.toString())}&skip=$skip&take=$take" + (orderBy?.let { "&orderBy=${enc(it)}" } ?: ""),
        null, CatalogFeedResponse::class.java, listener, errorListener)

    /**
     * POSTs the feed definition to catalogfeeds. serviceId is classTypeId's toString, and type is
     * the category enum constant's name.
     */
    @JvmStatic
    fun getCatalogFeedReference(
        siteId: Int, userId: String?, classTypeId: Any?, count: Int?, type: CServiceCategoryType,
        listener: Response.Listener<CatalogFeedReference>, errorListener: Response.ErrorListener,
    ) = send(siteId, userId, "POST", "catalogfeeds",
        JsonObject().apply { addProperty("serviceId", classTypeId?.toString()); addProperty("count", count); addProperty("type", type.name) },
        CatalogFeedReference::class.java, listener, errorListener)

    /**
     * Uses the same endpoint for appointments. The search definition becomes a JSON object whose
     * type field is set to Appointment's name, replacing any type field it already had.
     */
    @JvmStatic
    fun getAppointmentFeedReference(
        siteId: Int, userId: String?, search: AppointmentSearchDefinition,
        listener: Response.Listener<CatalogFeedReference>, errorListener: Response.ErrorListener,
    ) = send(siteId, userId, "POST", "catalogfeeds",
        json.toJsonTree(search).asJsonObject.apply { addProperty("type", CServiceCategoryType.Appointment.name) },
        CatalogFeedReference::class.java, listener, errorListener)

    /**
     * Pages through a feed by putting skip and take in the query. For example, skip=20 and take=10
     * asks for the ten items after the first twenty. The handle it returns lets the caller cancel
     * a page request.
     */
    @JvmStatic
    fun getCatalogFeed(
        siteId: Int, userId: String?, catalogFeedId: String?, skip: Int, take: Int,
        listener: Response.Listener<CatalogFeedResponse>, errorListener: Response.ErrorListener,
    ): CancellableRequest<CatalogFeedResponse> =
        send(siteId, userId, "GET", "catalogfeeds/$catalogFeedId?skip=$skip&take=$take", null, CatalogFeedResponse::class.java, listener, errorListener)

    // --- transport -----------------------------------------------------------------------------------------------------------

    private fun enc(text: String) = java.net.URLEncoder.encode(text, "UTF-8")

    /**
     * type is the class that a 2xx body is parsed into, or null to skip parsing. Either listener
     * may be null.
     */
    private fun <T> send(
        siteId: Int, userId: String?, method: String, path: String, body: Any?, type: Type?,
        listener: Response.Listener<T>?, errorListener: Response.ErrorListener?,
    ): CancellableRequest<T> {
        // A non-null body is always serialized to JSON, whatever the method, so DELETE calls such
        // as abandonCart also carry their body.
        val requestBody = when {
            body != null -> json.toJson(body).toRequestBody(JSON_TYPE)
            // OkHttp refuses POST and PUT without a body, so these methods get an empty JSON-typed
            // body. GET and DELETE without a body send none.
            method == "POST" || method == "PUT" -> ByteArray(0).toRequestBody(JSON_TYPE)
            else -> null
        }
        return call(request(siteId, userId, method, path, requestBody), type, listener, errorListener)
    }

    private fun request(siteId: Int, userId: String?, method: String, path: String, body: RequestBody?): Request {
        // The API base, the member and the token are looked up in the global Koin container on
        // each call, so changes to any of them apply to the next request. Koin must be started
        // before any request is built.
        val koin = GlobalContext.get()
        val base = koin.get<EnvironmentManager>().environment.api
        // Without a member named, the family member acting now (chosen in UserSelectionActivity), else the token's bearer
        val member = userId ?: koin.get<GetCurrentUserId>().userId
        // A path may carry its own query, as the catalog calls do; toHttpUrl parses it and userId
        // is appended, for example .../sales/sites/7/cart?userId=abc. toHttpUrl throws
        // IllegalArgumentException if the result is not a valid http or https URL.
        val url: HttpUrl = "$base/sales/sites/$siteId/$path".toHttpUrl().newBuilder()
            .apply { if (member != null) addQueryParameter("userId", member) }.build()
        // The Authorization header is added only when a token with an access token exists;
        // otherwise the request is sent without it.
        return Request.Builder().url(url).method(method, body)
            .apply { koin.get<AuthTokenManager>().token?.accessToken?.let { header("Authorization", "Bearer $it") } }
            .build()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> call(request: Request, type: Type?, listener: Response.Listener<T>?, errorListener: Response.ErrorListener?): CancellableRequest<T> {
        val call = GlobalContext.get().get<OkHttpClient>().newCall(request)
        // The handle wraps the OkHttp Call and is returned at once, before any response arrives.
        val handle = CancellableRequest<T>(call)
        call.enqueue(object : Callback {
            // Runs on an OkHttp thread when no response is received. The failure is logged with
            // the method and path only, and the error listener receives a VolleyError that wraps
            // the IOException.
            override fun onFailure(call: Call, e: IOException) {
                logging.Timber.tag("CartApi").w("%s %s failed: %s", request.method, request.url.encodedPath, e.toString())
                mainThread.post { if (!handle.isCancelled) errorListener?.onErrorResponse(VolleyError(e.message, e)) }
            }

            override fun onResponse(call: Call, response: okhttp3.Response) {
                val code = response.code
                // The body is read and closed here, on OkHttp's background thread, so the main
                // thread only handles text. A missing body becomes the empty string.
                val text = response.body?.string().orEmpty()
                mainThread.post {
                    // Checked on the main thread just before delivery, so a cancel made any time
                    // before this point suppresses both listeners.
                    if (handle.isCancelled) return@post
                    if (code in 200..299) {
                        // A 2xx reply with no expected type or a blank body gives null to the
                        // listener, as with a 204 answer to a DELETE. Otherwise Gson parses the
                        // text into type.
                        val value = if (type == null || text.isBlank()) null else json.fromJson<Any>(text, type)
                        listener?.onResponse(value as T)
                    } else {
                        logging.Timber.tag("CartApi").w("%s %s answered %d: %s", request.method, request.url.encodedPath, code, text)
                        // Any non-2xx status is logged with its body and passed on as a Volley
                        // ServerError. Its NetworkResponse holds the status code and the body
                        // bytes, for example 400 together with the server's error JSON.
                        errorListener?.onErrorResponse(ServerError(com.android.volley.NetworkResponse(code, text.toByteArray())))
                    }
                }
            }
        })
        // The handle is returned before either listener has run.
        return handle
    }
}
