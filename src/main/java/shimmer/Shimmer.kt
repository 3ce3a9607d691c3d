package shimmer

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View

/**
 * Adds to [animatorSet] a repeating fade of the [primary] placeholder views and, a little later, of the
 * [secondary] ones, with the durations of [timing].
 */
fun setUpShimmer(animatorSet: AnimatorSet, timing: ShimmerTiming, primary: List<View>, secondary: List<View>) {
    fun fade(view: View, delay: Long): Animator =
        ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0.4f).apply {
            duration = timing.fadeMillis
            startDelay = delay
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        }
    animatorSet.playTogether(primary.map { fade(it, 0L) } + secondary.map { fade(it, timing.secondaryDelayMillis) })
}
