package com.weldaza.fma.util;

/** String tests of the SOAP request builder. */
public final class StringChecks {
    private StringChecks() {
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
