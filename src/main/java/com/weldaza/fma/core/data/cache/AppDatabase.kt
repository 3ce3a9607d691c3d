/*
 * Declares the cache database: the entity classes Room knows, and one abstract getter per DAO.
 * AppDatabase_Impl supplies each getter and the open helper that builds the schema.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Database
import androidx.room.RoomDatabase
import com.weldaza.fma.core.data.cache.entities.BlockedReviewEntity
import com.weldaza.fma.core.data.cache.entities.BookingCacheEntity
import com.weldaza.fma.core.data.cache.entities.CachedFavoriteLocation
import com.weldaza.fma.core.data.cache.entities.CachedPaymentMethodEntity
import com.weldaza.fma.core.data.cache.entities.CachedReminder
import com.weldaza.fma.core.data.cache.entities.CountryEntity
import com.weldaza.fma.core.data.cache.entities.GenericCachedSiteSetting
import com.weldaza.fma.core.data.cache.entities.ProvinceEntity
import com.weldaza.fma.core.data.cache.entities.WapLocationEntity

/** The app's cache database; built by `Room.databaseBuilder(context, AppDatabase::class.java, NAME)`. */
@Database(
    entities = [
        WapLocationEntity::class, GenericCachedSiteSetting::class, CachedFavoriteLocation::class,
        BlockedReviewEntity::class, BookingCacheEntity::class, CachedPaymentMethodEntity::class,
        CountryEntity::class,
        ProvinceEntity::class,
        CachedReminder::class,
        com.weldaza.fma.core.data.cache.entities.CachedConnectUserProfile::class,
        com.weldaza.fma.core.data.cache.entities.UserBusinessLinkEntity::class,
    ],
    version = AppDatabase.VERSION,
)
/**
 * Callers reach tables only through these getters, each returning the instance AppDatabase_Impl
 * makes on first use.
 */
abstract class AppDatabase : RoomDatabase() {

    abstract fun wapLocationDao(): WapLocationDao

    abstract fun wapLocationInfoDao(): WapLocationInfoDao

    abstract fun wapGlobalSettingsDao(): WapGlobalSettingsDao

    abstract fun siteSettingsDao(): SiteSettingsDao

    abstract fun favoriteWapLocationIdDao(): FavoriteWapLocationIdDao

    abstract fun blockedReviewDao(): BlockedReviewDao

    abstract fun serviceCategoryDao(): ServiceCategoryDao

    abstract fun paymentMethodDao(): PaymentMethodDao

    /**
     * Unlike the other getters, this one is typed as PromoCache.
     */
    abstract fun promoDao(): PromoCache

    abstract fun countryDao(): CountryDao

    abstract fun provinceDao(): ProvinceDao

    abstract fun purchaseHistoryDao(): PurchaseHistoryDao

    abstract fun userDao(): UserDao

    abstract fun userBusinessLinkDao(): UserBusinessLinkDao

    companion object {
        /**
         * The file Room opens; changing it opens a different file, so the cache starts empty.
         */
        const val NAME = "fma_cache.db"
        const val VERSION = 1
    }
}
