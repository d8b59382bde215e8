/*
 * Makes a bsdiff patch between two short byte strings with jbsdiff and writes the old bytes and
 * the patch to a temporary folder. It then checks that PatchUtils.patch rebuilds the new bytes
 * exactly. The new file is not created beforehand, so patch has to create it.
 */
package com.sdk.commplatform.utils;

import static org.junit.Assert.assertArrayEquals;

import io.sigpipe.jbsdiff.Diff;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A bsdiff patch made with jbsdiff applies through PatchUtils. */
public class DeclPatchTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void patchTurnsOldIntoNew() throws Exception {
        byte[] oldBytes = "game version 1: levels 1-10, shop, settings".getBytes(StandardCharsets.UTF_8);
        byte[] newBytes = "game version 2: levels 1-12, shop, settings, gifts".getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        // Diff writes the whole patch into the in-memory stream, which is then saved as the patch
        // file.
        Diff.diff(oldBytes, newBytes, patch);
        File oldFile = tmp.newFile("old.apk");
        File patchFile = tmp.newFile("update.patch");
        File newFile = new File(tmp.getRoot(), "new.apk");
        Files.write(oldFile.toPath(), oldBytes);
        Files.write(patchFile.toPath(), patch.toByteArray());

        // The arguments are given in the order old file, new file, patch file.
        PatchUtils.patch(oldFile.getPath(), newFile.getPath(), patchFile.getPath());

        assertArrayEquals(newBytes, Files.readAllBytes(newFile.toPath()));
    }
}
