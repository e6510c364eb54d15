/*
 * Both directions share xor, and XOR with the same key undoes itself, so decode reverses encode
 * byte for byte.
 */
package eu.belnelia.hangman.db;

import java.nio.charset.StandardCharsets;

/**
 * Encoding in which the word database holds words and hints: the UTF-8 bytes XOR the key, in
 * Base64. decode is the inverse of encode.
 */
public final class WordStore {
	private final byte[] key;

	public WordStore(String key) {
		this.key = key.getBytes(StandardCharsets.UTF_8);
	}

	public String encode(String text) {
		return new String(Base64.encode(xor(text.getBytes(StandardCharsets.UTF_8))));
	}

	public String decode(String stored) {
		return new String(xor(Base64.decode(stored)), StandardCharsets.UTF_8);
	}

	private byte[] xor(byte[] data) {
		for (int i = 0; i < data.length; i++) {
			// The key repeats over the data: with a 3-byte key, data byte 5 is XORed with key byte
			// 2.
			data[i] ^= key[i % key.length];
		}
		return data;
	}
}
