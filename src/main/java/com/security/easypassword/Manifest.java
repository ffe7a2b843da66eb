package com.security.easypassword;

public final class Manifest {
    public static final class permission {
        /**
         * Permission for cloud to device messaging.
         */
        public static final String C2D_MESSAGE="com.security.easypassword.permission.C2D_MESSAGE";
    }
}
