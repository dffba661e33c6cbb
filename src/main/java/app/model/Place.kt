package app.model

/**
 * The place a tweet was sent from; the API gives none here.
 */
class Place
