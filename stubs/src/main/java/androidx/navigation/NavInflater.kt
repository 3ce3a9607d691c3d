// Stand-in for androidx.navigation.NavInflater (navigation-runtime, Android-only): reads a res/navigation XML
// graph (<navigation>, <fragment>, <dialog>, <activity>, <action>, <argument>, <include>) into a NavGraph.
package androidx.navigation

import android.content.Context
import android.content.res.XmlResourceParser
import android.os.Bundle
import androidx.annotation.NavigationRes
import org.xmlpull.v1.XmlPullParser
import java.io.Serializable

class NavInflater(private val context: Context) {

    fun inflate(@NavigationRes graphResId: Int): NavGraph {
        context.resources.getXml(graphResId).use { parser ->
            var type = parser.next()
            while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) type = parser.next()
            check(type == XmlPullParser.START_TAG && parser.name == "navigation") {
                "Navigation resource ${context.resources.getResourceName(graphResId)} must start with <navigation>"
            }
            return inflateDestination(parser, NavGraph()) as NavGraph
        }
    }

    private fun inflateDestination(parser: XmlResourceParser, destination: NavDestination): NavDestination {
        destination.id = parser.resource(ANDROID, "id")
        destination.label = parser.index(ANDROID, "label")?.let { index ->
            val resource = parser.getAttributeResourceValue(index, 0)
            if (resource != 0) context.getText(resource) else parser.getAttributeValue(index)
        }
        destination.className = parser.string(ANDROID, "name")?.let { if (it.startsWith(".")) context.packageName + it else it }
        destination.activityAction = parser.string(APP, "action")
        destination.activityData = parser.string(APP, "data")
        if (destination is NavGraph) destination.setStartDestination(parser.resource(APP, "startDestination"))
        // Children other than argument, action and the five destination tags are skipped, deepLink
        // among them; the library reads deepLink elements and passes other tags to a registered
        // navigator.
        parser.forEachChild { tag ->
            when (tag) {
                "argument" -> readArgument(parser, destination.defaultArguments)
                "action" -> readAction(parser, destination)
                else -> if (destination is NavGraph) {
                    when (tag) {
                        "navigation" -> destination.addDestination(inflateDestination(parser, NavGraph()))
                        "fragment" -> destination.addDestination(inflateDestination(parser, NavDestination(NavDestination.Kind.FRAGMENT)))
                        "dialog" -> destination.addDestination(inflateDestination(parser, NavDestination(NavDestination.Kind.DIALOG)))
                        "activity" -> destination.addDestination(inflateDestination(parser, NavDestination(NavDestination.Kind.ACTIVITY)))
                        "include" -> destination.addDestination(inflate(parser.resource(APP, "graph")))
                    }
                }
            }
        }
        return destination
    }

    private fun readAction(parser: XmlResourceParser, destination: NavDestination) {
        val id = parser.resource(ANDROID, "id")
        val defaults = Bundle()
        val destinationId = parser.resource(APP, "destination")
        val popUpTo = parser.resource(APP, "popUpTo")
        // Only destination and the popUpTo pair are read; the library also reads launchSingleTop
        // and the four animation attributes of an action.
        val inclusive = parser.index(APP, "popUpToInclusive")?.let { parser.getAttributeBooleanValue(it, false) } ?: false
        parser.forEachChild { tag -> if (tag == "argument") readArgument(parser, defaults) }
        destination.putAction(id, NavAction(destinationId, defaults.takeUnless { it.isEmpty }, popUpTo, inclusive))
    }

    /** Puts the argument's android:defaultValue, typed by app:argType (or by its look), into [into]. */
    private fun readArgument(parser: XmlResourceParser, into: Bundle) {
        val name = parser.string(ANDROID, "name") ?: return
        val index = parser.index(ANDROID, "defaultValue") ?: return
        val resource = parser.getAttributeResourceValue(index, 0)
        val raw = try {
            parser.getAttributeValue(index)
        } catch (e: IndexOutOfBoundsException) {
            null
        }?.takeUnless { it == "@null" || it == "@0" }
        val argType = parser.string(APP, "argType")
        when {
            raw == null -> into.putString(name, null)
            argType == "string" -> into.putString(name, if (resource != 0) context.getString(resource) else raw)
            argType == "reference" || resource != 0 -> into.putInt(name, resource)
            argType == "integer" -> into.putInt(name, Integer.decode(raw))
            argType == "long" -> into.putLong(name, java.lang.Long.decode(raw.removeSuffix("L")))
            argType == "float" -> into.putFloat(name, raw.toFloat())
            argType == "boolean" -> into.putBoolean(name, raw.toBoolean())
            argType != null -> putCustom(into, name, argType, raw)
            raw == "true" || raw == "false" -> into.putBoolean(name, raw.toBoolean())
            raw.toIntOrNull() != null -> into.putInt(name, raw.toInt())
            raw.endsWith("L") && raw.removeSuffix("L").toLongOrNull() != null -> into.putLong(name, raw.removeSuffix("L").toLong())
            raw.toFloatOrNull() != null -> into.putFloat(name, raw.toFloat())
            else -> into.putString(name, raw)
        }
    }

    /** An enum default of a custom argument type, given by its constant name. */
    private fun putCustom(into: Bundle, name: String, argType: String, raw: String) {
        val className = if (argType.startsWith(".")) context.packageName + argType else argType
        val type = Class.forName(className, true, context.classLoader)
        require(type.isEnum) { "Default value $raw of argument $name needs an enum type, not $className" }
        val constant = type.enumConstants.first { (it as Enum<*>).name == raw }
        into.putSerializable(name, constant as Serializable)
    }

    private companion object {
        const val ANDROID = "http://schemas.android.com/apk/res/android"
        const val APP = "app"

        /** Index of the attribute [name]: in the android namespace, or (for [APP]) in any other namespace. */
        fun XmlResourceParser.index(namespace: String, name: String): Int? =
            (0 until attributeCount).firstOrNull { index ->
                getAttributeName(index) == name && ((getAttributeNamespace(index) == ANDROID) == (namespace == ANDROID))
            }

        fun XmlResourceParser.resource(namespace: String, name: String): Int =
            index(namespace, name)?.let { getAttributeResourceValue(it, 0) } ?: 0

        fun XmlResourceParser.string(namespace: String, name: String): String? = index(namespace, name)?.let { getAttributeValue(it) }

        /** Calls [block] at each direct child element; children it does not read are skipped. */
        inline fun XmlResourceParser.forEachChild(block: (String) -> Unit) {
            val parentDepth = depth
            while (true) {
                val type = next()
                if (type == XmlPullParser.END_DOCUMENT || (type == XmlPullParser.END_TAG && depth == parentDepth)) return
                if (type == XmlPullParser.START_TAG && depth == parentDepth + 1) block(name)
            }
        }
    }
}
