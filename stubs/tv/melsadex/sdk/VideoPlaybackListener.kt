// Stands for the outstream ad SDK's video playback listener (not served here).
package tv.melsadex.sdk

interface VideoPlaybackListener
