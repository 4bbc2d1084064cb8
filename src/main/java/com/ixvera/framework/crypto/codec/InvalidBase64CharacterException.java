package com.ixvera.framework.crypto.codec;

/**
 * Thrown when a character encountered is not valid for Base64 decoding.
 *
 */
class InvalidBase64CharacterException extends IllegalArgumentException {

	private static final long serialVersionUID = -6209387184619630406L;

	/**
	 * Package-private and unchecked; handlers for IllegalArgumentException also catch it.
	 */
	InvalidBase64CharacterException(String message) {
		super(message);
	}

}
