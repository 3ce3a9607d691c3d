package app.mapper2

import com.weldaza.fma.core.data.remote.model.HomeModuleData
import com.weldaza.fma.core.domain.CancellabilityStatus2
import com.weldaza.fma.core.domain.ClassEnrollmentStatus
import com.weldaza.fma.core.domain.EnrollmentStatus
import com.weldaza.fma.core.domain.HomeEntity

object HomeModuleMapper {
    /**
     * Converts a [HomeModuleData.WelcomeMessage] data-layer model to a [HomeEntity.WelcomeMessageEntity] domain model.
     *
     * @param welcomeMessage The [HomeModuleData.WelcomeMessage] to be converted.
     * @return The [HomeEntity.WelcomeMessageEntity] representation of the given [HomeModuleData.WelcomeMessage].
     */
    fun toWelcomeMessage(welcomeMessage: HomeModuleData.WelcomeMessage): HomeEntity.WelcomeMessageEntity {
        return HomeEntity.WelcomeMessageEntity(
            title = welcomeMessage.title.orEmpty(),
            body = welcomeMessage.body.orEmpty()
        )
    }

    /**
     * Converts a [HomeModuleData.NextClassVisit] data-layer model to a [HomeEntity.NextClassVisitEntity] domain model.
     *
     * @param nextClassVisit The [HomeModuleData.NextClassVisit] to be converted.
     * @return The [HomeEntity.NextClassVisitEntity] representation of the given [HomeModuleData.NextClassVisit].
     * @throws IllegalStateException If [HomeModuleData.NextClassVisit.visitId] or [HomeModuleData.NextClassVisit.scheduleInstance]
     * are null.
     */
    fun toNextClassVisit(nextClassVisit: HomeModuleData.NextClassVisit): HomeEntity.NextClassVisitEntity {
        return HomeEntity.NextClassVisitEntity(
            visitId = nextClassVisit.visitId ?: error("visitId is required"),
            enrollmentStatus = when (nextClassVisit.enrollmentStatus) {
                "Booked" -> ClassEnrollmentStatus.BookedClass
                "SignedIn" -> ClassEnrollmentStatus.SignedInClass
                "Waitlisted" -> {
                    val waitlisting = nextClassVisit.scheduleInstance?.waitlisting
                        ?: error("waitlisting is required")
                    ClassEnrollmentStatus.WaitlistedClass(
                        waitlistEntryId = waitlisting.id,
                        position = waitlisting.position
                    )
                }

                else -> ClassEnrollmentStatus.OtherClassStatus
            },
            cancellabilityStatus = when (nextClassVisit.cancellabilityStatus) {
                "EarlyCancellable" -> CancellabilityStatus2.EarlyCancellable
                "LateCancellable" -> CancellabilityStatus2.LateCancellable
                "NotCancellable" -> CancellabilityStatus2.NotCancellable
                else -> CancellabilityStatus2.UnknownCancellability
            },
            scheduleInstance = (nextClassVisit.scheduleInstance ?: error("scheduleInstance is required")).toClassInstance() ?: error("scheduleInstance is required")
        )
    }

    /**
     * Converts a [HomeModuleData.NextAppointmentVisit] data-layer model to a [HomeEntity.NextAppointmentVisitEntity] domain model.
     *
     * @param nextAppointmentVisit The [HomeModuleData.NextAppointmentVisit] to be converted.
     * @return The [HomeEntity.NextAppointmentVisitEntity] representation of the given [HomeModuleData.NextAppointmentVisit].
     * @throws IllegalStateException If [HomeModuleData.NextAppointmentVisit.visitId] or [HomeModuleData.NextAppointmentVisit.scheduleInstance]
     * are null.
     */
    fun toNextAppointmentVisit(nextAppointmentVisit: HomeModuleData.NextAppointmentVisit): HomeEntity.NextAppointmentVisitEntity {
        return HomeEntity.NextAppointmentVisitEntity(
            visitId = nextAppointmentVisit.visitId ?: error("visitId is required"),
            enrollmentStatus = when (nextAppointmentVisit.enrollmentStatus) {
                "Booked" -> EnrollmentStatus.BookedStatus
                "Confirmed" -> EnrollmentStatus.ConfirmedStatus
                else -> EnrollmentStatus.OtherEnrollmentStatus
            },
            cancellabilityStatus = when (nextAppointmentVisit.cancellabilityStatus) {
                "EarlyCancellable" -> CancellabilityStatus2.EarlyCancellable
                "LateCancellable" -> CancellabilityStatus2.LateCancellable
                "NotCancellable" -> CancellabilityStatus2.NotCancellable
                else -> CancellabilityStatus2.UnknownCancellability
            },
            scheduleInstance = AppointmentInstanceMapper.toAppointmentInstance(nextAppointmentVisit.scheduleInstance ?: error("scheduleInstance is required")) ?: error("scheduleInstance is required")
        )
    }

    /**
     * Converts a [HomeModuleData.UpcomingClasses] data-layer model to a [HomeEntity.UpcomingClassesEntity] domain model.
     *
     * @param upcomingClasses The [HomeModuleData.UpcomingClasses] to be converted.
     * @return The [HomeEntity.UpcomingClassesEntity] representation of the given [HomeModuleData.UpcomingClasses].
     */
    fun toUpcomingClasses(upcomingClasses: HomeModuleData.UpcomingClasses): HomeEntity.UpcomingClassesEntity {
        return HomeEntity.UpcomingClassesEntity(
            hasMoreClasses = upcomingClasses.hasMoreClasses ?: false,
            classes = upcomingClasses.classes.orEmpty().mapNotNull { it.toClassInstance() }
        )
    }

    /**
     * Converts a [HomeModuleData.LastClassVisit] data-layer model to a [HomeEntity.LastClassVisitEntity] domain model.
     *
     * @param lastClassVisit The [HomeModuleData.LastClassVisit] to be converted.
     * @return The [HomeEntity.LastClassVisitEntity] representation of the given [HomeModuleData.LastClassVisit].
     * @throws IllegalStateException If [HomeModuleData.LastClassVisit.visitId] or [HomeModuleData.LastClassVisit.scheduleInstance]
     * are null.
     */
    fun toLastClassVisit(lastClassVisit: HomeModuleData.LastClassVisit): HomeEntity.LastClassVisitEntity {
        return HomeEntity.LastClassVisitEntity(
            visitId = lastClassVisit.visitId ?: error("visitId is required"),
            review = lastClassVisit.review?.toDomain(),
            scheduleInstance = (lastClassVisit.scheduleInstance ?: error("scheduleInstance is required")).toClassInstance() ?: error("scheduleInstance is required")
        )
    }

    /**
     * Converts a [HomeModuleData.LastAppointmentVisit] data-layer model to a [HomeEntity.LastAppointmentVisitEntity] domain model.
     *
     * @param lastAppointmentVisit The [HomeModuleData.LastAppointmentVisit] to be converted.
     * @return The [HomeEntity.LastAppointmentVisitEntity] representation of the given [HomeModuleData.LastAppointmentVisit].
     * @throws IllegalStateException If [HomeModuleData.LastAppointmentVisit.visitId] or [HomeModuleData.LastAppointmentVisit.scheduleInstance]
     * are null.
     */
    fun toLastAppointmentVisit(lastAppointmentVisit: HomeModuleData.LastAppointmentVisit): HomeEntity.LastAppointmentVisitEntity {
        return HomeEntity.LastAppointmentVisitEntity(
            visitId = lastAppointmentVisit.visitId ?: error("visitId is required"),
            review = lastAppointmentVisit.review?.toDomain(),
            scheduleInstance = AppointmentInstanceMapper.toAppointmentInstance(lastAppointmentVisit.scheduleInstance ?: error("scheduleInstance is required")) ?: error("scheduleInstance is required")
        )
    }

    /**
     * Converts a [HomeModuleData.NewVideos] data-layer model to a [HomeEntity.NewVideosEntity] domain model.
     *
     * @param newVideos The [HomeModuleData.NewVideos] to be converted.
     * @return The [HomeEntity.NewVideosEntity] representation of the given [HomeModuleData.NewVideos].
     */
    fun toNewVideos(newVideos: HomeModuleData.NewVideos): HomeEntity.NewVideosEntity {
        return HomeEntity.NewVideosEntity(
            videos = newVideos.videos?.map { VideoMapper.toDomain(it) } ?: emptyList()
        )
    }

    /**
     * Converts a [HomeModuleData.NoUpcomingVisit] data-layer model to a [HomeEntity.LoadingEntity] domain model.
     *
     * @param noUpcomingVisit The [HomeModuleData.NoUpcomingVisit] to be converted.
     * @return The [HomeEntity.LoadingEntity] representation of the given [HomeModuleData.NoUpcomingVisit].
     */
    fun toNoUpcomingVisit(noUpcomingVisit: HomeModuleData.NoUpcomingVisit): HomeEntity.LoadingEntity {
        return HomeEntity.LoadingEntity
    }

    /**
     * Converts a [HomeModuleData.Unknown] data-layer model to a [HomeEntity.ErrorEntity] domain model.
     *
     * @param unknown The [HomeModuleData.Unknown] to be converted.
     * @return The [HomeEntity.ErrorEntity] representation of the given [HomeModuleData.Unknown].
     */
    fun toUnknownModule(unknown: HomeModuleData.Unknown): HomeEntity.ErrorEntity {
        return HomeEntity.ErrorEntity
    }

    /**
     * Converts a [HomeModuleData] data-layer model to a [HomeEntity] domain model.
     * This acts as imediator between data and domain layers.
     *
     * @param homeModuleData The [HomeModuleData] to be converted.
     * @return The [HomeEntity] representation of the given [HomeModuleData].
     */
    fun toDomain(homeModuleData: HomeModuleData): HomeEntity {
        return when (homeModuleData) {
            is HomeModuleData.WelcomeMessage -> toWelcomeMessage(homeModuleData)
            is HomeModuleData.NextClassVisit -> toNextClassVisit(homeModuleData)
            is HomeModuleData.NextAppointmentVisit -> toNextAppointmentVisit(homeModuleData)
            is HomeModuleData.UpcomingClasses -> toUpcomingClasses(homeModuleData)
            is HomeModuleData.LastClassVisit -> toLastClassVisit(homeModuleData)
            is HomeModuleData.LastAppointmentVisit -> toLastAppointmentVisit(homeModuleData)
            is HomeModuleData.NewVideos -> toNewVideos(homeModuleData)
            is HomeModuleData.NoUpcomingVisit -> toNoUpcomingVisit(homeModuleData)
            HomeModuleData.Unknown -> toUnknownModule(HomeModuleData.Unknown)
        }
    }
}
