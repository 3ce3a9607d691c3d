/*
 * The possible relations of a user to a review: up vote, down vote, author, or none.
 */
package com.weldaza.fma.core.domain

enum class UserRelationToReviewEntity {
    UpVote,
    DownVote,
    Author,
    None
}
