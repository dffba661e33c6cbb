// Stands for com.google.android.exoplayer2.source.MediaSource under its minified name ko.q_2.
package ko

typealias q_2 = com.google.android.exoplayer2.source.MediaSource
