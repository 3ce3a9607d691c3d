/*
 * Supplies an autocomplete field with suggestions from two lists: all holds every option, and the
 * ArrayAdapter's own list holds the options that pass the current filter. The constructor fills
 * both from items, and setOptions replaces both. On each change of input the filter rebuilds the
 * shown list from all, so narrowing the input never loses an option.
 */
package com.weldaza.fma.core.functional

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import similarity.SimilarityMatcher

/**
 * Suggestions for an autocomplete text field: [items] shown by their [AutoCompleteItem.displayText], filtered by what
 * is typed (prefix of a search text, or similar enough by [matcher] above [threshold]; no filter without a matcher).
 */
class AutoCompleteAdapter<T>(
    private val inflater: LayoutInflater,
    private val resource: Int,
    private val textViewResId: Int,
    items: List<T>,
    private val matcher: SimilarityMatcher?,
    private val threshold: Double,
    val afterValidationAutoFix: ((T?) -> Unit)? = null,
) : ArrayAdapter<AutoCompleteAdapter.AutoCompleteItem<T>>(inflater.context, resource, textViewResId) {

    data class AutoCompleteItem<T>(val item: T, val displayText: String, val searchText: List<String>) {
        override fun toString(): String = displayText
    }

    /**
     * Each constructor item uses its toString as its display text and as its only search text. For
     * example, with a matcher set, an item printing "Yoga" matches a typed "yo" by prefix.
     */
    private var all: List<AutoCompleteItem<T>> = items.map { AutoCompleteItem(it, it.toString(), listOf(it.toString())) }

    init {
        addAll(all)
    }

    /** Replaces the suggestions with [options]. */
    fun setOptions(options: List<AutoCompleteItem<T>>) {
        all = options
        clear()
        addAll(options)
    }

    /** The option whose display text is [text], if any. */
    fun find(text: String): AutoCompleteItem<T>? = all.firstOrNull { it.displayText.equals(text.trim(), ignoreCase = true) }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: inflater.inflate(resource, parent, false)
        view.findViewById<TextView>(textViewResId)?.text = getItem(position)?.displayText
        return view
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val typed = constraint?.toString()?.trim().orEmpty()
            // With no matcher or blank input, every option passes. Otherwise an option passes if
            // any of its search texts starts with the typed text, ignoring case, or scores at
            // least threshold. For example, a score of 0.85 passes a threshold of 0.8.
            val matches = if (matcher == null || typed.isEmpty()) all else all.filter { option ->
                option.searchText.any { it.startsWith(typed, ignoreCase = true) || matcher.similarity(typed, it) >= threshold }
            }
            return FilterResults().apply { values = matches; count = matches.size }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            clear()
            // If the results are missing or not a list, the shown list is left empty.
            addAll((results?.values as? List<AutoCompleteItem<T>>).orEmpty())
            notifyDataSetChanged()
        }

        override fun convertResultToString(resultValue: Any?): CharSequence =
            (resultValue as? AutoCompleteItem<*>)?.displayText ?: ""
    }
}
