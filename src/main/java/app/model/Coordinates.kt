/*
 * Holds a point's longitude, latitude and type, all kept private.
 */
package app.model

class Coordinates(private val longitude: Double, private val latitude: Double, private val type: String)
