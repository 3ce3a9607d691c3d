/*
 * Maps a ProgramType to the ReviewTypeEntity of the same name for class, appointment and
 * enrollment, and throws UnsupportedOperationException for any other program type.
 */
package app.mapping

import com.weldaza.fma.core.domain.ReviewTypeEntity
import com.mindbodyonline.domain.ProgramType

fun ProgramType.toReviewType(): ReviewTypeEntity {
    return when (this) {
        ProgramType.CLASS -> ReviewTypeEntity.CLASS
        ProgramType.APPOINTMENT -> ReviewTypeEntity.APPOINTMENT
        ProgramType.ENROLLMENT -> ReviewTypeEntity.ENROLLMENT
        else -> throw UnsupportedOperationException("Unsupported program Type")
    }
}
