/*
 * Player store contract: it takes PlayerIntent, exposes PlaybackState, and uses Nothing for the
 * third type.
 */
package texttospeech.player

import store.Mvi

interface TextToSpeechPlayerStore : Mvi<PlayerIntent, PlaybackState, Nothing>
