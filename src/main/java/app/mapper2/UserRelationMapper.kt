package app.mapper2

import com.weldaza.fma.core.domain.UserRelationToReviewEntity

/** The reviews service's relation name (`Author`, `UpVote`, `DownVote`, `None`) as an entity. */
object UserRelationMapper {
    fun toEntity(relation: String?): UserRelationToReviewEntity =
        UserRelationToReviewEntity.entries.find { it.name == relation } ?: UserRelationToReviewEntity.None
}
