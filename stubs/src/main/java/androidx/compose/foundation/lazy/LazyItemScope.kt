// Stand-in for androidx.compose.foundation.lazy.LazyItemScope (Compose foundation).
package androidx.compose.foundation.lazy

interface LazyItemScope

internal object LazyItemScopeInstance : LazyItemScope
