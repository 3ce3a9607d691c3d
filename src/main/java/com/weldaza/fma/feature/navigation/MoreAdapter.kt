/*
 * Shows a list of MoreItem entries in a RecyclerView and draws each row with Jetpack Compose
 * inside a ComposeView. getItemViewType maps each item's subtype to a view type,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder passes the item to that
 * holder's bind, which sets the row's content. setItems replaces the whole list, and setListener
 * stores the click callback weakly. Holders read listenerRef only when a click happens, so a
 * listener set after binding still gets clicks.
 */
package com.weldaza.fma.feature.navigation

import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.core.compose.ListItemDivider
import com.weldaza.fma.core.compose.TextListItem
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.fma.feature.more.compose.MoreCreateAccountView
import java.lang.ref.WeakReference
import app.more.MoreItem

class MoreAdapter : RecyclerView.Adapter<MoreAdapter.BaseViewHolder>() {
    /**
     * Read at click time by every holder and by the sign-in/out click closure. When it is null or
     * its target has been collected, the click is dropped.
     */
    internal var listenerRef: WeakReference<(MoreItem) -> Unit>? = null
    /**
     * Replaced as a whole by setItems and never changed in place.
     */
    private var items: List<MoreItem> = mutableListOf()

    /**
     * Each viewType here must match a value returned by getItemViewType. For example, a
     * SignedOutItem maps to VIEW_TYPE_SIGNED_OUT, which builds a SignInOutMoreItemViewHolder with
     * showSignedIn = false. Because getItemViewType falls back to VIEW_TYPE_DEFAULT, its own
     * values never reach the throwing else branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            VIEW_TYPE_SIGNED_IN -> {
                SignInOutMoreItemViewHolder(
                    showSignedIn = true,
                    composeView = ComposeView(parent.context)
                )
            }
            VIEW_TYPE_SIGNED_OUT -> {
                SignInOutMoreItemViewHolder(
                    showSignedIn = false,
                    composeView = ComposeView(parent.context)
                )
            }
            VIEW_TYPE_CREATE_ACCOUNT -> CreateAccountMoreItemViewHolder(ComposeView(parent.context))
            VIEW_TYPE_USER_BARCODE -> UserBarcodeViewMoreItemViewHolder(ComposeView(parent.context))
            VIEW_TYPE_DEFAULT -> MoreItemViewHolder(ComposeView(parent.context))
            else -> throw NotImplementedError()
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is MoreItem.SignedInItem -> VIEW_TYPE_SIGNED_IN
            is MoreItem.SignedOutItem -> VIEW_TYPE_SIGNED_OUT
            is MoreItem.CreateAccountItem -> VIEW_TYPE_CREATE_ACCOUNT
            is MoreItem.UserBarcodeItem -> VIEW_TYPE_USER_BARCODE
            else -> VIEW_TYPE_DEFAULT
        }
    }

    /**
     * notifyDataSetChanged rebinds every visible row without computing a diff, so each one
     * rebuilds its Compose content.
     */
    fun setItems(newItems: List<MoreItem>) {
        items = newItems
        notifyDataSetChanged()
    }

    fun setListener(listener: (MoreItem) -> Unit) {
        listenerRef = WeakReference(listener)
    }

    /**
     * Lets one adapter hold several holder kinds. Each bind call replaces the row's composition
     * through ComposeView.setContent.
     */
    abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: MoreItem)
    }

    inner class MoreItemViewHolder(private val composeView: ComposeView) : BaseViewHolder(composeView) {

        override fun bind(item: MoreItem) {
            composeView.setContent {
                BmaTheme {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The lambda captures this row's item, so the listener receives the item
                        // that was bound, not a position.
                        TextListItem(text = item.title) { listenerRef?.get()?.invoke(item) }

                        ListItemDivider()
                    }
                }
            }
        }
    }

    inner class CreateAccountMoreItemViewHolder(private val composeView: ComposeView) :
        BaseViewHolder(composeView) {

        override fun bind(item: MoreItem) {
            composeView.setContent {
                BmaTheme {
                    Column(
                        modifier = Modifier
                            .background(MaterialTheme.colors.surface),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Only a create-account click reaches the listener. The padding and
                        // background belong to this row alone.
                        MoreCreateAccountView(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            onCreateAccountClick = { listenerRef?.get()?.invoke(item) }
                        )

                        // Leaves ITEM_SPACING_DP (8) dp of space below the create-account view.
                        // This row has no divider, unlike the default row.
                        Spacer(modifier = Modifier.height(ITEM_SPACING_DP.dp))
                    }
                }
            }
        }
    }

    /**
     * showSignedIn is fixed when the holder is created, so signed-in and signed-out rows never
     * share a holder.
     */
    inner class SignInOutMoreItemViewHolder(
        private val composeView: ComposeView,
        internal val showSignedIn: Boolean
    ) : BaseViewHolder(composeView) {

        override fun bind(item: MoreItem) {
            composeView.setContent {
                // Passes the holder, the adapter and the item, so the content can read
                // showSignedIn and listenerRef.
                MoreAdapterSignInOutMoreItemViewHolderBindClosure(this@SignInOutMoreItemViewHolder, this@MoreAdapter, item)
            }
        }
    }

    inner class UserBarcodeViewMoreItemViewHolder(private val composeView: ComposeView) :
        BaseViewHolder(composeView) {

        override fun bind(item: MoreItem) {
            // Only a UserBarcodeItem sets content. Any other item leaves the view's current
            // content as it is.
            if (item !is MoreItem.UserBarcodeItem) return
            composeView.setContent {
                MoreAdapterUserBarcodeViewMoreItemViewHolderBindClosure(item, this@MoreAdapter)
            }
        }
    }

    /**
     * The view type values only need to be distinct from one another. Each is mapped in both
     * getItemViewType and onCreateViewHolder.
     */
    companion object {
        private const val VIEW_TYPE_SIGNED_IN = -400
        private const val VIEW_TYPE_SIGNED_OUT = -403
        private const val VIEW_TYPE_CREATE_ACCOUNT = -404
        private const val VIEW_TYPE_USER_BARCODE = -401
        private const val VIEW_TYPE_DEFAULT = -402

        private const val ITEM_SPACING_DP = 8
    }
}
