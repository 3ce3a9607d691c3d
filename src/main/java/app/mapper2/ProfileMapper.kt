/*
 * Maps a sale item entity to a purchase row for the profile screen, passing description, sale date
 * and amount positionally in that order.
 */
package app.mapper2

import com.weldaza.fma.core.domain.SaleItemEntity
import com.weldaza.fma.feature.profile.presentation.ProfilePaymentMethodItemState

object ProfileMapper {

    fun toProfileState(saleItem: SaleItemEntity): ProfilePaymentMethodItemState.Purchase {
        return ProfilePaymentMethodItemState.Purchase(
            saleItem.description,
            saleItem.saleDate,
            saleItem.purchaseAmount
        )
    }
}
