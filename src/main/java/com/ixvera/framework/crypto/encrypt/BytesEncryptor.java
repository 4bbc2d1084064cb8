/*
 * Pairs an encrypt and a decrypt operation over byte arrays.
 */
package com.ixvera.framework.crypto.encrypt;

public interface BytesEncryptor {

	byte[] encrypt(byte[] byteArray);
	
	byte[] decrypt(byte[] encryptedByteArray);
}
