/*
 * Declares the custom message permission name as a string constant.
 */
package com.sellemex;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.sellemex.permission.JPUSH_MESSAGE";
    }
}
