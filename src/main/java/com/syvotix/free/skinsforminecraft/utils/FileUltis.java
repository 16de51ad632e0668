/*
 * Static file helpers that stream bytes through one shared copy loop. Writing and zipping report
 * their outcome through CallBackZip rather than a return value, and zipping walks a folder tree
 * recursively.
 */
package com.syvotix.free.skinsforminecraft.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * File helpers for building a skin pack: copy, write a text file and zip a folder.
 */
public class FileUltis {

    public interface CallBackZip {
        void success();

        void failed();
    }

    /**
     * Returns false when the copy failed.
     */
    public static boolean copy(File src, File dst) {
        // try-with-resources closes both streams even when copying fails; dst is created or
        // overwritten.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            copyStream(in, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Writes text as UTF-8 to path, creating the missing folders.
     */
    public static void wtiteFile(Context context, String text, String path, CallBackZip callBack) {
        File file = new File(path);
        // Creates the missing parent folders. Its result is ignored, so a failure surfaces as the
        // IOException below.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
            callBack.failed();
            return;
        }
        // success runs only when the write and the close both finished without an exception.
        callBack.success();
    }

    /**
     * Zips every file under folder into zipPath, with entry names relative to folder.
     */
    public static void zip(String folder, String zipPath, CallBackZip callBack) {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            // Starting with an empty prefix makes the entry names relative: a folder holding
            // skins.json and textures/a.png gives the entries skins.json and textures/a.png.
            addToZip(out, new File(folder), "");
        } catch (IOException e) {
            e.printStackTrace();
            callBack.failed();
            return;
        }
        callBack.success();
    }

    private static void addToZip(ZipOutputStream out, File dir, String prefix) throws IOException {
        for (File file : dir.listFiles()) {
            if (file.isDirectory()) {
                // Folders get no entry of their own; their path only prefixes their files' names,
                // so empty folders are left out.
                addToZip(out, file, prefix + file.getName() + "/");
            } else {
                out.putNextEntry(new ZipEntry(prefix + file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    copyStream(in, out);
                }
                // Each entry is closed before the next one is opened.
                out.closeEntry();
            }
        }
    }

    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        // read returns -1 at the end of the stream, and only the bytes read are written. A
        // 2500-byte file goes out as 1024, 1024 and 452.
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
