// Stands in for com.mindbodyonline.domain.LiabilityRelease, the vendor SDK's model of a studio's liability waiver.
package com.mindbodyonline.domain

data class LiabilityRelease(val text: String?, val isRequireInConsumerMode: Boolean)
