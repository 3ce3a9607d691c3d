// Stands in for com.mindbodyonline.domain.ReviewResponse, the vendor SDK's name for a studio's answer to a review.
package com.mindbodyonline.domain

typealias ReviewResponse = Rating.ReviewResponse
