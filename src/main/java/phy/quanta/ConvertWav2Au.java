/*
 * Declares an empty public class with no fields or methods.
 */
package phy.quanta;

public class ConvertWav2Au {}
