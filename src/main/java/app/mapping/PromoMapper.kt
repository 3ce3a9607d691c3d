/*
 * Maps remote promo entities to Promo models, replacing a missing nested promo or any missing
 * field with an empty string or zero.
 */
package app.mapping

import com.weldaza.fma.core.data.remote.model.PromoEntity
import com.weldaza.fma.model.Promo

fun PromoEntity.toPromo(): Promo {
    return Promo(
        promo?.title ?: "",
        promo?.fullUrl ?: "",
        promo?.link ?: "",
        promo?.number ?: 0
    )
}

fun List<PromoEntity>.toPromoList(): List<Promo> {
    return map { it.toPromo() }
}
