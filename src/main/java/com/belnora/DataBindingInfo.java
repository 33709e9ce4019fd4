/*
 * Declares an empty class with no members or behaviour.
 */
package com.belnora;

public class DataBindingInfo {
}
