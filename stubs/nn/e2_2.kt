// Stands for com.google.android.exoplayer2.PlaybackParameters under its minified name nn.e2_2.
package nn

typealias e2_2 = com.google.android.exoplayer2.PlaybackParameters
