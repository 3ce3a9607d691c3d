package json

import com.google.gson.annotations.SerializedName

/** The JSON name of a field (Gson's serialized name). */
typealias JsonName = SerializedName
