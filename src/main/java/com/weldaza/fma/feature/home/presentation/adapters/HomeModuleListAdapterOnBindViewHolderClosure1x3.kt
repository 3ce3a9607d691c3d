/*
 * Once the booked flag is true, sets up the invite-friend button of a next-visit module so that
 * its callback logs a home-screen interaction, builds an invite link from the signed-in account
 * holder's first name and the two brand colors, and opens a share intent for it. A development
 * flag chooses the link path: a flow from the view model that yields shortened links, collected in
 * the adapter's lifecycle owner scope, or a deep-link URI built in place. The adapter supplies
 * both the family account list and that lifecycle owner, and the view model builds both the link
 * and the shared view.
 */
package com.weldaza.fma.feature.home.presentation.adapters

import androidx.databinding.ViewDataBinding
import app.analytics.AnalyticsConstants.ScreenIds
import app.analytics.AnalyticsConstants.ScreenViews
import app.analytics.trackInteractionOnScreen
import app.databinding.HomeModuleNextVisitBinding
import app.share.buildClassShareIntent
import com.weldaza.fma.core.compose.utils.resolveColor
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.feature.book.presentation.inflateInviteFriendIcon
import com.weldaza.fma.feature.home.presentation.viewmodel.NextVisitViewModel
import com.weldaza.fma.feature.profile.domain.ProfileUser
import com.weldaza.gethotyoga.R
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class HomeModuleListAdapterOnBindViewHolderClosure1x3(
    private val binding: ViewDataBinding,
    private val viewModel: NextVisitViewModel,
    private val adapter: HomeModuleListAdapter
) : (Boolean) -> Unit {

    /**
     * False returns at once and leaves the button as it is.
     */
    override fun invoke(isBooked: Boolean) {
        if (isBooked) {
            (binding as HomeModuleNextVisitBinding).let { homeBinding ->
                homeBinding.inviteFriendButton.inflateInviteFriendIcon {
                    // Everything inside runs only when inflateInviteFriendIcon calls this lambda,
                    // not while invoke itself runs.
                    homeBinding.root.context?.let { context ->
                        trackInteractionOnScreen(
                            region = ScreenIds.home,
                            screen = ScreenViews.home
                        )
                        // The link's referrer: the signed-in account holder among the family switcher's members
                        val accountId = adapter.familyAccountsViewModel.users.value?.firstOrNull { it is ProfileUser.PrimaryUser }?.firstName
                            .orEmpty()
                        // If the user list is not loaded or holds no primary user, accountId is
                        // empty and a link is still built from it.
                        if (DevelopmentFlags.LINK_SHORTENING.isEnabled) {
                            // Each emitted link starts its own share activity, so a flow emitting
                            // twice opens two share screens; each callback call launches a new
                            // collector, which stops when the lifecycle scope is cancelled.
                            viewModel
                                .shortenedInviteLink(
                                    accountId,
                                    context.resolveColor(R.color.primary_brand),
                                    context.resolveColor(R.color.secondary_brand),
                                ).onEach { shortenedLink ->
                                    context.startActivity(
                                        buildClassShareIntent(
                                            context,
                                            viewModel.buildClassShareView(shortenedLink),
                                            isInviteAFriendEnabled = true,
                                        ),
                                    )
                                }
                                .launchIn(
                                    adapter.lifecycleOwner.lifecycleScope,
                                )
                        } else {
                            // With the flag off, the URI is built synchronously and the share
                            // screen opens within the same callback call.
                            context.startActivity(
                                buildClassShareIntent(
                                    context,
                                    viewModel.buildClassShareView(
                                        viewModel.buildDeepLinkUri(
                                            accountId,
                                            context.resolveColor(R.color.primary_brand),
                                            context.resolveColor(R.color.secondary_brand),
                                        ),
                                    ),
                                    isInviteAFriendEnabled = true,
                                ),
                            )
                        }
                    }
                }
            }
        }
    }
}
