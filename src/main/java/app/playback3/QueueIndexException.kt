package app.playback3

/**
 * Exception thrown when there's a failure to increment or decrement queue index.
 */
class QueueIndexException(amount: Int, currentIndex: Int, queueSize: Int) :
  Exception("Cannot increment queue index by $amount. Current=$currentIndex queue length=$queueSize")
