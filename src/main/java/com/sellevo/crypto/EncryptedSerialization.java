/*
 * Encrypts a Serializable into a javax.crypto SealedObject written to an object stream, and reads
 * one back and decrypts it. Both directions use the single cached AES key from MySecretKey, so a
 * stream can only be read by code holding that key.
 */
package com.sellevo.crypto;

import java.io.IOException;
import java.io.NotActiveException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SealedObject;
import javax.crypto.SecretKey;

public class EncryptedSerialization {

	public static void writeObject(Serializable object, ObjectOutputStream out, String secret) throws IOException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, InvalidParameterSpecException, InvalidAlgorithmParameterException {

		SecretKey key = MySecretKey.getKey();

		Cipher ecipher = Cipher.getInstance("AES/CBC/PKCS7Padding");		
		// A fresh random IV is drawn on each call; SealedObject stores the cipher's parameters
		// with the ciphertext, so the reader needs only the key.
		ecipher.init(Cipher.ENCRYPT_MODE, key, new SecureRandom());

		SealedObject so = new SealedObject(object, ecipher);
		out.writeObject(so);
		
	}
	public static Serializable readObject(ObjectInputStream in, String secret) throws NotActiveException, IOException, ClassNotFoundException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, InvalidParameterSpecException, InvalidAlgorithmParameterException{
		
		// The next object on the stream must be a SealedObject, such as one written by
		// writeObject, or the cast throws.
		SealedObject so = (SealedObject) in.readObject();

		return (Serializable) so.getObject(MySecretKey.getKey());
		
	}
	
}
