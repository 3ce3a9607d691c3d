/*
 * Shows a list of class schedules in a RecyclerView, one row per schedule with its name, dates and
 * start time, and instructor. setItems replaces the whole list and redraws every row.
 * onBindViewHolder fills the holder's three text views from the schedule at its position and
 * passes that schedule to onItemSelected when the row is tapped.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.time.format.DateFormats
import com.weldaza.fma.model.ClassSchedule
import com.weldaza.gethotyoga.R

/**
 * The rows of a class-schedule list (courses): name, dates and start time, instructor. A tapped row goes to
 * [onItemSelected].
 */
class ScheduleAdapter(context: Context?, private val onItemSelected: (Any) -> Unit) :
    RecyclerView.Adapter<ScheduleAdapter.ScheduleViewHolder>() {

    private var items: List<ClassSchedule> = emptyList()

    fun setItems(schedules: List<ClassSchedule>) {
        items = schedules
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleViewHolder =
        ScheduleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_schedule, parent, false))

    override fun onBindViewHolder(holder: ScheduleViewHolder, position: Int) {
        val schedule = items[position]
        holder.name.text = schedule.classDescription?.name.orEmpty()
        // Missing dates are dropped and a repeated date is removed. A course that starts and ends
        // on the same day shows one date; otherwise the row shows start and end joined by an en
        // dash.
        val dates = listOfNotNull(schedule.localStartDate, schedule.localEndDate).distinct()
            .joinToString(" – ") { it.format(DateFormats.shortDate()) }
        // The start time follows the dates after a comma. With no dates the line is the time
        // alone, and with neither it is empty.
        holder.dates.text = listOfNotNull(dates.ifEmpty { null }, schedule.localStartTime?.toString()).joinToString(", ")
        holder.staff.text = schedule.staff?.name.orEmpty()
        holder.itemView.setOnClickListener { onItemSelected(schedule) }
    }

    class ScheduleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.requireViewById<TextView>(R.id.schedule_name)
        val dates: TextView = view.requireViewById<TextView>(R.id.schedule_dates)
        val staff: TextView = view.requireViewById<TextView>(R.id.schedule_staff)
    }
}
