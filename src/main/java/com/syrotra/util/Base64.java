/*
 * Encodes bytes or strings into base64-style text whose 64 symbols come from encodeTable, which a
 * static block builds once from table. Input is taken three bytes at a time and turned into four
 * symbols. The output gets '=' padding and a line feed after every 72 input bytes.
 */
package com.syrotra.util;

/**
 * Base64 encoding with a custom character table
 */
public class Base64 {

	private static byte[] encodeTable = new byte[64];

	private static String table = "UDEFGABCMNOPQRtuvwxIJKLSHnVWXYZabcqrsTyz012345defghijklmop6789+/";

	static {
		// encodeTable[i] is the symbol for the 6-bit value i, so table must stay exactly 64 ASCII
		// characters.
		for (int i = 0; i < 64; i++) {
			encodeTable[i] = (byte) table.charAt(i);
		}
	}

	/**
	 * Encode string as base64
	 * 
	 * @param s
	 * @return the encoded string
	 */
	public static String encode(String s) {
		// Converts with the platform default charset.
		return encode(s.getBytes());
	}

	/**
	 * Encode bytes as base64
	 * 
	 * @param buffer
	 * @return the encoded string
	 */
	public static String encode(byte[] buffer) {
		return encode(buffer, 0, buffer.length);
	}

	/**
	 * Encode bytes as base64
	 * 
	 * @param buffer
	 * @return the encoded string
	 */
	public static String encode(byte[] buffer, int offset, int length) {
		// Four symbols per started group of three bytes, plus one newline per 72 bytes; for 5
		// bytes that is 2 * 4 + 0 = 8.
		byte[] result = new byte[(length + 2) / 3 * 4 + length / 72];
		byte data1 = 0;
		int loc = 0;
		byte data2 = 0;
		int line = 0;
		int limit = length + offset;
		int bits = 0;

		// 3-byte to 4-byte conversion
		for (int i = offset; i < limit; i++) {
			bits++;
			data2 = buffer[i];
			switch (bits) {
			case 1:
				// The 0x3F mask is needed because the byte is sign-extended when shifted: 0xFF
				// gives -1 >> 2 = -1, and the mask turns that into 63.
				result[loc++] = encodeTable[(data2 >> 2) & 0x3F];
				break;
			case 2:
				result[loc++] = encodeTable[(data1 << 4) & 0x30
						| ((data2 >> 4) & 0x0F)];
				break;
			case 3:
				result[loc++] = encodeTable[(data1 << 2) & 0x3C
						| ((data2 >> 6) & 0x03)];
				result[loc++] = encodeTable[data2 & 0x3F];
				bits = 0;
			default:
			}

			data1 = data2;

			/* new-line character after every 72 input bytes */
			line++;
			if (line >= 72) {
				result[loc++] = 0x0A;
				line = 0;
			}
		}

		// One leftover byte yields two symbols plus "=="; two leftover bytes yield three symbols
		// plus "=".
		switch (bits) {
		case 1:
			result[loc++] = encodeTable[(data1 << 4) & 0x30];
			result[loc++] = (byte) '=';
			result[loc++] = (byte) '=';
			break;
		case 2:
			result[loc++] = encodeTable[(data1 << 2) & 0x3C];
			result[loc++] = (byte) '=';
			break;
		default:
		}

		return new String(result);
	}
}
