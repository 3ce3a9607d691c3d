/*
 * View binding whose root is the DatePicker inflated from dialog_date_picker without a parent,
 * exposed again as datePicker; if the layout's root is another type, inflate throws
 * ClassCastException.
 */
package app.databinding

import android.view.LayoutInflater
import android.widget.DatePicker
import androidx.viewbinding.ViewBinding
import com.weldaza.gethotyoga.R

/** View binding of `dialog_date_picker`. */
class DatePickerDialogBinding private constructor(override val root: DatePicker) : ViewBinding {
    val datePicker: DatePicker = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DatePickerDialogBinding =
            DatePickerDialogBinding(inflater.inflate(R.layout.dialog_date_picker, null, false) as DatePicker)
    }
}
