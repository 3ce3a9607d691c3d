/*
 * Fills the metrics screen from the parcelled screen arguments that the view model holds. When
 * xActivityType is set, the screen is a progress update and three text views are filled from the
 * arguments alone. Otherwise the class name, time and summary come from the arguments. In that
 * case the summary items and heart-rate chart are rebuilt on every activity emission, and the
 * error LiveData shows or hides a message.
 */
package com.weldaza.fma.feature.performancemetrics.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.databinding.PerformanceLineChartBindingImpl
import app.databinding.SummaryItemBindingImpl
import com.weldaza.fma.feature.performancemetrics.presentation.state.PerformanceMetricsScreenArgs
import com.weldaza.gethotyoga.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * A past visit's performance metrics: the class, its summary items (calories, heart rates) and the heart-rate chart;
 * or a progress update: the new value against the previous one and the average, and the rank before and after.
 */
class PerformanceMetricsFragment : Fragment(R.layout.fragment_performance_metrics) {
    /**
     * The arguments must be set under ARG_ARGS before the view model is first created, because
     * requireArguments throws when there are none.
     */
    private val viewModel: PerformanceMetricsViewModel by viewModel {
        @Suppress("DEPRECATION")
        parametersOf(requireArguments().getParcelable<PerformanceMetricsScreenArgs>(ARG_ARGS))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = viewModel.args
        // The progress branch returns early, so neither observer is registered; the view model
        // loads nothing in this case either.
        args.xActivityType?.let { activityType ->
            view.findViewById<TextView>(R.id.performance_metrics_class_name)!!.text = activityType
            // Values pass through shown: 72.0 prints as 72 and 72.46 as 72.5, with the default
            // locale's decimal separator.
            view.findViewById<TextView>(R.id.performance_metrics_class_time)!!.text = getString(
                R.string.performance_metrics_progress, args.newValue.shown(), args.unit, args.previous.shown(), args.midpointValue.shown(),
            )
            // A missing rank is shown as a dash.
            view.findViewById<TextView>(R.id.performance_metrics_summary)!!.text =
                getString(R.string.performance_metrics_rank_progress, args.oldRank ?: "–", args.newRank ?: "–")
            return
        }
        view.findViewById<TextView>(R.id.performance_metrics_class_name)!!.text = args.className
        view.findViewById<TextView>(R.id.performance_metrics_class_time)!!.text =
            getString(R.string.performance_metrics_class_time, args.classDate, args.classTime, args.classDuration)
        view.findViewById<TextView>(R.id.performance_metrics_summary)!!.text = args.activityEntity?.summary.orEmpty()
        val items = view.findViewById<ViewGroup>(R.id.performance_metrics_items)!!
        val chartFrame = view.findViewById<ViewGroup>(R.id.performance_metrics_chart)!!
        val message = view.findViewById<TextView>(R.id.performance_metrics_message)!!
        val inflater = LayoutInflater.from(requireContext())
        // Each emission clears the items and the chart before adding them again, so a repeated
        // emission does not duplicate views.
        viewModel.activity.observe(viewLifecycleOwner) { activity ->
            items.removeAllViews()
            listOf(
                R.string.performance_metrics_calories to activity.calories,
                R.string.performance_metrics_average_heart_rate to activity.averageHeartRate,
                R.string.performance_metrics_max_heart_rate to activity.maxHeartRate,
            ).forEach { (label, value) ->
                val item = SummaryItemBindingImpl(null, inflater.inflate(R.layout.view_performance_metrics_summary_item, items, false))
                item.summaryLabel.setText(label)
                item.summaryValue.text = value.toString()
                items.addView(item.root)
            }
            chartFrame.removeAllViews()
            // Views are inflated with attachToRoot false and then added explicitly with addView.
            val chart = PerformanceLineChartBindingImpl(null, inflater.inflate(R.layout.view_performance_metrics_line_chart, chartFrame, false))
            // An empty heart-rate list sets no data, so the chart shows its no-heart-rate text.
            chart.lineChart.setHeartRates(activity.heartRates)
            chart.timeInZones.text = getString(R.string.performance_metrics_time_in_zones, activity.zoneMinutes.joinToString(" / "))
            // The duration counts the heart-rate values, one per minute, so 45 values show as 45
            // minutes.
            chart.durationLabel.text = getString(R.string.performance_metrics_duration_minutes, activity.heartRates.size)
            chartFrame.addView(chart.root)
        }
        viewModel.error.observe(viewLifecycleOwner) { failed ->
            message.visibility = if (failed) View.VISIBLE else View.GONE
            // The error text is set on every emission, but the message is visible only while
            // failed is true.
            message.setText(R.string.performance_metrics_error)
        }
    }

    /** A value as shown: whole numbers without decimals. */
    private fun Double.shown(): String = if (this % 1 == 0.0) toLong().toString() else String.format("%.1f", this)

    /**
     * ARG_ARGS is the key under which the PerformanceMetricsScreenArgs parcel is read when the
     * view model is created.
     */
    companion object {
        /** The argument name of the schedule's directions. */
        const val ARG_ARGS = "args"
    }
}
