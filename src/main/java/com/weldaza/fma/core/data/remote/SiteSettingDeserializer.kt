/*
 * Gson deserializer that turns a site setting's JSON object into a SiteSetting whose value is a
 * Boolean, Int or String, chosen by its valueType text; name and valueType are copied as strings,
 * and a field that is missing or JSON null becomes null.
 */
package com.weldaza.fma.core.data.remote

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.weldaza.fma.core.data.remote.model.SiteSetting
import java.lang.reflect.Type

/** Reads a [SiteSetting] whose value's Kotlin type follows its `valueType` (Int32 values stay Int). */
class SiteSettingDeserializer : JsonDeserializer<SiteSetting<*>> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): SiteSetting<*> {
        val setting = json.asJsonObject
        val name = setting.get("name")?.takeUnless { it.isJsonNull }?.asString
        val valueType = setting.get("valueType")?.takeUnless { it.isJsonNull }?.asString
        val value = setting.get("value")?.takeUnless { it.isJsonNull }
        // A missing value, a JSON null, an array or an object all give null. For example,
        // {"valueType":"Int32","value":"5"} yields the Int 5, and an unrecognised valueType such
        // as "Decimal" keeps the value as text.
        val typedValue: Any? = when {
            value == null || !value.isJsonPrimitive -> null
            valueType == "Boolean" -> value.asBoolean
            valueType == "Int32" -> value.asInt
            else -> value.asString
        }
        return SiteSetting(value = typedValue, name = name, valueType = valueType)
    }
}
