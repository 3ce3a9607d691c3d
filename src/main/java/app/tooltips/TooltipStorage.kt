package app.tooltips

/** Whether the schedule's first-time-use tooltip has been shown. */
interface TooltipStorage {
    fun saveScheduleFtuShown(value: Boolean)

    fun wasScheduleFtuShown(): Boolean
}
