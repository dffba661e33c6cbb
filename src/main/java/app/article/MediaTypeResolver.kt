package app.article

class MediaTypeResolver {
    companion object {
        // try to translate the ContentType to some of the MediaType models and
        // return an empty string if not matched
        fun toMediaType(name: String?): String =
            when (name) {
                "video" -> MEDIA_TYPE_VIDEO
                "image" -> MEDIA_TYPE_IMAGE
                "gallery" -> MEDIA_TYPE_GALLERY
                else -> ""
            }
    }
}

private const val MEDIA_TYPE_VIDEO = "video"
private const val MEDIA_TYPE_IMAGE = "image"
private const val MEDIA_TYPE_GALLERY = "gallery"
