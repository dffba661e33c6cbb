// Stands for com.google.android.exoplayer2.trackselection.TrackSelectionArray under its minified name wo.n_2.
package wo

typealias n_2 = com.google.android.exoplayer2.trackselection.TrackSelectionArray
