/*
 * Declares an empty public class with no fields or methods.
 */
package com.lordetra;

public class DataBindingTriggerClass {
}
