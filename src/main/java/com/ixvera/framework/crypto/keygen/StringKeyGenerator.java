package com.ixvera.framework.crypto.keygen;

/**
 * Text counterpart of BytesKeyGenerator; no key length is exposed here.
 */
public interface StringKeyGenerator {

	/**
	 * Generates a new random key.
	 * 
	 * @return The new key
	 */
	public String generateKey();

}
