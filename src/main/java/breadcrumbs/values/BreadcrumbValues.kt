/*
 * Typed wrappers for the breadcrumb name, booking type, action and screen.
 */
package breadcrumbs.values

@JvmInline
value class BreadcrumbName(val value: String)

@JvmInline
value class BreadcrumbType(val value: String)

@JvmInline
value class BreadcrumbAction(val value: String)

enum class BreadcrumbScreen { classDetails }
