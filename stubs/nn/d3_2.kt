// Stands for com.google.android.exoplayer2.Timeline under its minified name nn.d3_2.
package nn

typealias d3_2 = com.google.android.exoplayer2.Timeline
