package metrics

import com.weldaza.fma.feature.performancemetrics.data.RankProgress

/** The rank reached with the class, if any. */
fun newRank(rankProgress: RankProgress?): String? = rankProgress?.newRank

/** The rank held before the class, if any. */
fun oldRank(rankProgress: RankProgress?): String? = rankProgress?.oldRank
