package com.weldaza.fma.feature.book.domain.interactor

import app.links.ShortUrlService
import headertext.HeaderTextParams
import kotlinx.coroutines.flow.Flow

/** The shortened form of a class's share link. */
class BookInteractor(private val shortUrlService: ShortUrlService) {
    operator fun invoke(params: HeaderTextParams): Flow<String> = shortUrlService.shortenUrl(params.deepLink)
}
