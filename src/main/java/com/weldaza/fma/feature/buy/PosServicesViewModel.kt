/*
 * Turns a chosen catalog entry into a one-shot SelectedItemState event, after first asking
 * GetSubscriberClientHasRequiredInfo whether the client's profile stands in the way. selectItem
 * runs that check in viewModelScope and posts the outcome to selectedItem. reselectCurrentItem
 * reads the last posted state back and runs selectItem again on its container, so the same entry
 * is judged against fresh subscriber info.
 */
package com.weldaza.fma.feature.buy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import kotlinx.coroutines.launch
import selection.SelectedItemState

class PosServicesViewModel(
    private val getSubscriberClientHasRequiredInfo: GetSubscriberClientHasRequiredInfo,
) : ViewModel() {

    val selectedItem = SingleLiveEvent<SelectedItemState>()

    fun selectItem(item: CatalogItemOrPackageContainer) {
        viewModelScope.launch {
            // Called on every selection, so subscriber status is not cached between calls.
            val subscriberInfoResult = getSubscriberClientHasRequiredInfo()
            val catalogItem = item.item
            val catalogPackage = item.`package`
            selectedItem.postValue(
                when {
                    // Order matters here. The three subscriber checks are tested first, so a
                    // blocked client gets one of those states even for a valid item, and only then
                    // is the item or package content inspected.
                    subscriberInfoResult.requiresInfo -> {
                        SelectedItemState.RequiresInfo(
                            item,
                            subscriberInfoResult.missingFieldIds,
                        )
                    }
                    subscriberInfoResult.needsClientInfo -> {
                        SelectedItemState.NeedsClientInfo(
                            item,
                        )
                    }
                    subscriberInfoResult.needsSubscriberUpdate -> {
                        SelectedItemState.NeedsSubscriberUpdate(
                            item,
                        )
                    }
                    catalogItem != null -> SelectedItemState.Catalog(catalogItem)
                    // A container that holds both an item and a package resolves to Catalog,
                    // because that branch is tested first. Packages are split on isContract.
                    catalogPackage != null -> {
                        if (catalogPackage.isContract) {
                            SelectedItemState.Contract(catalogPackage)
                        } else {
                            SelectedItemState.Package(catalogPackage)
                        }
                    }
                    else -> SelectedItemState.Unknown(item)
                },
            )
        }
    }

    fun reselectCurrentItem() {
        // Does nothing when no state has been posted yet or when container() returns null.
        selectedItem.value?.container()?.let {
            selectItem(it)
        }
    }
}
