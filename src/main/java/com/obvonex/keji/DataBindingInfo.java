/*
 * Declares an empty class with no fields or methods.
 */
package com.obvonex.keji;

public class DataBindingInfo {
}
