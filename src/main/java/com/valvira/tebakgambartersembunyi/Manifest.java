package com.valvira.tebakgambartersembunyi;

/**
 * Wrapper class for the manifest constants.
 */
public final class Manifest {

    /**
     * Contains permission constants.
     */
    public static final class permission {

        /**
         * C2D_MESSAGE permission constant.
         */
        public static final String C2D_MESSAGE =
                "com.valvira.tebakgambartersembunyi.permission.C2D_MESSAGE";
    }
}
