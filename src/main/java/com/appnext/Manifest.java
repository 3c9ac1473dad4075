/*
 * Holds one permission name constant for the C2D_MESSAGE permission.
 */
package com.appnext;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.welrario.mightygorilla.permission.C2D_MESSAGE";
    }
}
