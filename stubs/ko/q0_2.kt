// Stands for com.google.android.exoplayer2.source.TrackGroupArray under its minified name ko.q0_2.
package ko

typealias q0_2 = com.google.android.exoplayer2.source.TrackGroupArray
