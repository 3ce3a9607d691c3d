/*
 * Binds the review detail dialog to a ReviewDetailsViewModel and drives the included review
 * header. setViewModel stores the model, hands its header model to the included binding and
 * requests a rebind. executeBindings registers thirteen LiveData fields at indices 0 to 12, copies
 * their values into texts, visibilities and activation states, and then runs the header's
 * bindings. The lifecycle owner is forwarded to the header, and button taps go to the model that
 * is set at click time.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.google.android.material.button.MaterialButton
import com.weldaza.fma.feature.reviews.presentation.ReviewDetailsViewModel
import com.weldaza.gethotyoga.R
import common.DateFormats

/** Data binding of `dialog_review_detail`: variable `viewModel` ([ReviewDetailsViewModel]); the header is `review_header`. */
class ReviewDetailBindingImpl private constructor(root: RelativeLayout) : ReviewDetailBinding(
    null, root, LIVE_DATA_COUNT,
    root.findViewById<MaterialButton>(R.id.review_detail_edit)!!,
    root.findViewById<ImageView>(R.id.review_detail_avatar)!!,
    root.findViewById<ImageView>(R.id.review_detail_close)!!,
    root.findViewById<ProgressBar>(R.id.review_detail_loading)!!,
    root.findViewById<TextView>(R.id.review_detail_title)!!,
    root.findViewById<TextView>(R.id.review_detail_date)!!,
    root.findViewById<TextView>(R.id.review_detail_votes)!!,
    root.findViewById<TextView>(R.id.review_detail_text)!!,
    root.findViewById<TextView>(R.id.review_detail_author)!!,
    root.findViewById<LinearLayout>(R.id.review_detail_rating_container)!!,
    ReviewHeaderBindingImpl(root.findViewById(R.id.review_detail_header)!!),
    root.findViewById<TextView>(R.id.review_detail_empty)!!,
    root,
) {
    /**
     * These lookups use !!, so a layout without any of these ids fails while the binding is built.
     */
    private val helpfulQuery = root.findViewById<TextView>(R.id.review_detail_helpful_query)!!
    private val voteUp = root.findViewById<Button>(R.id.review_vote_up)!!
    private val voteDown = root.findViewById<Button>(R.id.review_vote_down)!!
    private val reportAbuse = root.findViewById<Button>(R.id.review_report_abuse)!!
    private val response = root.findViewById<TextView>(R.id.review_detail_response)!!
    private val responseDate = root.findViewById<TextView>(R.id.review_detail_response_date)!!
    private var dirty = true

    init {
        // Registers the header as a contained binding, so its rebind requests go through this
        // binding.
        setContainedBinding(includedBinding)
        voteUp.setOnClickListener { viewModel?.reviewUp() }
        voteDown.setOnClickListener { viewModel?.reviewDown() }
        reportAbuse.setOnClickListener { viewModel?.reportAbuse() }
        submitButton.setOnClickListener { viewModel?.requestEdit() }
    }

    override var lifecycleOwner: LifecycleOwner?
        get() = super.lifecycleOwner
        set(owner) {
            // The header gets the same owner, so it observes its LiveData under the same
            // lifecycle.
            super.lifecycleOwner = owner
            includedBinding.lifecycleOwner = owner
        }

    override fun setViewModel(viewModel: ReviewDetailsViewModel?) {
        this.viewModel = viewModel
        includedBinding.setViewModel(viewModel?.headerViewModel)
        invalidateAll()
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    /**
     * Pending when either this binding or the header still has work.
     */
    override fun hasPendingBindings(): Boolean = dirty || includedBinding.hasPendingBindings()

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        setViewModel(value as ReviewDetailsViewModel?)
        return true
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        dirty = true
        return true
    }

    /**
     * Registers the LiveData at the given index and returns its current value; a null receiver
     * clears that index and yields null.
     */
    private fun <T> LiveData<T>?.bound(index: Int): T? {
        updateLiveDataRegistration(index, this)
        return this?.value
    }

    override fun executeBindings() {
        // Cleared first, so a change during binding marks the binding dirty again.
        dirty = false
        val vm = viewModel
        reviewText.text = vm?.reviewText.bound(0).orEmpty()
        dateText.text = vm?.ratingDate.bound(1)?.let { DateFormats.formatDate(it) }.orEmpty()
        // Missing counts default to 0: 3 up of 5 total formats review_votes with 3 and 5, and with
        // no model it uses 0 and 0.
        val total = vm?.totalVotes.bound(2) ?: 0
        val up = vm?.upVotes.bound(3) ?: 0
        ratingText.text = root.context.getString(R.string.review_votes, up, total)
        val showResponse = vm?.showResponse.bound(4) == true
        response.visibility = if (showResponse) View.VISIBLE else View.GONE
        responseDate.visibility = response.visibility
        response.text = vm?.responseText.bound(5)?.let { root.context.getString(R.string.review_response, it) }.orEmpty()
        responseDate.text = vm?.responseDate.bound(6)?.let { DateFormats.formatDate(it) }.orEmpty()
        loadingIndicator.visibility = if (vm?.relationLoading.bound(7) == true) View.VISIBLE else View.GONE
        // != false treats a missing value as true, so the vote and report buttons stay visible
        // until the model says false.
        val showRelation = vm?.showUserRelation.bound(8) != false
        voteUp.visibility = if (showRelation) View.VISIBLE else View.GONE
        voteDown.visibility = voteUp.visibility
        reportAbuse.visibility = voteUp.visibility
        submitButton.visibility = if (vm?.showEditButton.bound(9) == true) View.VISIBLE else View.GONE
        voteUp.isActivated = vm?.voteUpActivated.bound(10) == true
        voteDown.isActivated = vm?.voteDownActivated.bound(11) == true
        // ratingHelpfulQueryText holds a string resource id; when it is null, review_helpful_query
        // is shown.
        helpfulQuery.setText(vm?.ratingHelpfulQueryText.bound(12) ?: R.string.review_helpful_query)
        // Runs the header's pending bindings after this binding's own.
        executeBindingsOn(includedBinding)
    }

    companion object {
        /**
         * Must exceed the highest index passed to bound, which is 12; a new LiveData needs the
         * next index and a larger count.
         */
        private const val LIVE_DATA_COUNT = 13

        @JvmStatic
        fun inflate(inflater: LayoutInflater): ReviewDetailBindingImpl {
            // Inflated with no parent, and the root must be a RelativeLayout.
            val root = inflater.inflate(R.layout.dialog_review_detail, null, false) as RelativeLayout
            return ReviewDetailBindingImpl(root).also { it.setRootTag(root) }
        }
    }
}
