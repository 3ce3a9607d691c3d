package selection

import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogPackage

/** What follows the member's choice of a pricing option: a profile prompt, or the checkout of an item, package or contract. */
sealed class SelectedItemState {
    /** The member's profile misses the studio's required fields [missingFieldIds]. */
    data class RequiresInfo(val item: CatalogItemOrPackageContainer, val missingFieldIds: List<String>) : SelectedItemState()

    /** The member has no client profile at the studio yet. */
    data class NeedsClientInfo(val item: CatalogItemOrPackageContainer) : SelectedItemState()

    /** The member must agree to the studio's terms first. */
    data class NeedsSubscriberUpdate(val item: CatalogItemOrPackageContainer) : SelectedItemState()

    data class Catalog(val catalogItem: CatalogItem) : SelectedItemState()

    data class Contract(val catalogPackage: CatalogPackage) : SelectedItemState()

    data class Package(val catalogPackage: CatalogPackage) : SelectedItemState()

    data class Unknown(val item: CatalogItemOrPackageContainer) : SelectedItemState()

    /** The chosen option when it waits for the member (to be chosen again once they are done). */
    fun container(): CatalogItemOrPackageContainer? = when (this) {
        is RequiresInfo -> item
        is NeedsClientInfo -> item
        is NeedsSubscriberUpdate -> item
        is Unknown -> item
        else -> null
    }
}
