/*
 * Displays a profile wallet list of payment methods, an account balance, purchase history and
 * empty or action rows, built on BaseListAdapter, which is given a header row layout and a text
 * provider for each item's section label. getItemViewType turns the base adapter's default code
 * into one of four private codes based on the item's subtype. getLayoutForViewType and
 * createViewHolder turn that code into a layout and a matching binding. bindViewHolder maps the
 * item through mapper extensions into a display model for the holder. Click callbacks are held
 * only through weak references, so callers must keep their own strong reference to the lambdas, or
 * clicks are silently dropped.
 */
package com.weldaza.fma.feature.profile

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.feature.common.view.setupActionClick as setClickListener
import com.weldaza.fma.feature.profile.presentation.CardSummaryItem
import com.weldaza.fma.feature.profile.presentation.AccountBalanceItemState
import com.weldaza.fma.feature.profile.presentation.ActionState
import com.weldaza.fma.feature.profile.presentation.CardItem
import com.weldaza.fma.feature.profile.presentation.EmptyPassItem
import com.weldaza.fma.feature.profile.presentation.ProfilePaymentMethodItemState
import com.weldaza.fma.feature.profile.presentation.mapper.toActionItem
import com.weldaza.fma.feature.profile.presentation.mapper.toCardSummaryItem
import com.weldaza.fma.feature.profile.presentation.mapper.toCreditCardItem
import com.weldaza.fma.feature.profile.presentation.mapper.toEmptyWalletState
import com.weldaza.fma.feature.profile.presentation.mapper.toGiftCardItem
import com.weldaza.fma.feature.profile.presentation.mapper.toWalletCardItem
import com.weldaza.fma.core.domain.PaymentMethod2 as PaymentMethodEntity
import app.share.resolveColorAttribute as resolveThemeColor
import com.weldaza.fma.views.fragments.adapters.BaseListAdapter
import com.weldaza.gethotyoga.R
import app.databinding.CardInfoBinding
import app.databinding.EmptyPassRowBinding
import app.databinding.FragmentProfileWalletPurchaseBinding
import app.databinding.ProfileBalanceBinding
import java.lang.ref.WeakReference

class ProfileWalletAdapter(
    context: Context,
    items: List<ProfilePaymentMethodItemState>,
) : BaseListAdapter<ProfilePaymentMethodItemState>(
    context,
    R.layout.profile_schedule_header_row,
    android.R.id.text1,
    items,
    SectionHeaders.createHeaderProvider(context)
) {
    /**
     * Supplies the constants and the header text provider that the superclass constructor needs
     * before any instance exists.
     */
    companion object SectionHeaders {
        // View type returned by the base adapter for regular list items
        private const val VIEW_TYPE_DEFAULT = -59
        /**
         * Any code from the base adapter other than VIEW_TYPE_DEFAULT is passed through unchanged,
         * so these values must not clash with codes the base adapter returns for its own rows.
         */
        private const val VIEW_TYPE_EMPTY_ACTION = -589
        private const val VIEW_TYPE_ACCOUNT_BALANCE = -789
        private const val VIEW_TYPE_PAYMENT_METHOD = -790
        private const val VIEW_TYPE_PURCHASE = -791

        /**
         * Picks the section label per item: a PaymentMethodState holding an Account gets the
         * account balance label, a Purchase gets the purchase history label, and every other
         * payment method, EmptyActionState or ActionEntry gets the payment methods label.
         */
        fun createHeaderProvider(context: Context): BaseListAdapter.ItemTextProvider<ProfilePaymentMethodItemState> = BaseListAdapter.ItemTextProvider { item ->
            @StringRes val headerStringRes = when (item) {
                is ProfilePaymentMethodItemState.Purchase -> R.string.profile_wallet_purchase_history_section_header_label
                is ProfilePaymentMethodItemState.PaymentMethodState -> when (item.paymentMethod) {
                    is PaymentMethodEntity.Account -> R.string.profile_wallet_account_balance_section_header_label
                    else -> R.string.profile_wallet_payment_methods_section_header_label
                }
                else -> R.string.profile_wallet_payment_methods_section_header_label
            }

            context.getString(headerStringRes)
        }
    }

    override val emptyMessage = ""

    /**
     * Once a lambda held only here is collected, get() returns null and the safe calls in the
     * holders do nothing.
     */
    private var itemClickListener: WeakReference<((Int) -> Unit)>? = null
    private var actionListener: WeakReference<(() -> Unit)>? = null

    /**
     * The else branch serves VIEW_TYPE_PAYMENT_METHOD and any unknown code, and must stay paired
     * with the else branch of createViewHolder, which binds CardInfoBinding.
     */
    override fun getLayoutForViewType(viewType: Int) = when (viewType) {
        VIEW_TYPE_PURCHASE -> R.layout.fragment_profile_wallet_purchase
        VIEW_TYPE_ACCOUNT_BALANCE -> R.layout.fragment_profile_wallet_account_balance_row
        VIEW_TYPE_EMPTY_ACTION -> R.layout.fragment_profile_empty_action_row
        else -> R.layout.fragment_profile_wallet_payment_method_row
    }

    fun setActionListener(listener: () -> Unit) {
        actionListener = WeakReference(listener)
    }

    fun setItemClickListener(listener: (Int) -> Unit) {
        itemClickListener = WeakReference(listener)
    }

    /**
     * Only rows the base adapter reports as VIEW_TYPE_DEFAULT are refined; the cast assumes those
     * rows hold an item state. For example, a PaymentMethodState wrapping an Account becomes
     * VIEW_TYPE_ACCOUNT_BALANCE, while one wrapping a credit card becomes
     * VIEW_TYPE_PAYMENT_METHOD.
     */
    override fun getItemViewType(position: Int) = when (val viewType = super.getItemViewType(position)) {
        VIEW_TYPE_DEFAULT -> when (val entry = getItem(position) as ProfilePaymentMethodItemState) {
            is ProfilePaymentMethodItemState.PaymentMethodState -> when (entry.paymentMethod) {
                is PaymentMethodEntity.Account -> VIEW_TYPE_ACCOUNT_BALANCE
                else -> VIEW_TYPE_PAYMENT_METHOD
            }
            is ProfilePaymentMethodItemState.Purchase -> VIEW_TYPE_PURCHASE
            is ProfilePaymentMethodItemState.EmptyActionState,
            is ProfilePaymentMethodItemState.ActionEntry -> VIEW_TYPE_EMPTY_ACTION
        }
        else -> viewType
    }

    /**
     * The viewType comes from getItemViewType, and any code not listed here gets no binding from
     * this method.
     */
    override fun bindViewHolder(position: Int, viewHolder: RecyclerView.ViewHolder, viewType: Int) {
        when (viewType) {
            VIEW_TYPE_PURCHASE -> {
                (viewHolder as PurchaseViewHolder).bind((getItem(position) as ProfilePaymentMethodItemState.Purchase).toCardSummaryItem())
            }
            VIEW_TYPE_PAYMENT_METHOD -> {
                val holder = viewHolder as PaymentMethodViewHolder
                val paymentMethod = (getItem(position) as ProfilePaymentMethodItemState.PaymentMethodState).paymentMethod
                // Both credit card kinds use the wallet card mapper. Any other method reaching
                // this branch uses the gift card mapper, because getItemViewType already sends
                // Account to its own code.
                if (paymentMethod is PaymentMethodEntity.SubscriberCreditCard ||
                    paymentMethod is PaymentMethodEntity.ConnectCreditCard
                ) {
                    holder.bind(paymentMethod.toWalletCardItem(context))
                } else {
                    // Gift card or unknown payment method
                    holder.bind(paymentMethod.toGiftCardItem(context))
                }
            }
            VIEW_TYPE_ACCOUNT_BALANCE -> {
                val holder = viewHolder as AccountBalanceViewHolder
                val entry = (getItem(position) as ProfilePaymentMethodItemState.PaymentMethodState).paymentMethod
                // getItemViewType assigns this code only when paymentMethod is an Account, so this
                // cast matches the item.
                holder.bind((entry as PaymentMethodEntity.Account).toCreditCardItem(context))
            }
            VIEW_TYPE_EMPTY_ACTION -> {
                val holder = viewHolder as EmptyActionPaymentMethodViewHolder
                val item = getItem(position)
                // Both subtypes share one row layout and reach the same EmptyPassItem through
                // different mappers.
                if (item is ProfilePaymentMethodItemState.EmptyActionState) {
                    holder.bind(item.toEmptyWalletState(context))
                } else if (item is ProfilePaymentMethodItemState.ActionEntry) {
                    holder.bind(item.toActionItem(context))
                }
            }
        }
    }

    /**
     * Each binding class must match the layout chosen for the same code, for example
     * VIEW_TYPE_PURCHASE with fragment_profile_wallet_purchase and
     * FragmentProfileWalletPurchaseBinding.
     */
    override fun createViewHolder(viewType: Int, view: View) = when (viewType) {
        VIEW_TYPE_PURCHASE -> PurchaseViewHolder(FragmentProfileWalletPurchaseBinding.bind(view))
        VIEW_TYPE_ACCOUNT_BALANCE -> AccountBalanceViewHolder(ProfileBalanceBinding.bind(view))
        VIEW_TYPE_EMPTY_ACTION -> EmptyActionPaymentMethodViewHolder(EmptyPassRowBinding.bind(view))
        else -> PaymentMethodViewHolder(CardInfoBinding.bind(view))
    }

    private inner class PurchaseViewHolder(private val binding: FragmentProfileWalletPurchaseBinding) : BaseViewHolder(binding.root) {
        fun bind(item: CardSummaryItem) {
            binding.title.text = item.title
            // timeString is inserted into the formatted purchase string resource.
            binding.description.text = context.getString(R.string.profile_wallet_item_purchased, item.timeString)
            binding.amount.text = item.amount
        }
    }

    private inner class AccountBalanceViewHolder(private val binding: ProfileBalanceBinding) : BaseViewHolder(binding.root) {
        fun bind(item: AccountBalanceItemState) {
            binding.locationNameText.text = item.title
            binding.balanceText.text = item.description
            // buttonColor is applied directly as a color int to the balance text.
            binding.balanceText.setTextColor(item.buttonColor)
        }
    }

    private inner class EmptyActionPaymentMethodViewHolder(private val binding: EmptyPassRowBinding) : BaseViewHolder(binding.root) {
        fun bind(item: EmptyPassItem) {
            // The joining space is blank on its own, so the title row is hidden only when both
            // title and description are blank.
            val combinedDescription = "${item.title} ${item.description}"
            binding.title.text = combinedDescription
            binding.title.visibility = if (combinedDescription.isBlank()) View.GONE else View.VISIBLE
            // The smart cast on item.action gives access to label. The click listener is set on
            // every bind, because holders are recycled between items.
            if (item.action is ActionState.ClickableRowAction) {
                binding.actionText.visibility = View.VISIBLE
                binding.actionText.text = item.action.label
                binding.actionText.setOnClickListener(::onActionClick)
            } else {
                binding.actionText.visibility = View.GONE
            }
        }

        private fun onActionClick(view: View) {
            // No position is passed, so every action row triggers the same single callback.
            actionListener?.get()?.invoke()
        }
    }

    private inner class PaymentMethodViewHolder(private val binding: CardInfoBinding) : BaseViewHolder(binding.root) {
        fun bind(item: CardItem) {
            // A non-positive iconRes is treated as having no icon, and no drawable is loaded.
            if (item.iconRes > 0) {
                val icon = ContextCompat.getDrawable(context, item.iconRes)
                binding.cardImage.setImageDrawable(icon)
            }

            binding.cardType.text = item.cardType

            // The last-four text and the gray segments are shown or hidden together.
            if (item.cardNumber.isNotBlank()) {
                binding.cardLastFourDigits.text = item.cardNumber
                binding.cardLastFourDigits.visibility = View.VISIBLE
                binding.graySegments.visibility = View.VISIBLE
            } else {
                binding.cardLastFourDigits.visibility = View.GONE
                binding.graySegments.visibility = View.GONE
            }

            // The gift card balance and the trash can never show together: with a balance the
            // trash can is hidden, otherwise it shows unless hideTrashCan is set.
            if (item.giftCardBalance.isNotBlank()) {
                binding.giftCardBalance.text = item.giftCardBalance
                binding.giftCardBalance.visibility = View.VISIBLE
                binding.trashCanImage.visibility = View.GONE
            } else {
                binding.giftCardBalance.visibility = View.GONE
                binding.trashCanImage.visibility = if (item.hideTrashCan) View.GONE else View.VISIBLE
                binding.trashCanImage.setClickListener {
                    // layoutPosition is read when the click happens, not at bind time, so the
                    // callback receives the row's current position.
                    itemClickListener?.get()?.invoke(layoutPosition)
                }
            }

            binding.cardSecondaryInfo.text = item.cardDetails
            binding.cardSecondaryInfo.visibility = if (item.cardDetails.isBlank()) View.GONE else View.VISIBLE

            // Set expiration info
            if (item.expirationInfo.isNotBlank()) {
                binding.cardExpirationInfo.text = item.expirationInfo
                binding.cardExpirationInfo.visibility = View.VISIBLE
            } else {
                binding.cardExpirationInfo.visibility = View.GONE
            }

            // Set text color based on expiration status using theme-aware colors
            val colorAttr = if (item.isExpired) R.attr.errorTextColor else R.attr.secondaryTextColor
            // The color is resolved from a theme attribute on every bind, errorTextColor when
            // expired and secondaryTextColor otherwise, even when the expiration view is hidden.
            binding.cardExpirationInfo.setTextColor(context.resolveThemeColor(colorAttr))
        }
    }
}
