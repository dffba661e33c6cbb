package imagerequest

/**
 * One image request, as the loader's chain takes it.
 */
class ImageChain
