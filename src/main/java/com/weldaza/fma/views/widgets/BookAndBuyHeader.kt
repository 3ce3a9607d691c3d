package com.weldaza.fma.views.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.mindbodyonline.domain.ClassTypeObject
import com.weldaza.fma.model.Appointment
import com.weldaza.fma.model.ClassSchedule
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** The checkout's header naming what the purchase is for: a class, an appointment or a course. */
class BookAndBuyHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val title = TextView(context)
    private val subtitle = TextView(context)

    /** Builds the header's rows (it starts empty). */
    fun inflate() {
        if (childCount > 0) return
        orientation = VERTICAL
        addView(title)
        addView(subtitle)
    }

    fun initWithClass(classType: ClassTypeObject) {
        title.text = classType.name
        subtitle.visibility = GONE
    }

    fun initWithAppointment(appointment: Appointment) {
        title.text = appointment.sessionType?.name
        subtitle.text = appointment.localStartDateTime?.format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT))
    }

    /** The course model carries no name or dates yet: the header stays hidden for a course. */
    fun initWithEnrollment(schedule: ClassSchedule) {
        visibility = GONE
    }
}
