package com.zendesk.util;

/**
 * Stand-in for the outside StringUtils that no registry here serves: only the member the app calls,
 * handed on to commons-lang3.
 */
public class StringUtils {
    public static boolean isNumeric(String text) {
        return org.apache.commons.lang3.StringUtils.isNumeric(text);
    }
}
