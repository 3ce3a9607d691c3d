/*
 * Abstract binding for the performance metrics line chart layout that exposes its five views as
 * final fields, set once by the constructor. Both inflate overloads go through
 * ViewDataBinding.inflateInternal, which creates the binding for that layout. The one-argument
 * form supplies the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.feature.performancemetrics.presentation.CustomLineChart;
import com.weldaza.fma.feature.performancemetrics.presentation.VerticalTextView;
import com.weldaza.gethotyoga.R;

public abstract class PerformanceLineChartBinding extends ViewDataBinding {

    /**
     * Views arrive already resolved from the subclass. The local field count is passed unchanged
     * to ViewDataBinding.
     */
    protected PerformanceLineChartBinding(Object _bindingComponent, View _root, int _localFieldCount,
          android.widget.TextView bpmHeader, VerticalTextView bpmLabel, android.widget.TextView durationLabel, CustomLineChart lineChart, android.widget.TextView timeInZones) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bpmHeader = bpmHeader;
        this.bpmLabel = bpmLabel;
        this.durationLabel = durationLabel;
        this.lineChart = lineChart;
        this.timeInZones = timeInZones;
    }

    @NonNull
    public static PerformanceLineChartBinding inflate(@NonNull LayoutInflater inflater) {
        // getDefaultComponent returns whatever component was set on DataBindingUtil, which may be
        // null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PerformanceLineChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and attachToParent false, so the returned root is detached and the
        // caller must add it to a hierarchy.
        return ViewDataBinding.inflateInternal(inflater,
                R.layout.view_performance_metrics_line_chart,
                null,
                false,
                component);
    }

    @NonNull
    public final android.widget.TextView bpmHeader;
    @NonNull
    public final VerticalTextView bpmLabel;
    @NonNull
    public final android.widget.TextView durationLabel;
    @NonNull
    public final CustomLineChart lineChart;
    @NonNull
    public final android.widget.TextView timeInZones;
}
