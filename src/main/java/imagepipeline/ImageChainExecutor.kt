/*
 * Suspends while one request passes through the chain, then returns its result.
 */
package imagepipeline

import imagerequest.ImageChain
import imagerequest.ImageResult

/**
 * Runs one image request through the loader's chain.
 */
internal interface ImageChainExecutor {
    suspend fun execute(request: ImageChain): ImageResult
}
