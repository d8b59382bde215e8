package com.sdk.commplatform.utils;

import com.sdk.commplatform.framework.util.FileUtil;

import io.sigpipe.jbsdiff.Patch;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Applies bsdiff patches (the game update's patch files). */
public final class PatchUtils {

    private PatchUtils() {
    }

    /** Writes to newPath the file that the bsdiff patch at patchPath makes out of oldPath. */
    public static void patch(String oldPath, String newPath, String patchPath) throws Exception {
        byte[] old = Files.readAllBytes(Paths.get(oldPath));
        byte[] patch = Files.readAllBytes(Paths.get(patchPath));
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(newPath));
            Patch.patch(old, patch, out);
        } finally {
            FileUtil.closeStream(out);
        }
    }
}
