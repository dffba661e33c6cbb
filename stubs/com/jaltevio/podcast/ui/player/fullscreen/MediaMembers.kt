// Stands for members of android.support.v4.media (androidx.media) under their minified names, as the player executor calls them:
// MediaDescriptionCompat j/c/e = title/description/iconUri; PlaybackStateCompat j/i/c = state/position/actions;
// MediaControllerCompat h/k = register/unregisterCallback; PlaybackStateCompat f = lastPositionUpdateTime; TransportControls a/b/c/d/e/f = pause/play/playFromMediaId/seekTo/skipToNext/skipToPrevious.
package com.jaltevio.podcast.ui.player.fullscreen

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaControllerCompat.TransportControls
import android.support.v4.media.session.PlaybackStateCompat

internal fun MediaDescriptionCompat.j(): CharSequence? = title
internal fun MediaDescriptionCompat.c(): CharSequence? = description
internal fun MediaDescriptionCompat.e(): Uri? = iconUri
internal fun PlaybackStateCompat.j(): Int = state
internal fun PlaybackStateCompat.i(): Long = position
internal fun PlaybackStateCompat.c(): Long = actions
internal fun TransportControls.a() = pause()
internal fun TransportControls.b() = play()
internal fun TransportControls.c(mediaId: String?, extras: Bundle?) = playFromMediaId(mediaId, extras)
internal fun TransportControls.d(position: Long) = seekTo(position)
internal fun TransportControls.e() = skipToNext()
internal fun TransportControls.f() = skipToPrevious()
internal fun PlaybackStateCompat.f(): Long = lastPositionUpdateTime
internal fun MediaControllerCompat.h(callback: MediaControllerCompat.Callback) = registerCallback(callback)
internal fun MediaControllerCompat.k(callback: MediaControllerCompat.Callback) = unregisterCallback(callback)
