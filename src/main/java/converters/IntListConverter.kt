package converters

/** Stores a list of ints in one text column, comma-separated. */
class IntListConverter {
    fun fromList(list: List<Int>?): String? = list?.joinToString(",")

    fun toList(value: String?): List<Int>? = value?.split(',')?.filter { it.isNotBlank() }?.map { it.trim().toInt() }
}
