/*
 * Declares a public class with no fields or methods.
 */
package com.LorneTia.notes.LifeReminder;

public class DataBindingTriggerClass {
}
