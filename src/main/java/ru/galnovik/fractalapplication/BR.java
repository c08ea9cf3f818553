/*
 * Declares a single public constant, _all, with the value zero.
 */
package ru.galnovik.fractalapplication;

public class BR {
  public static final int _all = 0;
}
