// Stands in for h1.SocialLink (an R8-renamed model of the app's minified libraries): a gym's social link, its label and address.
package h1

data class SocialLink(val label: String, val url: String)
