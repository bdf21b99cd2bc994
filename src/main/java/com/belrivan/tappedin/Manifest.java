/*
 * Defines the package-scoped C2D_MESSAGE permission name as a string constant.
 */
package com.belrivan.tappedin;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.belrivan.tappedin.permission.C2D_MESSAGE";
    }
}
