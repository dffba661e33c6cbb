/*
 * Bundles one image chain request with its executor so it can be run later from a suspend context.
 */
package app.imageloader

import imagepipeline.ImageChainExecutor
import imagerequest.ImageChain
import imagerequest.ImageResult

internal class ImageChainCoroutine(

    private val chain: ImageChainExecutor,

    private val request: ImageChain,

) {

    suspend fun execute(): ImageResult {
        return chain.execute(request)
    }

}
