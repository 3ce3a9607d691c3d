// Server stand-in (the vendor's sales API): the third-party payment methods (web payments such as PayNow and WeChat Pay) each site
// takes, seeded from the key "alternatePayments" of the seed file; the payment configuration lists them with the member's methods.
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.File

class AlternatePayments {
    private class Seed {
        var alternatePayments: MutableList<SiteTypes> = mutableListOf()
    }

    class SiteTypes {
        var siteId: Long = 0
        var types: MutableList<String> = mutableListOf()
    }

    val sites: MutableList<SiteTypes> = File(System.getProperty(ServerStore.DATA_FILE_PROPERTY, "stubs/server-data.json"))
        .reader().use { Gson().fromJson(it, Seed::class.java) }.alternatePayments

    /** The site's third-party methods as payment methods of its payment configuration. */
    fun methodsJson(siteId: Long): List<JsonObject> = sites.filter { it.siteId == siteId }.flatMap { it.types }.mapIndexed { index, type ->
        JsonObject().apply {
            addProperty("id", index + 1)
            addProperty("type", type)
            addProperty("name", NAMES[type] ?: type)
            addProperty("currency", "USD")
        }
    }

    private companion object {
        val NAMES = mapOf("PayNow" to "PayNow", "WeChatPay" to "WeChat Pay", "Ideal" to "iDEAL", "GooglePay" to "Google Pay")
    }
}
