/*
 * Builds the concrete cache database. Each DAO getter returns one instance made on its first call
 * and shared afterwards. createOpenHelper wires a framework SQLite helper whose callback runs the
 * CREATE_TABLES statements on a new file. When the stored version differs from VERSION, it drops
 * every table named in TABLES and runs those statements again. TABLES is derived from
 * CREATE_TABLES, so editing that one list keeps create and drop in step.
 */
package com.weldaza.fma.core.data.cache

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper

/**
 * Room-style implementation of [AppDatabase]: the schema of every cache table (each row carries its `timestamp` for
 * cache expiry) and one DAO instance per getter. The cache is rebuilt on a schema version change.
 */
@Suppress("ClassName")
class AppDatabase_Impl : AppDatabase() {

    /**
     * Each DAO is built with this database on first access and then reused; Kotlin's default lazy
     * is synchronized, so threads racing on the first call still share one instance.
     */
    private val _wapLocationDao by lazy { WapLocationDaoImpl(this) }
    private val _wapLocationInfoDao by lazy { WapLocationInfoDaoImpl(this) }
    private val _wapGlobalSettingsDao by lazy { WapGlobalSettingsDaoImpl(this) }
    private val _siteSettingsDao by lazy { SiteSettingsDaoImpl(this) }
    private val _favoriteWapLocationIdDao by lazy { FavoriteWapLocationIdDaoImpl(this) }
    private val _blockedReviewDao by lazy { BlockedReviewDaoImpl(this) }
    private val _serviceCategoryDao by lazy { ServiceCategoryDaoImpl(this) }
    private val _paymentMethodDao by lazy { PaymentMethodDaoImpl(this) }
    /**
     * PromoDao is built directly and served as PromoCache, while the other getters serve DaoImpl
     * classes.
     */
    private val _promoDao by lazy { PromoDao(this) }
    private val _countryDao by lazy { CountryDaoImpl(this) }
    private val _provinceDao by lazy { ProvinceDaoImpl(this) }
    private val _purchaseHistoryDao by lazy { PurchaseHistoryDaoImpl(this) }
    private val _userDao by lazy { UserDaoImpl(this) }
    private val _userBusinessLinkDao by lazy { UserBusinessLinkDaoImpl(this) }

    /**
     * Each getter hands back the same lazily built instance on every call.
     */
    override fun wapLocationDao(): WapLocationDao = _wapLocationDao

    override fun wapLocationInfoDao(): WapLocationInfoDao = _wapLocationInfoDao

    override fun wapGlobalSettingsDao(): WapGlobalSettingsDao = _wapGlobalSettingsDao

    override fun siteSettingsDao(): SiteSettingsDao = _siteSettingsDao

    override fun favoriteWapLocationIdDao(): FavoriteWapLocationIdDao = _favoriteWapLocationIdDao

    override fun blockedReviewDao(): BlockedReviewDao = _blockedReviewDao

    override fun serviceCategoryDao(): ServiceCategoryDao = _serviceCategoryDao

    override fun paymentMethodDao(): PaymentMethodDao = _paymentMethodDao

    override fun promoDao(): PromoCache = _promoDao

    override fun countryDao(): CountryDao = _countryDao

    override fun provinceDao(): ProvinceDao = _provinceDao

    override fun purchaseHistoryDao(): PurchaseHistoryDao = _purchaseHistoryDao

    override fun userDao(): UserDao = _userDao

    override fun userBusinessLinkDao(): UserBusinessLinkDao = _userBusinessLinkDao

    /**
     * Opens the file named by name through the framework helper. The Callback carries VERSION,
     * which the helper compares with the version stored in the file to choose onCreate or
     * onUpgrade.
     */
    override fun createOpenHelper(context: Context, name: String?): SupportSQLiteOpenHelper =
        FrameworkSQLiteOpenHelper(context, name, object : SupportSQLiteOpenHelper.Callback(VERSION) {
            override fun onCreate(db: SupportSQLiteDatabase) {
                // Runs the statements in list order; IF NOT EXISTS lets onUpgrade run them again
                // after its drops without failing.
                CREATE_TABLES.forEach(db::execSQL)
            }

            override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
                // Drops each name in TABLES, all eighteen; IF EXISTS tolerates tables that the
                // older file never had.
                TABLES.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
                // Recreating right after the drops leaves the new version's schema with every
                // table empty; no rows are carried over.
                onCreate(db)
            }
        })

    private companion object {
        // One statement per table, each with a NOT NULL timestamp column. purchase_history alone
        // uses an AUTOINCREMENT id instead of a PRIMARY KEY clause. Every entry must keep the
        // exact prefix that TABLES parses.
        val CREATE_TABLES = listOf(
            "CREATE TABLE IF NOT EXISTS `wap_location` (`id` INTEGER NOT NULL, `location_name` TEXT NOT NULL, `country` TEXT NOT NULL, `city` TEXT NOT NULL, `state` TEXT NOT NULL, `address` TEXT NOT NULL, `site_id` INTEGER NOT NULL, `location_id` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `is_favourite` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `wap_location_info` (`gym_id` INTEGER NOT NULL, `site_id` INTEGER NOT NULL, `location_id` INTEGER NOT NULL, `json` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`gym_id`))",
            "CREATE TABLE IF NOT EXISTS `wap_global_settings` (`id` INTEGER NOT NULL, `show_signed_in_visits_only` INTEGER NOT NULL, `show_visit_class_count` INTEGER NOT NULL, `defer_add_user` INTEGER NOT NULL, `hide_facebook_login` INTEGER NOT NULL, `hide_apple_login` INTEGER NOT NULL, `hide_google_login` INTEGER NOT NULL, `hide_home_screen` INTEGER NOT NULL, `video_tab` TEXT NOT NULL, `sync_credit_card_with_profile` INTEGER NOT NULL, `enable_metrics` INTEGER NOT NULL, `whats_hot_label` TEXT NOT NULL, `enable_achievements` INTEGER NOT NULL, `enable_invite_a_friend` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `favorite_wap_location_id` (`wap_location_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`wap_location_id`))",
            "CREATE TABLE IF NOT EXISTS `site_settings` (`site_id` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `value` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`site_id`, `name`))",
            "CREATE TABLE IF NOT EXISTS `blocked_reviews` (`review_id` TEXT NOT NULL, `site_id` TEXT, `location_id` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`review_id`))",
            "CREATE TABLE IF NOT EXISTS `client_assignable_id` (`site_id` TEXT NOT NULL, `client_id` TEXT NOT NULL, `check_in_id` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`client_id`, `site_id`))",
            "CREATE TABLE IF NOT EXISTS `payment_method` (`id` TEXT NOT NULL, `billing_info_id` INTEGER NOT NULL, `type` TEXT, `credit_card_type` TEXT, `credit_card_last_four_digits` TEXT, `expiration_date` TEXT, `gift_card_id` TEXT, `balance` TEXT, `site_id` INTEGER NOT NULL, `site_name` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `promos` (`id` TEXT NOT NULL, `gym_id` TEXT, `group_id` TEXT, `number` INTEGER NOT NULL, `title` TEXT, `url` TEXT, `link` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `country` (`id` INTEGER NOT NULL, `name` TEXT, `code` TEXT, `phoneCode` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `province` (`id` INTEGER NOT NULL, `name` TEXT, `code` TEXT, `countryCode` TEXT, `countryId` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `service_categories` (`category_id` INTEGER NOT NULL, `gym_id` INTEGER NOT NULL, `type` TEXT, `name` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`category_id`, `gym_id`))",
            "CREATE TABLE IF NOT EXISTS `staff` (`id` INTEGER NOT NULL, `site_id` TEXT NOT NULL, `name` TEXT, `first_name` TEXT, `last_name` TEXT, `email` TEXT, `image_url` TEXT, `gender` TEXT, `bio` TEXT, `sort_order` TEXT, `is_assistant` INTEGER NOT NULL, `is_reservation_staff` INTEGER NOT NULL, `is_appointment_staff` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`, `site_id`))",
            "CREATE TABLE IF NOT EXISTS `subscriber_tab` (`tab_id` INTEGER NOT NULL, `consumer_mode_name` TEXT, `sort_order` INTEGER NOT NULL, `is_reservation` INTEGER NOT NULL, `is_enrollment` INTEGER NOT NULL, `is_appointment` INTEGER NOT NULL, `type_group_ids` TEXT, `tab_data` TEXT, `site_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`site_id`, `tab_id`))",
            "CREATE TABLE IF NOT EXISTS `user_site` (`id` INTEGER NOT NULL, `connect_user_id` TEXT, `site_id` INTEGER NOT NULL, `site_name` TEXT, `site_client_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `purchase_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT NOT NULL, `site_id` TEXT NOT NULL, `description` TEXT NOT NULL, `sale_date` INTEGER NOT NULL, `amount` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `user` (`identity_user_id` TEXT NOT NULL, `id` TEXT NOT NULL, `username` TEXT NOT NULL, `first_name` TEXT NOT NULL, `last_name` TEXT NOT NULL, `address` TEXT NOT NULL, `city` TEXT NOT NULL, `state` TEXT NOT NULL, `zip` TEXT NOT NULL, `gender` TEXT NOT NULL, `country` TEXT NOT NULL, `marketing_opt_in` INTEGER NOT NULL, `mobile_phone` TEXT NOT NULL, `profile_image_url` TEXT NOT NULL, `corporation_names` TEXT NOT NULL, `birth_date` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`identity_user_id`))",
            "CREATE TABLE IF NOT EXISTS `user_business_link` (`id` TEXT NOT NULL, `subscriber_id` TEXT NOT NULL, `site_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`, `site_id`))",
        )

        // Takes the text between the backquote after EXISTS and the next backquote; for example, a
        // statement starting "CREATE TABLE IF NOT EXISTS" with promos in backquotes yields promos.
        // A statement without that prefix or those backquotes would yield a wrong name, and
        // onUpgrade would not drop its table.
        val TABLES = CREATE_TABLES.map { it.substringAfter("EXISTS `").substringBefore('`') }
    }
}
