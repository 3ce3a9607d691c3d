// Stand-in for androidx.compose.ui.text.AnnotatedString (Compose UI): text (its styles are not kept).
package androidx.compose.ui.text

class AnnotatedString(val text: String) {
    val length: Int get() = text.length

    override fun equals(other: Any?): Boolean = other is AnnotatedString && other.text == text

    override fun hashCode(): Int = text.hashCode()

    override fun toString(): String = text
}
