/*
 * Inflates a whole gzip byte array in memory, copying the stream through a 1024-byte buffer until
 * read returns -1 and returning everything written.
 */
package com.sellemex.uitl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * 解开服务器返回的 Gzip 数据
 */
public class Qczlib {

	public static byte[] unGZip(byte[] data) throws IOException {
		GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} finally {
			// Closed in finally, so the inflater is released even when read throws on corrupt or
			// truncated data.
			in.close();
		}
		return out.toByteArray();
	}
}
