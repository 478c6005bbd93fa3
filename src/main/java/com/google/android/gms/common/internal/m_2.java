package com.google.android.gms.common.internal;

public class m_2 {
    /** Refuses a null parameter, naming the calling method. */
    public static void q(Object value, String name) {
        if (value == null) {
            StackTraceElement caller = Thread.currentThread().getStackTrace()[2];
            throw new NullPointerException("Parameter specified as non-null is null: method "
                    + caller.getClassName() + "." + caller.getMethodName() + ", parameter " + name);
        }
    }

    /** Refuses a null expression value. */
    public static void p(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static boolean e(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
