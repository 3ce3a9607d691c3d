/*
 * Gives the nested AnalyticsKeys.AnalyticsKey type a shorter top-level name.
 */
package tracking

typealias AnalyticsKey = AnalyticsKeys.AnalyticsKey
