/*
 * Binds the review header to a ReviewHeaderViewModel. setViewModel stores the model and requests a
 * rebind. executeBindings registers ratingData as its single local field and, when it holds a
 * rating, fills the title, rating bar, author line, date, body and avatar. The constructor looks
 * the views up with !!, so a missing id fails while the binding is built.
 */
package app.databinding

import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.weldaza.fma.feature.profile.presentation.mapper.UserNameMapper
import com.weldaza.fma.feature.reviews.presentation.ReviewHeaderViewModel
import com.weldaza.fma.imaging.ImageLoader
import com.weldaza.gethotyoga.R
import common.DateFormats
import imageoptions.ImageRequestOptions

/** Data binding of `review_header`: variable `viewModel` ([ReviewHeaderViewModel]). */
class ReviewHeaderBindingImpl(root: View) : ReviewHeaderBinding(
    null, root, 1,
    root.findViewById<TextView>(R.id.review_header_title)!!,
    root.findViewById<RatingBar>(R.id.review_header_rating_bar)!!,
    root.findViewById<TextView>(R.id.review_header_date)!!,
    root.findViewById<ImageView>(R.id.review_header_avatar)!!,
    root.findViewById<TextView>(R.id.review_header_body)!!,
    root.findViewById<TextView>(R.id.review_header_author)!!,
    root.findViewById<TextView>(R.id.review_header_count)!!,
) {
    private var dirty = true

    override fun setViewModel(reviewHeaderViewModel: ReviewHeaderViewModel?) {
        viewModel = reviewHeaderViewModel
        invalidateAll()
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        setViewModel(value as ReviewHeaderViewModel?)
        return true
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        dirty = true
        return true
    }

    override fun executeBindings() {
        dirty = false
        updateLiveDataRegistration(0, viewModel?.ratingData)
        // With no model or no rating the method returns here, after the registration, and leaves
        // the views as they were.
        val rating = viewModel?.ratingData?.value ?: return
        // The display name feeds both the author line and the avatar's initials.
        val name = UserNameMapper.getDisplayName(rating.connectUserInfo)
        title.text = rating.visitName
        // RatingBar takes a float, so the rating is converted.
        ratingBar.rating = rating.rating.toFloat()
        author.text = root.context.getString(R.string.rating_by, name)
        date.text = DateFormats.formatDate(rating.createdDate)
        body.text = rating.text
        ImageLoader.with(root.context).load(rating.connectUserInfo.profileImageUrl).withInitials(root.context, name)
            .apply(ImageRequestOptions.defaultOptions()).into(avatar)
    }
}
