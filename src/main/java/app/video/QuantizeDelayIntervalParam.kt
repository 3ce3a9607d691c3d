/*
 * Bundles a Long position and a Long duration into one parameter object.
 */
package app.video

data class QuantizeDelayIntervalParam(val position: Long, val duration: Long)
