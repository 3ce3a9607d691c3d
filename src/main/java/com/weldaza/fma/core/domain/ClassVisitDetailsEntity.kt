package com.weldaza.fma.core.domain

import android.os.Parcelable
import com.mindbodyonline.pickaspot.domain.SpotReservation
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import metrics.AppointmentMetrics

/**
 * Details specific to class visits
 *
 * @property classId id of this class
 * @property classInstanceId id of this instance of this class
 * @property signedIn True if user has signed in to this class
 * @property substituteStaff True if substitute staff is working this class
 * @property waitlisting Information related to waitlisting
 * @property totalReviews total reviews posted for this class
 * @property averageReviewRating average rating from all reviews for this class
 * @property cancellabilityStatus shows if class booking is cancellable
 * @property contentFormatEntity shows class content format
 */
@Parcelize
data class ClassVisitDetailsEntity(
    val classId: Long,
    val classInstanceId: Long,
    val signedIn: Boolean,
    val substituteStaff: Boolean,
    val waitlisting: WaitlistState,
    val totalReviews: Int,
    val averageReviewRating: Float,
    val cancellabilityStatus: CancellabilityStatus,
    val contentFormatEntity: BookingState,
    var spotReservation: @RawValue SpotReservation? = null,
    var visitMetricsEntity: AppointmentMetrics? = null
) : Parcelable
