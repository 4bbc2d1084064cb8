package com.ixvera.framework.crypto.keygen;

/**
 * Raw-byte key source; StringKeyGenerator is the text form without a length.
 */
public interface BytesKeyGenerator {

	/**
	 * Returns the length of keys created with this key generator.
	 */
	int getKeyLength();

	/**
	 * Generates a new random key.
	 * @return The new key as a byte array
	 */
	byte[] generateKey();

}
