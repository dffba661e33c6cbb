/*
 * Holds a publication ID and a site ID as one value.
 */
package app.comments

data class ViaFouraSiteInfo(
    val publicationId: String,
    val siteId: String
)
