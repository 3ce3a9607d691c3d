// Stand-in for androidx.compose.foundation.pager.PagerScope (Compose foundation).
package androidx.compose.foundation.pager

interface PagerScope

internal object PagerScopeInstance : PagerScope
