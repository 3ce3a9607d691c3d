package mapper

import com.weldaza.fma.core.data.cache.entities.CachedPromo
import com.weldaza.fma.model.Promo

/** Cached promo rows as promos, in their group order. */
fun List<CachedPromo>.toPromoList(): List<Promo> =
    sortedBy { it.number }.map { Promo(it.title.orEmpty(), it.url.orEmpty(), it.link.orEmpty(), it.number) }
