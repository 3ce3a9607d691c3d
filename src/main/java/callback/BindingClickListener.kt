package callback

import android.view.View

/** A data binding's click listener: reports the click to its binding with the id of the view's click handler. */
class BindingClickListener(private val listener: ClickCallbackListener, private val sourceId: Int) : View.OnClickListener {
    interface ClickCallbackListener {
        fun onClick(sourceId: Int, callbackArg: View) = onCallbackClick(sourceId, callbackArg)

        fun onCallbackClick(sourceId: Int, view: View) {}
    }

    override fun onClick(view: View) = listener.onClick(sourceId, view)
}
