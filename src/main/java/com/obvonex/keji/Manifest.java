package com.obvonex.keji;

public final class Manifest {
    public static final class permission {
        /**
         * Permission name string for JPush messages.
         */
        public static final String JPUSH_MESSAGE = "com.sjdwzr.wjk.permission.JPUSH_MESSAGE";
    }
}
