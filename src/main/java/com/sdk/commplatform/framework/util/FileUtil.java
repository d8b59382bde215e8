package com.sdk.commplatform.framework.util;

import java.io.Closeable;
import java.io.IOException;

/** File helpers of the shell. */
public final class FileUtil {

    private FileUtil() {
    }

    /** Closes the stream if there is one; a failure to close is ignored. */
    public static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
                // nothing left to do with a stream that will not close
            }
        }
    }
}
