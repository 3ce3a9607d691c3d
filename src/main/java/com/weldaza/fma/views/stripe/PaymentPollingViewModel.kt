/*
 * Polls a Stripe payment intent until it succeeds, is canceled or runs out of attempts, and
 * separately records the web checkout's final result; both are published through read-only state
 * flows. startPolling launches one background job that runs handlePolling: a start event, an
 * initial delay, then repeated performSinglePoll calls spaced by the polling interval. Each poll
 * fetches the intent through a suspended SDK callback and maps its status onto PollingState.
 * stopPolling and onCleared cancel that job and reset the state to Idle. initialize must supply
 * the Stripe client and booking data before any other public call, because polling, the payment
 * handlers and both analytics helpers read those lateinit fields.
 */
package com.weldaza.fma.views.stripe

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsConstants
import analytics.trackFeatureStatusEvent
import com.weldaza.fma.core.flags.pollingConfigFlags
import com.stripe.android.Stripe
import com.stripe.android.model.PaymentIntent
import com.stripe.android.model.StripeIntent
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine
import tracking.AnalyticsKey
import tracking.BookingSuccessType
import logging.Timber

class PaymentPollingViewModel : ViewModel() {
    /**
     * Both lateinit fields are set only by initialize; reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var stripe: Stripe
    private lateinit var stripePaymentData: BookClassItemModel

    // region Configuration
    data class PollingConfig(
        val initialDelay: Long = 15_000L, // Initial delay before first poll in milliseconds
        val pollingInterval: Long = 10_000L, // Interval between subsequent polls
        val maxAttempts: Int = 24 // Maximum number of polling attempts
    )

    // region State Management
    sealed interface PollingState {
        /**
         * This is the starting value and the value stopPolling resets to; emitCancelled never
         * overwrites it.
         */
        object Idle : PollingState

        /**
         * Holds the 1-based attempt number, set just before that attempt's fetch.
         */
        data class Processing(
            val attempt: Int
        ) : PollingState

        data class Success(
            val paymentIntentId: String?
        ) : PollingState

        /**
         * This state is used for final outcomes (a canceled payment, a critical failure, a
         * cancelled job) and also for attempts that keep polling (a non-final status or a fetch
         * error). On its own it does not mean polling has stopped.
         */
        data class Error(
            val message: String,
            val exception: Exception? = null
        ) : PollingState

        /**
         * Only handleTimeout sets this, after the attempt limit passes without a final status.
         */
        object Timeout : PollingState
    }
    // endregion

    companion object

    // region State Flow Management
    private val mutableState = MutableStateFlow<PollingState>(PollingState.Idle)
    val state: StateFlow<PollingState> = mutableState.asStateFlow()

    /**
     * This flow is independent of polling. It stays null until onPaymentFailure or
     * onPaymentProcessed sets it.
     */
    private val mutablePaymentStatus = MutableStateFlow<PaymentStatus?>(null)
    val paymentStatus: StateFlow<PaymentStatus?> = mutablePaymentStatus.asStateFlow()
    // endregion

    private var paymentIntentStatus: StripeIntent.Status? = null
    /**
     * Holds the single polling job. startPolling returns early while it is active, and stopPolling
     * cancels it and clears it.
     */
    private var pollingJob: Job? = null

    /**
     * Converts the flag values from seconds to milliseconds; for example, a pollingIntervalSeconds
     * of 10 gives 10_000. The data class defaults apply only when PollingConfig is built directly.
     * With those defaults, poll 24 starts about 15 s + 23 × 10 s = 245 s after launch, plus
     * request time.
     */
    private fun getPollingConfig(): PollingConfig {
        val flags = pollingConfigFlags()

        return PollingConfig(
            initialDelay = flags.initialDelaySeconds * 1000L,
            pollingInterval = flags.pollingIntervalSeconds * 1000L,
            maxAttempts = flags.maxAttempts
        )
    }

    /**
     * Uses compareAndSet against the value just read. If stopPolling writes Idle in between, the
     * swap fails and Idle stays. If the swap lands first, stopPolling's later Idle write replaces
     * it.
     */
    private fun emitCancelled(e: CancellationException) {
        val current = mutableState.value
        if (current != PollingState.Idle) {
            mutableState.compareAndSet(current, PollingState.Error("Polling cancelled", e))
        }
    }

    /**
     * Reached only for non-cancellation exceptions that escape handlePolling, such as an
     * uninitialized field. Per-attempt fetch errors are absorbed in performSinglePoll and never
     * get here.
     */
    private fun emitCriticalError(e: Exception) {
        mutableState.value = PollingState.Error("Critical polling error", e)
        Timber.tag("Stripe_Polling_Logs").e(e, "Critical polling error")
    }

    /**
     * Makes max(1, maxAttempts) polls. For example, with maxAttempts 3 it polls at attempts 1, 2
     * and 3, then times out. The loop ends early when performSinglePoll returns true (Succeeded or
     * Canceled).
     */
    private suspend fun handlePolling(
        clientSecret: String,
        config: PollingConfig
    ) {
        // 1. Track Start
        trackPollingEvent(mutableMapOf(AnalyticsConstants.PropertyKeys.instance.step to "start_polling"), "start_polling")

        // 2. Initial Delay
        logStatus("Initial delay", 0, "N/A")
        // delay is cancellable, so stopPolling during this wait ends the job here with a
        // CancellationException.
        delay(config.initialDelay)

        // 3. Perform Polling Loop
        var attempt = 1
        mutableState.value = PollingState.Processing(attempt)
        // The first poll runs outside the loop so that the limit check sits between a failed poll
        // and the next wait. With maxAttempts 1, the timeout fires right after the first failure,
        // with no extra delay.
        var succeeded = performSinglePoll(clientSecret, attempt)

        while (!succeeded) {
            if (attempt >= config.maxAttempts) {
                handleTimeout(attempt)
                break
            }

            delay(config.pollingInterval)
            attempt++
            mutableState.value = PollingState.Processing(attempt)
            succeeded = performSinglePoll(clientSecret, attempt)
        }
    }

    /**
     * The default argument is evaluated on each call, so the flags are read fresh every time. Once
     * a previous job has finished (success, timeout or error), calling this again starts a new run
     * from attempt 1.
     */
    fun startPolling(pollingConfig: PollingConfig = getPollingConfig()) {
        if (pollingJob?.isActive == true) return

        pollingJob =
            viewModelScope.launch(Dispatchers.Default) {
                // The imported java.util.concurrent.CancellationException is the same type
                // coroutine cancellation throws on the JVM, so the first catch sees job
                // cancellation.
                try {
                    // Delegate the core logic to the helper
                    handlePolling(stripePaymentData.clientSecret, pollingConfig)
                } catch (e: CancellationException) {
                    emitCancelled(e)
                    // Rethrowing lets the coroutine complete as cancelled instead of normally.
                    throw e // Re-throw to propagate cancellation up the chain
                } catch (e: Exception) {
                    // Handle all other unexpected critical failures
                    emitCriticalError(e)
                }
            }
    }

    // Handles the actual logic for fetching and processing the payment intent status
    private suspend fun performSinglePoll(
        clientSecret: String,
        attempt: Int
    ): Boolean {
        // Returns true only when handlePaymentIntent reports a final status. Any other exception
        // becomes a failed attempt, and polling continues.
        try {
            val pi = retrievePaymentIntent(clientSecret)
            return handlePaymentIntent(pi, attempt)
        } catch (e: Exception) {
            // A catch of Exception also traps cancellation raised while suspended, so cancellation
            // has to be passed on before error handling.
            if (e is CancellationException) throw e // CancellationException MUST be re-thrown immediately

            handlePollingError(e, attempt)
            return false
        }
    }

    /**
     * Bridges the callback API into a suspend call, resuming when PaymentIntentCallback resumes
     * the continuation. suspendCoroutine is not cancellable, so the wait ends only through that
     * callback.
     */
    private suspend fun retrievePaymentIntent(clientSecret: String): PaymentIntent =
        suspendCoroutine { continuation ->
            stripe.retrievePaymentIntent(
                clientSecret,
                callback = PaymentIntentCallback(continuation)
            )
        }

    // Processes the status of the fetched PaymentIntent
    private fun handlePaymentIntent(
        pi: PaymentIntent,
        attempt: Int
    ): Boolean {
        // Every fetched intent logs a "polling" event with its status name (empty when the status
        // is null) and the attempt number, before the state changes.
        trackPollingEvent(
            mutableMapOf(
                AnalyticsConstants.PropertyKeys.instance.step to "polling",
                AnalyticsConstants.PropertyKeys.instance.intentStatus to (pi.status?.name ?: ""),
                AnalyticsConstants.PropertyKeys.instance.retryCount to attempt
            ),
            "polling"
        )

        // Stores the last fetched status so handlePollingError and handleTimeout can report it. It
        // stays null until a fetch succeeds.
        paymentIntentStatus = pi.status

        // Returning true stops the loop, so Canceled counts as final even though it becomes an
        // Error. Any other status, including null or Processing, sets Error but returns false.
        // Observers therefore see Error and Processing alternate while retries continue.
        return when (pi.status) {
            StripeIntent.Status.Succeeded -> {
                mutableState.value = PollingState.Success(pi.id)

                trackPollingEvent(
                    mutableMapOf(
                        AnalyticsConstants.PropertyKeys.instance.step to "PollingTask.completion",
                        AnalyticsConstants.PropertyKeys.instance.result to "Success"
                    ),
                    "Success"
                )
                logStatus("Status - ${pi.status}, Stopping polling", attempt, pi.id)
                true
            }
            StripeIntent.Status.Canceled -> {
                mutableState.value = PollingState.Error("Payment canceled")
                true
            }
            else -> {
                mutableState.value = PollingState.Error("Payment status: ${pi.status}")
                logStatus("Status - ${pi.status}, continuing polling", attempt, pi.id)
                false
            }
        }
    }

    // Handles non-cancellation errors during a single poll attempt
    private fun handlePollingError(
        error: Exception,
        attempt: Int
    ) {
        // Reports the status from the last successful fetch, not from this failed one, along with
        // the error message.
        trackPollingEvent(
            mutableMapOf(
                AnalyticsConstants.PropertyKeys.instance.step to "polling",
                AnalyticsConstants.PropertyKeys.instance.intentStatus to (paymentIntentStatus?.name ?: ""),
                AnalyticsConstants.PropertyKeys.instance.retryCount to attempt,
                AnalyticsConstants.PropertyKeys.instance.errorMessage to (error.message ?: "")
            ),
            "polling"
        )

        // This is not final: performSinglePoll then returns false, so the next attempt follows.
        // The exception is kept in the state for observers.
        mutableState.value = PollingState.Error("Error during polling: ${error.message}", error)
        logErrorAttempt(error, attempt)
    }

    // Handles when the polling limit is reached
    private fun handleTimeout(attempt: Int) {
        // Sends two events: a step-level timeout carrying the last status and the final attempt
        // count, then a "PollingTask.completion" event that mirrors the success path with result
        // Timeout.
        trackPollingEvent(
            mutableMapOf(
                AnalyticsConstants.PropertyKeys.instance.step to "polling_timed_out",
                AnalyticsConstants.PropertyKeys.instance.intentStatus to (paymentIntentStatus?.name ?: ""),
                AnalyticsConstants.PropertyKeys.instance.retryCount to attempt
            ),
            "polling_timed_out"
        )

        trackPollingEvent(
            mutableMapOf(
                AnalyticsConstants.PropertyKeys.instance.step to "PollingTask.completion",
                AnalyticsConstants.PropertyKeys.instance.result to "Timeout"
            ),
            "Timeout"
        )

        mutableState.value = PollingState.Timeout
    }

    fun stopPolling() {
        // Tracks the event first, so stripePaymentData must already be set, including when this is
        // reached from onCleared. It also works with no running job: the event is still sent and
        // the state is still reset.
        trackPollingEvent(mutableMapOf(AnalyticsConstants.PropertyKeys.instance.step to "invalidate_polling"), "invalidate_polling")
        pollingJob?.cancel()
        pollingJob = null
        mutableState.value = PollingState.Idle
    }

    // endregion

    // region Payment Processing
    private fun retrievePaymentIntentAndContinue() =
        viewModelScope.launch(Dispatchers.Default) {
            // Does not wait for the result here. The outcome goes to
            // RetrievePaymentIntentCallback, which receives this ViewModel.
            stripe.retrievePaymentIntent(
                stripePaymentData.clientSecret,
                callback = RetrievePaymentIntentCallback(this@PaymentPollingViewModel)
            )
        }

    fun onPaymentFailure(message: String) {
        trackPaymentEvent(
            mutableMapOf(
                AnalyticsConstants.PropertyKeys.instance.step to "onPaymentFailure",
                AnalyticsConstants.PropertyKeys.instance.errorMessage to message
            ),
            "Failed"
        )
        // The analytics status string passed above is "Failed"; the error text travels in the data
        // map.
        mutablePaymentStatus.value = PaymentStatus(status = PaymentStatus.Status.FAILED)
    }

    fun onPaymentProcessed(intentStatus: String) {
        // The raw intent status string doubles as the analytics status passed to
        // BookingSuccessType.fromStatus.
        trackPaymentEvent(
            mutableMapOf(
                AnalyticsConstants.PropertyKeys.instance.step to "onPaymentProcessed",
                AnalyticsConstants.PropertyKeys.instance.intentStatus to intentStatus
            ),
            intentStatus
        )

        // Compares Stripe status code strings. "succeeded" maps to SUCCESS, and
        // "requires_payment_method" or "requires_source" map to FAILED. Any other code, such as
        // "processing", leaves paymentStatus unchanged and fetches the intent again.
        when (intentStatus) {
            StripeIntent.Status.Succeeded.code ->
                mutablePaymentStatus.value = PaymentStatus(status = PaymentStatus.Status.SUCCESS)
            StripeIntent.Status.RequiresPaymentMethod.code,
            "requires_source",
            ->
                mutablePaymentStatus.value = PaymentStatus(status = PaymentStatus.Status.FAILED)
            else -> {
                Timber.tag("Stripe_Polling_Logs").d("onPaymentProcessed - Cancelled flow started")
                retrievePaymentIntentAndContinue()
            }
        }
    }

    // endregion

    private fun logStatus(
        status: String,
        attempt: Int,
        piId: String?
    ) {
        Timber.tag("Stripe_Polling_Logs").d("Status:$status  , Attempt: $attempt , PaymentId: $piId")
    }

    private fun logErrorAttempt(
        e: Exception,
        attempt: Int
    ) {
        // The "%s%s" format joins the attempt prefix and the exception message.
        Timber.tag("Stripe_Polling_Logs").e(e, "%s%s", "Error on attempt $attempt : ", e.message)
    }

    private fun trackPollingEvent(
        data: MutableMap<AnalyticsKey, Any?>,
        status: String
    ) {
        // Adds the four shared keys into the caller's map, overwriting any same keys. Every caller
        // passes a fresh mutableMapOf, so no shared map changes.
        data[AnalyticsConstants.PropertyKeys.instance.paymentMethod] = stripePaymentData.paymentMethod
        data[AnalyticsConstants.PropertyKeys.instance.paymentIntentId] = stripePaymentData.paymentIntentId
        data[AnalyticsConstants.PropertyKeys.instance.isFromPollingPaymentFlow] = true
        data[AnalyticsConstants.PropertyKeys.instance.isContractPurchase] = stripePaymentData.isContractPurchase

        // The stripePollingTask feature label separates polling steps from the checkout results
        // sent by trackPaymentEvent.
        trackFeatureStatusEvent(
            feature = AnalyticsConstants.EventLabels.instance.stripePollingTask,
            event = AnalyticsConstants.EventNames.instance.cartCheckout,
            screen = AnalyticsConstants.ScreenIds.instance.paymentFlow,
            screenView = AnalyticsConstants.ScreenViews.instance.stripeWebCheckoutScreen.screenName,
            action = AnalyticsConstants.ActionNames.instance.cartCheckout,
            status = BookingSuccessType.fromStatus(status),
            data = data
        )
    }

    private fun trackPaymentEvent(
        data: MutableMap<AnalyticsKey, Any?>,
        status: String
    ) {
        data[AnalyticsConstants.PropertyKeys.instance.paymentMethod] = stripePaymentData.paymentMethod
        data[AnalyticsConstants.PropertyKeys.instance.paymentIntentId] = stripePaymentData.paymentIntentId
        data[AnalyticsConstants.PropertyKeys.instance.isFromPollingPaymentFlow] = true
        data[AnalyticsConstants.PropertyKeys.instance.isContractPurchase] = stripePaymentData.isContractPurchase
        // Identical to trackPollingEvent apart from the stripeWebViewCheckout feature label.
        trackFeatureStatusEvent(
            feature = AnalyticsConstants.EventLabels.instance.stripeWebViewCheckout,
            event = AnalyticsConstants.EventNames.instance.cartCheckout,
            screen = AnalyticsConstants.ScreenIds.instance.paymentFlow,
            screenView = AnalyticsConstants.ScreenViews.instance.stripeWebCheckoutScreen.screenName,
            action = AnalyticsConstants.ActionNames.instance.cartCheckout,
            status = BookingSuccessType.fromStatus(status),
            data = data
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels any running job and resets the state when the ViewModel is discarded; this also
        // sends the invalidate_polling event.
        stopPolling()
    }

    fun initialize(
        stripe: Stripe,
        stripePaymentData: BookClassItemModel
    ) {
        // Calling this again replaces both fields. A running job keeps the clientSecret it started
        // with, but its later fetches use the new client and its analytics read the new data.
        this.stripe = stripe
        this.stripePaymentData = stripePaymentData
    }
}
