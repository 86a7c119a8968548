/*
 * Base state for a coder: an output array and how many of its bytes have been filled.
 */
package com.mivaro.miop.util;

abstract class Base64Coder {

    public byte[] output;
    public int outputLength;
}
