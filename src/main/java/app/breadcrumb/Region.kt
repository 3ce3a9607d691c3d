package app.breadcrumb

/** The place a location-picker breadcrumb names: the name of the studio picked. */
typealias Region = String
