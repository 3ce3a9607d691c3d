// Stands in for com.mindbodyonline.pickaspot.api.PickASpotApi (Pick-a-Spot library): the Pick-a-Spot REST API,
// with the spot map, reservation and confirmation calls the library's loaders and screen make.
package com.mindbodyonline.pickaspot.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface PickASpotApi {
    @GET("/rest/pickaspot/classes/{classInstanceId}/spots")
    suspend fun spotMap(@Path("classInstanceId") classInstanceId: String): SpotMap

    @POST("/rest/pickaspot/classes/{classInstanceId}/reservations")
    suspend fun startReservation(@Path("classInstanceId") classInstanceId: String, @Body body: ReservationRequest): Reservation

    @POST("/rest/pickaspot/reservations/{reservationId}/confirm")
    suspend fun confirm(@Path("reservationId") reservationId: String, @Body body: ReservationRequest): Reservation

    @GET("/rest/pickaspot/visits/{visitId}/reservation")
    suspend fun reservationOfVisit(@Path("visitId") visitId: String): Response<Reservation>

    data class Spot(val id: String, val number: String, val taken: Boolean)

    data class SpotMap(val classInstanceId: String, val spots: List<Spot>)

    data class ReservationRequest(val spotId: String?, val visitId: String? = null, val clientId: String? = null)

    data class Environment(val baseUrl: String)

    data class Reservation(val reservationId: String, val spotId: String?, val spotNumber: String?, val visitId: String?, val status: String)
}
