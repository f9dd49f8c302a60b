package com.qualerel.common.utils;

public class StringUtil {

    /**
     * Joins the parts in order; a null part is written as "null", like string concatenation.
     */
    public static String contact(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
