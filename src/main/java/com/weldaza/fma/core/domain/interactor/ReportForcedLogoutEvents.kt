package com.weldaza.fma.core.domain.interactor

import logging.AppLog
import reporting.UserLogoutReportingService

/** Writes the logouts that happened since the last report (for example a refused token) to the app log. */
class ReportForcedLogoutEvents(private val reportingService: UserLogoutReportingService) {

    operator fun invoke() {
        reportingService.takeEvents().forEach { event -> AppLog.tag("Logout").debug(event.toString()) }
    }
}
