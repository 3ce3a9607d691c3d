/*
 * Merges the selected studio's payment methods with the purchase history into one ordered row list
 * for the wallet page, published as LiveData with a loading flag. It also deletes subscriber cards
 * through the repository and reports each outcome as an event. `fetchWallet` cancels any earlier
 * collection, so only the newest request writes state. The studio id is read inside the flow, so
 * each collection uses the studio selected at that moment.
 */
package com.weldaza.fma.feature.profile

import app.mapper2.ProfileMapper
import app.mapper2.toProfileState
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.remote.PaymentMethodRepository
import com.weldaza.fma.core.domain.PaymentMethod2
import com.weldaza.fma.core.domain.SaleItemEntity
import com.weldaza.fma.core.functional.ComposeResult
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.profile.domain.interactor.GetPaymentMethodsFlow
import com.weldaza.fma.feature.profile.domain.interactor.GetPurchaseHistory
import com.weldaza.fma.feature.profile.presentation.ProfilePaymentMethodItemState
import com.weldaza.gethotyoga.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import params.PaymentMethodRequest

/**
 * The wallet page at the selected studio: the member's cards and gift cards (or the no-cards row) with the add-a-card
 * row, their account balance, then what they bought in the last 90 days.
 */
class ProfileWalletViewModel(
    private val getPaymentMethodsFlow: GetPaymentMethodsFlow,
    private val getPurchaseHistory: GetPurchaseHistory,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val paymentMethodRepository: PaymentMethodRepository,
) : ViewModel() {

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    private val mutableItems = MutableLiveData<ComposeResult<List<ProfilePaymentMethodItemState>>>()
    val items: LiveData<ComposeResult<List<ProfilePaymentMethodItemState>>> = mutableItems

    /** The outcome of deleting a card: false when the server refused. */
    val cardDeleted = SingleLiveEvent<ComposeResult<Boolean>>()

    private var fetchJob: Job? = null

    fun fetchWallet() {
        fetchJob?.cancel()
        // The `flow` builder defers the suspending studio lookup until collection, since
        // `fetchWallet` itself does not suspend.
        val paymentMethods = flow {
            val siteId = getSelectedLocationSubscriberId()
            // `emitAll` forwards every emission of the payment-method flow, so later updates to it
            // reach the list.
            emitAll(getPaymentMethodsFlow(PaymentMethodRequest(siteId.stringValue)))
        }
        // `combine` waits for a first value from both sources, then runs `toItems` again whenever
        // either one emits.
        fetchJob = combine(paymentMethods, getPurchaseHistory(null), ::toItems)
            .onStart { mutableLoading.value = true }
            .onEach {
                mutableItems.value = ComposeResult.Success(it)
                mutableLoading.value = false
            }
            .catch {
                mutableItems.value = ComposeResult.Failure(it)
                mutableLoading.value = false
            }
            .launchIn(viewModelScope)
    }

    /**
     * Runs in `viewModelScope`, so it stops if the view model is cleared, and the result is set on
     * the main thread.
     */
    fun deleteCard(card: PaymentMethod2.SubscriberCreditCard) {
        viewModelScope.launch {
            // A success carries the repository's boolean, and any thrown error becomes a failure.
            // The wallet is not refetched here.
            cardDeleted.value = runCatching {
                paymentMethodRepository.deletePaymentMethod(card.uniqueIdentifier, card.studioId)
            }.fold({ ComposeResult.Success(it) }, { ComposeResult.Failure(it) })
        }
    }

    private fun toItems(methods: List<PaymentMethod2>, purchases: List<SaleItemEntity>): List<ProfilePaymentMethodItemState> {
        // Cards are every method except `Account` entries and `Unknown`. `Unknown` never appears
        // in the list, and the account rows are added separately below.
        val cards = methods.filter { it !is PaymentMethod2.Account && it != PaymentMethod2.Unknown }
        return buildList {
            // For example, methods [card A, Account, Unknown] with purchases [p1, p2] give: card
            // A, the add-a-card row, the account row, p1, p2. With no cards, the no-cards row
            // replaces the card rows and the add-a-card row.
            if (cards.isEmpty()) {
                add(ProfilePaymentMethodItemState.EmptyActionState)
            } else {
                cards.forEach { add(it.toProfileState()) }
                add(ProfilePaymentMethodItemState.ActionEntry(R.string.add_a_card_button_text))
            }
            methods.filterIsInstance<PaymentMethod2.Account>()
                .forEach { add(it.toProfileState()) }
            purchases.forEach { add(ProfileMapper.toProfileState(it)) }
        }
    }
}
