package com.weldaza.fma.feature.profile

/** Retry after the profile failed to load. */
internal class EditProfileFragmentOnViewCreatedClosure1x2x3(private val owner: EditProfileFragment) : () -> Unit {
    override fun invoke() = owner.viewModel.load()
}
