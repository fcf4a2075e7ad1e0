/*
 * Lazily builds the AES key from a Base64 constant on first use and caches it in a static field
 * shared by every caller.
 */
package com.sellevo.crypto;

import android.util.Base64;

import java.io.IOException;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class MySecretKey {

	private static SecretKey mKey = null;
	
	private static final String mKeyB64 = "yu+g1cj9EmICuDtf0AX+FQ==";

	/**
	 * Decodes only once; later calls return the cached key.
	 */
	protected static SecretKey getKey() throws IOException {
		if (mKey == null) {
			mKey = loadKey();
		}
		return mKey;
	}

	private static SecretKey loadKey() throws IOException {

		byte[] encoded = Base64.decode(mKeyB64, Base64.DEFAULT);
		mKey = new SecretKeySpec(encoded, 0, encoded.length, "AES");

		return mKey;
	}

}
