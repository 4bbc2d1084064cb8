/*
 * Pairs an encrypt and a decrypt operation over strings.
 */
package com.ixvera.framework.crypto.encrypt;

public interface TextEncryptor {

	String encrypt(String text);
	
	String decrypt(String encryptedText);
}
