// Stand-in for Room's InvalidationTracker (not served on Maven Central): observers of tables hear of every committed write
// to them (the tables are read from the SQL of the write statements).
package androidx.room

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Finds the written table from each write's SQL, not by Room's triggers, and notifies overlapping
 * observers outside transactions.
 */
class InvalidationTracker internal constructor(private val database: RoomDatabase) {

    abstract class Observer(tables: Array<out String>) {
        val tables: Set<String> = tables.map { it.lowercase() }.toSet()

        abstract fun onInvalidated(tables: Set<String>)
    }

    private val observers = CopyOnWriteArrayList<Observer>()
    private val pendingTables = mutableSetOf<String>()

    /**
     * Accepts unknown tables; Room's addObserver throws.
     */
    fun addObserver(observer: Observer) {
        observers.add(observer)
    }

    fun removeObserver(observer: Observer) {
        observers.remove(observer)
    }

    internal fun noteWrite(sql: String) {
        val table = writePattern.find(sql)?.groupValues?.get(1)?.lowercase() ?: return
        synchronized(pendingTables) { pendingTables.add(table) }
        if (!database.inTransaction()) {
            notifyPending()
        }
    }

    internal fun notifyPending() {
        val changed = synchronized(pendingTables) {
            pendingTables.toSet().also { pendingTables.clear() }
        }
        if (changed.isEmpty()) return
        for (observer in observers) {
            val touched = observer.tables.intersect(changed)
            if (touched.isNotEmpty()) {
                observer.onInvalidated(touched)
            }
        }
    }

    private companion object {
        val writePattern = Regex(
            "^\\s*(?:INSERT(?:\\s+OR\\s+\\w+)?\\s+INTO|REPLACE\\s+INTO|UPDATE(?:\\s+OR\\s+\\w+)?|DELETE\\s+FROM)\\s+[`\"]?(\\w+)",
            RegexOption.IGNORE_CASE,
        )
    }
}
