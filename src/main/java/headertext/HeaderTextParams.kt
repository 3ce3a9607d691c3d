package headertext

/** The deep link of a class to share. */
data class HeaderTextParams(val deepLink: String)
