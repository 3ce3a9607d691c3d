package com.weldaza.fma.views.fragments.dialogs

/** Options of the app's date picker, combined as bits. */
object DatePickerDialogFlags {
    /**
     * Distinct powers of two, so flags combine with or, e.g. 1 or 4 = 5.
     */
    const val FLAG_SHOW_TITLE = 1
    const val FLAG_NO_PAST_DATES = 2
    const val FLAG_CALENDAR_MODE = 4
}
