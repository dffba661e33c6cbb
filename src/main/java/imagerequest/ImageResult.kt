package imagerequest

/**
 * What the loader's chain answers for one request.
 */
class ImageResult
