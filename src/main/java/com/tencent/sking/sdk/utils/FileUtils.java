/*
 * Static helpers for whole-file reads and writes, stream-to-file copies and file moves, using
 * closeQuietly for cleanup. readFileToString and writeBytesToFile report failure with null or
 * false. copyStreamToFile and moveFile pass the original I/O exception up through sneakyThrow
 * without declaring it. Each method that opens streams closes them in a finally block.
 */
package com.tencent.sking.sdk.utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public final class FileUtils {
    /**
     * Reads the whole file into memory in 1 KB chunks and decodes it as UTF-8. A missing or
     * unreadable file gives null, and an empty file gives "".
     */
    public static String readFileToString(final File file) {
        String result = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            byteArrayOutputStream = new ByteArrayOutputStream();
            final byte[] buf = new byte[1024];
            while (true) {
                final int read = fileInputStream.read(buf);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buf, 0, read);
            }
            result = byteArrayOutputStream.toString("UTF-8");
        } catch (Exception ex) {
            // an unreadable file yields null
        } finally {
            closeQuietly(byteArrayOutputStream);
            closeQuietly(fileInputStream);
        }
        return result;
    }

    /**
     * Null is ignored and any exception from close is swallowed, so callers can pass streams that
     * may never have been opened.
     */
    public static void closeQuietly(final Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ex) {
        }
    }

    /**
     * The destination is created or truncated. Copying stops at end of stream or at any
     * zero-length read, and the caller's stream is closed afterwards.
     */
    public static void copyStreamToFile(final InputStream inputStream, final File file) {
        BufferedInputStream bufferedInputStream = null;
        OutputStream outputStream = null;
        try {
            // the wrapper is only used to close the source stream afterwards
            bufferedInputStream = new BufferedInputStream(inputStream);
            final byte[] buffer = new byte[4096];
            outputStream = new FileOutputStream(file);
            while (true) {
                final int n = inputStream.read(buffer);
                if (n <= 0) {
                    break;
                }
                outputStream.write(buffer, 0, n);
            }
        } catch (Exception ex) {
            // copy failures are passed on to the caller
            throw sneakyThrow(ex);
        } finally {
            closeQuietly(bufferedInputStream);
            closeQuietly(outputStream);
        }
    }

    /**
     * Renames the file; if renaming fails, copies its content instead and keeps the source.
     */
    public static boolean moveFile(final File file, final File file2) {
        // Only a missing source returns false; once the rename or the fallback copy runs, the
        // result is true or an exception.
        if (!file.exists()) {
            return false;
        }
        if (!file.renameTo(file2)) {
            FileInputStream fileInputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                fileOutputStream = new FileOutputStream(file2);
                final FileChannel channel = fileInputStream.getChannel();
                final FileChannel channel2 = fileOutputStream.getChannel();
                final ByteBuffer allocate = ByteBuffer.allocate(1024);
                while (true) {
                    ((Buffer) allocate).clear();
                    if (channel.read(allocate) == -1) {
                        break;
                    }
                    ((Buffer) allocate).limit(allocate.position());
                    ((Buffer) allocate).position(0);
                    channel2.write(allocate);
                }
            } catch (IOException ex) {
                throw sneakyThrow(ex);
            } finally {
                closeQuietly(fileInputStream);
                closeQuietly(fileOutputStream);
            }
        }
        return true;
    }

    /**
     * Overwrites any existing file. Any failure, including a null array or file, returns false,
     * and the stream is closed either way.
     */
    public static boolean writeBytesToFile(final byte[] array, final File file) {
        FileOutputStream fileOutputStream = null;
        try {
            final FileOutputStream fileOutputStream2 = fileOutputStream = new FileOutputStream(file);
            fileOutputStream2.write(array);
        } catch (Exception ex) {
            return false;
        } finally {
            closeQuietly(fileOutputStream);
        }
        return true;
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // Generic erasure makes the cast unchecked, so the original checked exception is thrown
        // unchanged. The RuntimeException return type lets callers write "throw sneakyThrow(ex)",
        // which shows the compiler that the branch ends, although the method never returns
        // normally.
        throw (T) thrown;
    }
}
