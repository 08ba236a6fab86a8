/*
 * Treats null, empty and whitespace-only strings alike as blank.
 */
package com.melmeria.glt021;

public class UtilMethod {

	public static boolean isStringNullOrBlank(String value) {
		return value == null || value.trim().length() == 0;
	}
}
