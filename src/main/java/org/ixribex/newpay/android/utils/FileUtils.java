package org.ixribex.newpay.android.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.ixribex.newpay.android.App;
import org.ixribex.newpay.android.AppConfig;

/**
 * Files of the app: avatars, and the zipped bundles of local DApps, each unpacked into a folder
 * named after its bundle id under the DApps directory.
 */
public class FileUtils {

    private static final String DAPP_FOLDER = "dapps";
    private static final String INDEX_HTML = "index.html";

    // Deletes what the directory holds and keeps the directory.
    public static void clearDirectory(File directory) {
        File[] files = directory.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) clearDirectory(file);
            if (!file.delete()) {
                LogUtils.d("FileUtils", "Cannot delete " + file);
            }
        }
    }

    // Writes the bitmap as a JPEG into the avatar folder and returns its path; null if it fails.
    public static String saveBitmapToFile(Bitmap bitmap) {
        File directory = new File(AppConfig.AVATAR_DIR);
        if (!directory.isDirectory() && !directory.mkdirs()) return null;
        File file = new File(directory, System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getPath();
        } catch (IOException e) {
            LogUtils.d("FileUtils", "Cannot save avatar: " + e.getMessage());
            return null;
        }
    }

    // True when the file's MD5 is the given hex digest (in any case).
    public static boolean checkFileChecksum(File file, String md5) {
        if (md5 == null || !file.isFile()) return false;
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equalsIgnoreCase(md5.trim());
        } catch (IOException | NoSuchAlgorithmException e) {
            return false;
        }
    }

    /**
     * Unpacks the zip into the bundle's folder, replacing what was there, and returns the path of
     * its index.html; null if the zip cannot be read or holds no index.html.
     */
    public static String unzipAndRename(File zip, String bundleId) {
        File target = getBundleDirectory(bundleId);
        File staging = new File(target.getParentFile(), bundleId + ".tmp");
        deleteRecursively(staging);
        if (!staging.mkdirs()) return null;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            String canonicalRoot = staging.getCanonicalPath() + File.separator;
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(staging, entry.getName());
                // Entries may not climb out of the folder ("../x").
                if (!out.getCanonicalPath().startsWith(canonicalRoot)) {
                    throw new IOException("Bad zip entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        os.write(buffer, 0, read);
                    }
                }
            }
        } catch (IOException e) {
            LogUtils.d("FileUtils", "Cannot unzip " + zip + ": " + e.getMessage());
            deleteRecursively(staging);
            return null;
        }
        // A zip that wraps everything in one top folder is unwrapped.
        File root = staging;
        File[] children = staging.listFiles();
        if (!new File(staging, INDEX_HTML).isFile() && children != null && children.length == 1 && children[0].isDirectory()) {
            root = children[0];
        }
        if (!new File(root, INDEX_HTML).isFile()) {
            deleteRecursively(staging);
            return null;
        }
        deleteRecursively(target);
        if (!root.renameTo(target)) {
            deleteRecursively(staging);
            return null;
        }
        deleteRecursively(staging);
        return getIndexHtmlPath(bundleId);
    }

    // Where the unpacked bundle's start page lies.
    public static String getIndexHtmlPath(String bundleId) {
        return new File(getBundleDirectory(bundleId), INDEX_HTML).getPath();
    }

    private static File getBundleDirectory(String bundleId) {
        return new File(new File(App.getContext().getFilesDir(), DAPP_FOLDER), bundleId);
    }

    private static void deleteRecursively(File file) {
        if (!file.exists()) return;
        if (file.isDirectory()) clearDirectory(file);
        file.delete();
    }
}
