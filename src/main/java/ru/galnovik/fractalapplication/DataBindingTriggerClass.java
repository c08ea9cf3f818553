/*
 * Declares an empty public class that has no fields or methods.
 */
package ru.galnovik.fractalapplication;

public class DataBindingTriggerClass {
}
