package tracking

/** The outcome a breadcrumb records. */
@JvmInline
value class BreadcrumbStatus(val value: String)
