// Stands for an Airship analytics item type under its minified name (Airship, not served here).
package rg;

public class e_2 {}
