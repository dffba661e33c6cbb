// Stands for an Airship analytics item type under its minified name (Airship, not served here).
package tg;

public class a_2 {}
