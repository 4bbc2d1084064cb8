package com.ixvera.framework.crypto.password;

/**
 * Callers store only the encode() result and check a submitted password with matches against it.
 */
public interface PasswordEncoder {

	/**
	 * Encodes the rawPass.
	 *
	 * @param rawPassword The plain text password
	 * @return Hash of the password
	 */
	String encode(CharSequence rawPassword);

	/**
	 * Verifies the encodedPassword obtained from storage matches the one which is submitted during
	 * authentication.
	 *
	 * @param rawPassword plain text password
	 * @param encodedPassword Previously encoded password
	 * @return true if the password is valid, false otherwise
	 */
	boolean matches(CharSequence rawPassword, String encodedPassword);

}
