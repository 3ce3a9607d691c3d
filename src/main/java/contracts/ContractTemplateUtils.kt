package contracts

import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem
import com.mindbodyonline.android.api.sales.model.pos.catalog.ContractItemMetadataTemplate
import com.mindbodyonline.android.api.sales.model.pos.catalog.ItemMetadataTemplate
import java.util.Calendar
import java.util.Date

/** Reading contract metadata and the days a contract may start on. */
object ContractTemplateUtils {
    @JvmStatic
    fun getMetadataTemplate(item: CatalogItem, templateName: String): ItemMetadataTemplate? = item.getMetadataTemplate(templateName)

    @JvmStatic
    fun getMetadataValue(template: ItemMetadataTemplate, key: String): String? = template.values[key]

    /** The first day on or after [date] the contract may start on ("FirstOfMonth", "FifteenthOfMonth", else that day). */
    @JvmStatic
    fun alignStartDate(template: ContractItemMetadataTemplate, date: Date): Date {
        val calendar = Calendar.getInstance().apply { time = date }
        val day = when (template.startType) {
            "FirstOfMonth" -> 1
            "FifteenthOfMonth" -> 15
            else -> return date
        }
        if (calendar.get(Calendar.DAY_OF_MONTH) > day) calendar.add(Calendar.MONTH, 1)
        calendar.set(Calendar.DAY_OF_MONTH, day)
        return calendar.time
    }
}
