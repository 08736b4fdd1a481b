/*
 * Compresses and decompresses whole byte arrays with GZIP in memory. decompress is the public
 * entry and, after closing its streams, turns a stream error into an IllegalArgumentException;
 * compress is private.
 */
package com.veldaro.sdk.core.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * <b>功能描述：</b>GZIP工具类<br>
 */
public final class GzipUtils {

    /**
     * GZIP压缩
     */
    private static byte[] compress(byte[] srcByte) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            gzip.write(srcByte);
            // finish() writes out the remaining compressed data and the trailer before bos is
            // read; on an IOException, whatever bos holds so far is returned.
            gzip.finish();
            gzip.flush();
            gzip.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bos.toByteArray();
    }

    /**
     * GZIP解压
     *
     * @param byteSource 待解压的字节数组
     * @return 解压完成后得到的数组
     * @throws IllegalArgumentException 数据不是完整的GZIP数据时
     */
    public static byte[] decompress(byte[] byteSource) {
        // Reads in 1024-byte chunks; read returns -1 at the end of the data, which ends the loop.
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        ByteArrayInputStream inputStream = new ByteArrayInputStream(byteSource);
        GZIPInputStream gzipInputStream = null;
        IOException failure = null;
        try {
            gzipInputStream = new GZIPInputStream(inputStream);
            int len;
            while ((len = gzipInputStream.read(buffer)) >= 0) {
                outputStream.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            failure = e;
        }
        // Closing runs even after a failure. If the header was invalid, the GZIP stream is still
        // null, and the resulting exception is only printed.
        try {
            outputStream.close();
            inputStream.close();
            gzipInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The I/O error is wrapped so callers see one unchecked exception type for bad input.
        if (failure != null) throw new IllegalArgumentException(failure);
        return outputStream.toByteArray();
    }
}
