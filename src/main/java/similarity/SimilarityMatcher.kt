package similarity

/** How alike two texts are, from 0 (nothing in common) to 1 (equal, ignoring case): shared letter pairs (Dice). */
class SimilarityMatcher {
    fun similarity(first: String, second: String): Double {
        val a = pairs(first.lowercase())
        val b = pairs(second.lowercase())
        // Texts shorter than two characters have no pairs. They score 1 only when equal, which
        // avoids dividing 0 by 0.
        if (a.isEmpty() && b.isEmpty()) return if (first.equals(second, ignoreCase = true)) 1.0 else 0.0
        // Each pair of b is used once: "aaa" against "aa" shares 1 pair, so 2·1/(2+1) ≈ 0.67.
        val shared = b.toMutableList().let { rest -> a.count { rest.remove(it) } }
        return 2.0 * shared / (a.size + b.size)
    }

    private fun pairs(text: String): List<String> = text.windowed(2)
}
