package com.quabelia.psgn;

import java.util.Base64;

/**
 * Thin wrapper over the JDK MIME decoder.
 */
public class Base64Coder {

	/**
	 * Decodes Base64 text; line breaks in it are skipped.
	 */
	public static byte[] decode(String s) {
		// The MIME decoder also skips any other characters outside the Base64 alphabet.
		return Base64.getMimeDecoder().decode(s);
	}
}
