/*
 * Turns point-of-sale catalog entries into a list of bookable rows, and loads the data that shapes
 * those rows. loadGymSettings fills gymSettings and locationId, and buildPresentationItems reads
 * both, so rows should be built after loading completes. setLocationId can override the location.
 * buildPresentationItems first drops VOD and livestream entries through filterAccessible. It then
 * splits packages from single items, keeps those the location rules allow, and orders the two
 * groups by the settings, while enrollment schedules are fetched on viewModelScope and reported
 * only through callbacks.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.domain.GymSettings2 as GymSettings
import com.weldaza.fma.feature.book.presentation.BookableClass
import com.weldaza.fma.feature.book.domain.interactor.GetEnrollmentSchedule
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.model.ClassSchedule
import com.google.gson.Gson
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import com.mindbodyonline.android.api.sales.model.pos.catalog.ItemRule
import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogPackage
import com.mindbodyonline.domain.EnrollmentSchedule
import kotlinx.coroutines.launch
import params.EnrollmentScheduleParams

class POSViewModel(
    private val getEnrollmentSchedule: GetEnrollmentSchedule,
    private val getGymSettings: GetGymSettings,
    private val getSelectedLocation: GetSelectedLocation,
    private val gson: Gson
) : ViewModel() {
    /**
     * Location used by the rule checks in buildPresentationItems; stays 0 until loadGymSettings or
     * setLocationId sets it, and loadGymSettings also falls back to 0 when no location is
     * selected.
     */
    private var locationId: Long = 0
    /**
     * Null until loadGymSettings finishes; while null, buildPresentationItems skips location
     * filtering and headers and returns a flat row list.
     */
    var gymSettings: GymSettings? = null
    /**
     * Thrown by filterAccessible when a non-empty catalog list holds only VOD entries.
     */
    class VODBlocked: Exception()
    /**
     * Thrown when entries survive the VOD step but every remaining one is livestream.
     */
    class LivestreamBlocked: Exception()

    fun loadEnrollmentSchedule(
        classSchedule: ClassSchedule,
        onSuccess: (List<EnrollmentSchedule>) -> Unit,
        onError: (String?) -> Unit
    ) {
        viewModelScope.launch {
            try {
                val enrollmentSchedules =
                    getEnrollmentSchedule(
                        EnrollmentScheduleParams(
                            classSchedule.id.toString()
                        )
                    )
                onSuccess(enrollmentSchedules)
            } catch (error: Exception) {
                // Any Exception from the interactor ends here, and onError receives its message,
                // which can be null.
                onError(error.message)
            }
        }
    }

    fun loadGymSettings(onComplete: () -> Unit) {
        viewModelScope.launch {
            // Settings are stored before locationId, and both are stored before onComplete, so
            // callers can build rows inside onComplete.
            gymSettings = getGymSettings.asSuspending()
            this@POSViewModel.locationId = getSelectedLocation.asSuspending()?.locationId ?: 0L
            onComplete()
        }
    }

    @Throws(VODBlocked::class, LivestreamBlocked::class)
    fun buildPresentationItems(catalogItems: List<CatalogItemOrPackageContainer>): List<BookableClass> {
        // May throw VODBlocked or LivestreamBlocked before any row is built.
        val filteredItems = filterAccessible(catalogItems)
        return gymSettings?.let { settings ->
            arrayListOf<BookableClass>().apply {
                // Packages are entries with a non-null package whose rules allow locationId; an
                // entry with a package never lands in the item group.
                val allPackages = filteredItems.filter { item ->
                    item.`package`?.let { item.`package`.rules.isAvailableAtLocation(locationId) } ?: false
                }
                val allItems = filteredItems.filter { item ->
                    item.`package` == null && item.item.rules.isAvailableAtLocation(locationId)
                }
                // Each group gets its header only when non-empty, so with packagesFirst and no
                // packages the list starts with the item header.
                if (settings.packagesFirst()) {
                    addPackageRows(allPackages)
                    addItemRows(allItems)
                } else {
                    addItemRows(allItems)
                    addPackageRows(allPackages)
                }
            }
        } ?: run {
            // Without settings every accessible entry becomes a plain row, with no location check
            // and no headers.
            filteredItems.map { BookableClass.CatalogItemModel(it) }
        }
    }

    private fun ArrayList<BookableClass>.addPackageRows(allPackages: List<CatalogItemOrPackageContainer>) {
        if (allPackages.isNotEmpty()) {
            add(BookableClass.BookClassItemModel)
            addAll(allPackages.map { BookableClass.CatalogItemModel(it) })
        }
    }

    private fun ArrayList<BookableClass>.addItemRows(allItems: List<CatalogItemOrPackageContainer>) {
        if (allItems.isNotEmpty()) {
            add(BookableClass.BookItemHeaderModel)
            addAll(allItems.map { BookableClass.CatalogItemModel(it) })
        }
    }

    companion object

    fun setLocationId(locationId: Long) {
        // Overrides the location for later buildPresentationItems calls; a later loadGymSettings
        // replaces it again.
        this.locationId = locationId
    }

    private fun CatalogItemOrPackageContainer.isVod(): Boolean {
        // Checks the item when present, otherwise the package's items.
        return item?.isVodItem() ?: `package`.isVodPackage()
    }

    private fun CatalogItemOrPackageContainer.isLivestream(): Boolean {
        return item?.isLivestreamItem() ?: `package`.isLivestreamPackage()
    }

    private fun Array<ItemRule>.isAvailableAtLocation(locationId: Long): Boolean {
        // Only the first LocationRestrictions rule with the Not Contains operation counts; for
        // example, locationId 5 with values ["5","9"] gives true and ["9"] gives false, while
        // entries without such a rule pass everywhere.
        val restrictedLocationIds = firstOrNull { it.rule.equals("LocationRestrictions") && it.operation.equals("Not Contains") }?.values
        return if (restrictedLocationIds != null) {
            restrictedLocationIds.contains(locationId.toString())
        } else {
            true
        }
    }

    private fun CatalogItem.isLivestreamItem(): Boolean {
        // Substring check on the series template's ContentFormats metadata; missing metadata gives
        // false.
        return getMetadataFromSeriesTemplate("ContentFormats")?.contains(
            "Livestream") ?: false
    }

    private fun CatalogPackage.isLivestreamPackage(): Boolean {
        // A package counts as livestream if any one of its items does.
        return items.any { item ->
            item.isLivestreamItem()
        }
    }

    private fun CatalogItem.isVodItem(): Boolean {
        // The OfferingCategoryIds metadata is parsed as a JSON int array; a null result gives
        // false, otherwise the item is VOD when the array holds 1.
        val offeringCategoryIds = gson.fromJson(
            getMetadataFromSeriesTemplate("OfferingCategoryIds"),
            IntArray::class.java
        )
        return if (offeringCategoryIds != null) {
            offeringCategoryIds.contains(1)
        } else {
            false
        }
    }

    private fun CatalogPackage.isVodPackage(): Boolean {
        // Any VOD item makes the whole package VOD.
        return items.any { item ->
            item.isVodItem()
        }
    }

    // Drops VOD and livestream entries; throws when a non-empty list ends up empty.
    @Throws(VODBlocked::class, LivestreamBlocked::class)
    private fun filterAccessible(catalogItems: List<CatalogItemOrPackageContainer>): List<CatalogItemOrPackageContainer> {
        var filteredList:List<CatalogItemOrPackageContainer>?
        filteredList = catalogItems.filterNot { it.isVod() }
        // The VOD check runs first, so a list where every entry is both VOD and livestream throws
        // VODBlocked; an empty input returns empty without throwing.
        if (catalogItems.isNotEmpty() && filteredList.isEmpty()) {
            throw VODBlocked()
        }
        filteredList = filteredList.filterNot { it.isLivestream() }
        // Example: three entries, two VOD and one livestream, leave one after the VOD step and
        // none here, so LivestreamBlocked is thrown.
        if (catalogItems.isNotEmpty() && filteredList.isEmpty()) {
            throw LivestreamBlocked()
        }
        return filteredList
    }

}
