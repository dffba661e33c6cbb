/*
 * Declares a class with no fields, methods or explicit constructor.
 */
package app.taboola.homepage;

public class HomePageDefaults {
}
