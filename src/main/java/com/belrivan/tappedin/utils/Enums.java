/*
 * Groups app enums; VenueBeerOptions names the two states a venue beer can be marked with.
 */
package com.belrivan.tappedin.utils;

public class Enums {

    public static enum VenueBeerOptions {
        Seen,
        Blown
    }
}
