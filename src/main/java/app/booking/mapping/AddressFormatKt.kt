package app.booking.mapping

import com.weldaza.fma.core.domain.Address

/**
 * Extension function to format an [Address] into a string.
 *
 * @param showAsSingleLine If true, formats the address on a single line with commas, 
 *                         otherwise uses newlines between sections.
 * @return A formatted address string
 */
fun Address.formatAddress(showAsSingleLine: Boolean = false): String {
    val builder = StringBuilder()
    
    // Address Line 1
    if (addressLine1.isNotBlank()) {
        builder.append(addressLine1.trim { it <= ' ' })
        builder.append(if (showAsSingleLine) ", " else "\n")
    }
    
    // Address Line 2
    if (addressLine2.isNotBlank()) {
        builder.append(addressLine2.trim { it <= ' ' })
        builder.append(", ")
    }
    
    // City
    if (city.isNotBlank()) {
        builder.append(city.trim { it <= ' ' })
        builder.append(" ")
    }
    
    // Postal Code
    if (postalCode.isNotBlank()) {
        builder.append(postalCode.trim { it <= ' ' })
    }
    
    return builder.toString().trim()
}
