/*
 * Holds the name of a custom C2DM messaging permission as a string constant under
 * Manifest.permission.
 */
package com.galvetro.armysuitphotoeditor;

public final class Manifest {

    public static final class permission {
        /**
         * Permission for C2DM
         */
        public static final String C2D_MESSAGE
                = "com.galvetro.armysuitphotoeditor.permission.C2D_MESSAGE"; }
}
