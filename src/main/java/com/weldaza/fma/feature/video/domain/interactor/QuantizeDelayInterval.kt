package com.weldaza.fma.feature.video.domain.interactor

import app.video.QuantizeDelayIntervalParam

/**
 * How long to wait before the next position save: until the position reaches the next whole [INTERVAL_MILLIS], or
 * until the end of the video when that comes first (duration known).
 */
class QuantizeDelayInterval {
    operator fun invoke(param: QuantizeDelayIntervalParam): Long {
        val toNextMark = INTERVAL_MILLIS - param.position.coerceAtLeast(0L) % INTERVAL_MILLIS
        val toEnd = param.duration - param.position
        return if (param.duration > 0 && toEnd in 1 until toNextMark) toEnd else toNextMark
    }

    companion object {
        const val INTERVAL_MILLIS = 10_000L
    }
}
