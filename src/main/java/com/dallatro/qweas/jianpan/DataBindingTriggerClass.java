/*
 * Empty class with no members; it runs no code and holds no state.
 */
package com.dallatro.qweas.jianpan;

public class DataBindingTriggerClass {
}
