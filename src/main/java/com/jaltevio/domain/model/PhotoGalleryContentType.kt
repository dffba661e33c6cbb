package com.jaltevio.domain.model

/**
 * A photo gallery block: its cover image and, once read, its images.
 */
data class PhotoGalleryContentType(
    val galleryId: String?,
    val galleryTitle: String?,
    val imageUrl: String?,
    val imageCredit: String?,
    val imageCaption: String?,
    val imageAltText: String?,
    val imageWidth: Int,
    val imageHeight: Int,
    val images: List<ImageContentType> = emptyList()
)
