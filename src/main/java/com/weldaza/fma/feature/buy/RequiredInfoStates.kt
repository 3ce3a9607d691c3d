package com.weldaza.fma.feature.buy

import app.profile.ClientProfileSetting
import requirements.RequiredInfo

/** The member's profile misses fields the studio requires, which they may fill in in the app. */
val RequiredInfo.requiresInfo: Boolean get() = !hasRequiredInfo && canCreateProfile == ClientProfileSetting.CanCreate

/** The required profile fields left empty. */
val RequiredInfo.missingFieldIds: List<String> get() = missingFields

/** The member has no complete client profile at the studio and cannot complete it in the app (must ask the studio). */
val RequiredInfo.needsClientInfo: Boolean get() = !hasRequiredInfo && canCreateProfile == ClientProfileSetting.ContactStudio

/** The member has not yet agreed to the studio's terms (its liability waiver). */
val RequiredInfo.needsSubscriberUpdate: Boolean get() = !hasAgreedToTerms
