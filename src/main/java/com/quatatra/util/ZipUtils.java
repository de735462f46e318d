/*
 * Turns a string into gzip-compressed text and back. encodeString URL-encodes as UTF-8 and then
 * gzips; decodeString undoes the two steps in reverse order. Both carry the compressed bytes in a
 * String through ISO-8859-1, which maps each byte to exactly one char and back.
 */
package com.quatatra.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class ZipUtils {
	/**
	 * URL编码+gzip压缩
	 */
	public static String encodeString(String str) throws Exception {
		str = URLEncoder.encode(str, "utf-8");
		byte[] src = str.getBytes();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		GZIPOutputStream zos = new GZIPOutputStream(baos);
		zos.write(src);
		// Closing writes the gzip trailer; reading baos before this would give an incomplete
		// stream.
		zos.close();
		byte[] dest = baos.toByteArray();
		return new String(dest, "ISO-8859-1");
	}

	/**
	 * gzip解压+URL解码
	 */
	public static String decodeString(String byteStr) throws Exception {
		byte[] dest = byteStr.getBytes("ISO-8859-1");
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ByteArrayInputStream bais = new ByteArrayInputStream(dest);
		GZIPInputStream zis = new GZIPInputStream(bais);
		byte[] buffer = new byte[256];
		int offset = -1;
		while ((offset = zis.read(buffer)) != -1) {
			baos.write(buffer, 0, offset);
		}
		// The decompressed text is URL-encoded, so it is plain ASCII and the default charset used
		// by toString reads it unchanged.
		return URLDecoder.decode(baos.toString(), "utf-8");
	}
}
