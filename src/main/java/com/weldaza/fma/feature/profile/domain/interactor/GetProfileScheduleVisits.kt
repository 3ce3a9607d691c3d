/*
 * Builds the profile schedule list by merging a stream of previous visits, each tagged with a
 * rating state from reviews, with a stream of upcoming visits. Once every source has emitted, each
 * new emission rebuilds the list. On each rebuild, the selected subscriber client's confirmed spot
 * reservations are looked up for class visits and written onto them, and then upcoming items are
 * placed ahead of previous ones. Visit entities are mutated in place, so rating and reservation
 * state end up on the very objects the source flows emitted.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.ItemPage
import com.weldaza.fma.core.domain.ParameterizedFlowUseCase
import com.weldaza.fma.core.domain.RatingEntity
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.core.domain.VisitDetails
import com.weldaza.fma.core.domain.VisitEntity
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.profile.domain.VisitEntityDirection.PREVIOUS
import com.weldaza.fma.feature.profile.domain.VisitEntityDirection.UPCOMING
import com.weldaza.fma.feature.profile.presentation.RatingState
import com.weldaza.fma.feature.profile.presentation.VisitEntityPresentationState
import com.weldaza.fma.feature.profile.presentation.VisitEntityPresentationState.DirectionHeader
import com.weldaza.fma.feature.profile.presentation.VisitEntityPresentationState.VisitItem
import com.mindbodyonline.domain.ProgramType
import com.mindbodyonline.pickaspot.domain.ClassInstanceId
import com.mindbodyonline.pickaspot.domain.ClassLocation
import com.mindbodyonline.pickaspot.domain.SiteId
import com.mindbodyonline.pickaspot.domain.SiteLocationId
import com.mindbodyonline.pickaspot.domain.SpotReservation
import com.mindbodyonline.pickaspot.domain.usecase.GetReservation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import app.mapping.toClientIdString
import visits.VisitsParams

class GetProfileScheduleVisits(
    private val getGymSettings: GetGymSettings,
    private val getUpcomingVisits: GetUpcomingVisits,
    private val getPreviousVisits: GetPreviousVisits,
    private val getSelectedSubscriberClientId: GetSelectedSubscriberClientId,
    private val getReservation: GetReservation,
    private val getReviews: GetReviews
) : ParameterizedFlowUseCase<Unit, List<VisitEntityPresentationState>> {

    override fun invoke(param: Unit?): Flow<List<VisitEntityPresentationState>> {
        // The inner combine pairs previous visits with reviews before joining upcoming visits.
        // Because combine waits for a first value from every source, nothing is emitted until
        // previous visits, reviews and upcoming visits have all produced one.
        return combine(
            combine(
                getPreviousVisits(PREVIOUS_VISITS_PARAMS),
                getReviews()
            ) { visitsPage, ratings ->
                applyRatings(visitsPage, ratings)
            },
            getUpcomingVisits(UPCOMING_VISITS_PARAMS)
        ) { previous, upcoming ->
            buildVisitList(previous, upcoming)
        }
    }

    private suspend fun applyRatings(
        visitsPage: ItemPage<VisitEntity>,
        ratings: List<RatingEntity>
    ): List<VisitEntity> {
        // Sets ratingState on each visit in place and then returns the same items list, not a
        // copy.
        visitsPage.items.forEach { visit ->
            val visitDetails = visit.details

            // Primary visit types carry the site visit id in their nested visit details
            val siteVisitId = when (visitDetails) {
                is VisitDetails.PrimaryVisitType -> {
                    visitDetails.visitDetails.visitId
                }
                else -> visit.siteVisitId
            }

            // Gym settings are read again for every visit. A visit is Rated when a review's
            // visitId equals its site visit id, and Pending when no review matches. It is
            // ProfileOption when rating is disabled or the id is 0. For example, id 42 with a
            // review whose visitId is 42 becomes Rated.
            visit.ratingState = if (getGymSettings.asSuspending().isRatingEnabled && siteVisitId != 0L) {
                ratings.firstOrNull { it.visitId == siteVisitId }?.let {
                    RatingState.Rated(it)
                } ?: RatingState.Pending
            } else {
                RatingState.ProfileOption
            }
        }
        return visitsPage.items
    }

    private suspend fun buildVisitList(
        previousVisitsList: List<VisitEntity>,
        upcomingVisitsList: List<VisitEntity>
    ): List<VisitEntityPresentationState> {

        val clientId = getSelectedSubscriberClientId()
        // With no selected client, no lookup happens and visits keep whatever spotReservation they
        // already had.
        if (clientId != null) {
            applySpotReservations(clientId, upcomingVisitsList + previousVisitsList)
        }

        return ArrayList<VisitEntityPresentationState>().apply {
            // With no upcoming visits, a single UPCOMING header takes their place. Previous visits
            // always follow and get no header of their own.
            if (upcomingVisitsList.isEmpty()) {
                add(DirectionHeader(UPCOMING))
            } else {
                addAll(upcomingVisitsList.map {
                    VisitItem(
                        it,
                        entityDirection = UPCOMING
                    )
                })
            }
            addAll(previousVisitsList.map {
                VisitItem(
                    it,
                    entityDirection = PREVIOUS
                )
            })
        }
    }

    // Apply spot reservations only for visits with sub visit type class
    private suspend fun applySpotReservations(clientId: SubscriberClientId, visitsPage: List<VisitEntity>) {
        // Entries are keyed by the class instance id as a string. associateBy keeps the last pair
        // for a repeated id, so only one visit per class instance can receive a reservation.
        val reservationVisits = visitsPage.filter {
            it.programType == ProgramType.CLASS
        }.mapNotNull {
            (it.details as? VisitDetails.SecondaryVisitType)?.classVisitDetails?.let { classVisit ->
                Pair(classVisit, it.location)
            }
        }.associateBy { ClassInstanceId(it.first.classInstanceId.toString()) }

        // Skips the reservation call when no class visit has secondary class details.
        if (reservationVisits.isEmpty()) return

        // Any exception from the lookup becomes an empty map, so the list is still built, just
        // without reservations.
        val result = try {
            getReservation(clientId.toClientIdString(), reservationVisits.mapValues {
                ClassLocation(
                    siteId = SiteId(it.value.second.siteId.toString()),
                    siteLocationId = SiteLocationId(it.value.second.siteLocationId.toString()),
                    timezone = null
                )
            })
        } catch (e: Exception) {
            emptyMap()
        }

        // Only CONFIRMED reservations are written, and result keys missing from reservationVisits
        // are ignored.
        result.filterValues { it.status == SpotReservation.Status.CONFIRMED }.forEach {
            reservationVisits[it.key]?.apply {
                this.first.spotReservation = it.value
            }
        }
    }

    companion object {
        /**
         * Both queries fetch 7 items starting at page 1. The upcoming query includes canceled
         * visits, while the previous one excludes them.
         */
        private val UPCOMING_VISITS_PARAMS = VisitsParams(
            itemCount = 7,
            initialPageToFetch = 1,
            includeCanceled = true,
            includePastAppointments = true,
            includeRecurringVisits = true,
            includeMultipleWaitlistEnabled = true,
            visitEntityDirection = UPCOMING
        )
        private val PREVIOUS_VISITS_PARAMS = VisitsParams(
            itemCount = 7,
            initialPageToFetch = 1,
            includeCanceled = false,
            includePastAppointments = true,
            includeRecurringVisits = true,
            includeMultipleWaitlistEnabled = true,
            visitEntityDirection = PREVIOUS
        )
    }
}
