/*
 * A zero-argument factory that builds a new AutoCompleteAdapter of ProvinceEntity each time it is
 * invoked. It passes the similarity matcher, threshold and optional auto-fix callback through
 * unchanged. The fragment's layoutInflater is read when the factory is invoked, not when it is
 * constructed.
 */
package com.weldaza.fma.feature.profile

import androidx.fragment.app.Fragment
import com.weldaza.fma.core.domain.ProvinceEntity
import com.weldaza.fma.core.functional.AutoCompleteAdapter
import similarity.SimilarityMatcher

class EditProfileFragmentSpecialInlinedAutoCompleteAdapterDefaultClosure2(
    private val fragment: Fragment,
    private val resource: Int,
    private val textViewResourceId: Int,
    private val items: List<ProvinceEntity>,
    private val filterSimilarityMatcher: SimilarityMatcher,
    private val filterSimilarityThreshold: Double,
    private val afterValidationAutoFix: ((ProvinceEntity?) -> Unit)?,
) : () -> AutoCompleteAdapter<ProvinceEntity> {
    override fun invoke(): AutoCompleteAdapter<ProvinceEntity> = AutoCompleteAdapter(
        fragment.layoutInflater,
        resource,
        textViewResourceId,
        items,
        filterSimilarityMatcher,
        filterSimilarityThreshold,
        afterValidationAutoFix
    )
}
