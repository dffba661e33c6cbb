/*
 * Models an author bio response: a numeric id, name, job title, description and an optional image
 * link.
 */
package com.jaltevio.news.remote.model

data class AuthorBioResponseDto(val data: Data) {
    data class Data(val id: Long, val attributes: Attributes, val links: Links?)
    data class Attributes(val name: String?, val jobTitle: String?, val description: String?)
    data class Links(val imageUrl: String?)
}
