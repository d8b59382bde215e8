/*
 * File helpers built on java.io streams and channels: writing bytes or streams to paths, copying
 * files, reading files into memory, hashing files to lowercase hex and extracting one entry from
 * an APK. writeBytesToFile and saveStreamToFile replace an existing target by deleting it first,
 * and writeBytesToFile also holds a non-blocking file lock while writing. writeDataToSD and
 * readCountryFromSD share one file under external storage's gameshell directory and the
 * AESKEY.getKey2() key: the first encrypts text before writing, the second decrypts it and parses
 * it as properties. readStreamToBytes and getFileSha256 throw IOException; elsewhere I/O failures
 * are logged or printed and reported as null, false or no output.
 */
package com.sdk.commplatform.dynamic.android.utils;

import android.os.Environment;
import android.util.Log;

import com.sdk.commplatform.dynamic.android.tools.AES;
import com.sdk.commplatform.dynamic.android.tools.AESKEY;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;

public class FileUtils {
    private static final String TAG = "FileUtils";
    public static final String COUNTRY_FILE_NAME = "country.txt";
    /**
     * Most bytes copyFile hands to one transferTo call: 307200 = 300 × 1024.
     */
    private static final int CHUNK_SIZE = 307200;

    /**
     * Returns the written File, or null if parent directories cannot be made, the lock is not
     * obtained or an IOException occurs. An existing file is deleted and recreated first. A
     * missing one is created by the FileOutputStream once its parent exists.
     */
    private static File writeBytesToFile(byte[] bytes, String fileName) {
        File file = null;
        BufferedOutputStream bos = null;
        FileLock fileLock = null;
        File result = null;
        try {
            file = new File(fileName);
            if (!file.exists()) {
                File parent = file.getParentFile();
                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                    return result;
                }
            } else {
                file.delete();
                Logger.d(TAG, "file.delete success");
                file.createNewFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bos = new BufferedOutputStream(fileOutputStream);
            // tryLock returns at once, giving null rather than waiting when another process holds
            // an overlapping lock.
            fileLock = fileOutputStream.getChannel().tryLock();
            // Written and flushed while the lock is held; without the lock nothing is written and
            // no file is returned.
            if (fileLock != null) {
                bos.write(bytes);
                bos.flush();
                result = file;
            }

        } catch (IOException e) {
            // The partly written file is removed so no truncated copy stays under the path; a
            // failed delete is only logged.
            if (file != null && !file.delete()) {
                Logger.d(TAG, "file delete error");
            }
            Logger.d(TAG, "byteToFile error");
        } finally {
            // The lock is released before the stream closes, because release needs the channel
            // still open.
            if(fileLock != null){
                try {
                    fileLock.release();
                } catch (IOException e) {
                    Logger.d(TAG, "fileLock.release() error");
                }
            }
            closeStream(bos);
        }
        return result;
    }

    /**
     * Save data from InputStream to fileName(outputFile).
     *
     * @param inputStream Source.
     * @param fileName Save to.
     */
    private static void saveStreamToFile(InputStream inputStream, String fileName) {
        File file = new File(fileName);
        if (file.exists()) {
            file.delete();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Copies through a 256-byte buffer. The finally block also closes the caller's
        // inputStream, so callers must not reuse it. Errors are only printed, which can leave a
        // partial file.
        byte[] bytes = new byte[256];
        BufferedOutputStream outputStream = null;
        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            int count;
            while ((count = inputStream.read(bytes)) != -1) {
                outputStream.write(bytes, 0, count);
            }
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeStream(outputStream);
            closeStream(inputStream);
        }
    }

    private static boolean anyNull(Object obj1, Object obj2) {
        return obj1 == null || obj2 == null;
    }

    /**
     * Reads one byte per call until end of stream; the stream is left open for the caller to
     * close.
     */
    private static byte[] readStreamToBytes(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int n;
        while ((n = is.read()) != -1) {
            baos.write(n);
        }
        return baos.toByteArray();
    }

    /**
     * Gives two lowercase hex digits per byte, with a leading zero where needed: (byte)0x0A gives
     * "0a", and (byte)-1, masked to 255, gives "ff". An empty array gives "".
     */
    public static String bytes2Hex(byte[] bytes){
        String ret = "";
        for(int i = 0; i < bytes.length; i++){
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if(hex.length() == 1){
                ret += "0";
            }
            ret += hex;
        }
        return ret;
    }

    /**
     * Accepts null and returns true for it; returns false only when close throws, after logging.
     */
    public static boolean closeStream(Closeable stream) {
        boolean ret = true;
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                Log.e(TAG, "close stream error", e);
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Copy data from a source file to destFile.
     * Return true if succeed, return false if failed.
     */
    public static boolean copyFile(File source, File des) {
        if (anyNull(source, des)) {
            return false;
        }
        // A missing destination gets its parent directories and an empty file. An existing one is
        // deleted, and the FileOutputStream below creates it again.
        if (!des.exists()) {
            File file = des.getParentFile();
            if (!file.exists() && !file.mkdirs()) {
                Log.i(TAG, "copyFile failed, cause mkdirs return false");
                return false;
            }

            try {
                des.createNewFile();
            } catch (Exception e) {
                Log.i(TAG, "copyFile failed, cause createNewFile failed");
                return false;
            }
        } else {
            des.delete();
        }
        FileInputStream ist = null;
        FileOutputStream ost = null;
        try {
            ist = new FileInputStream(source);
            ost = new FileOutputStream(des);
            FileChannel ic = ist.getChannel();
            FileChannel oc = ost.getChannel();
            // Each pass moves at most CHUNK_SIZE bytes and advances the input position by the
            // count actually transferred, so a short transfer resumes where it stopped. A
            // 700,000-byte file goes over as 307200, 307200 and 85600 bytes. An empty source
            // returns true at once.
            while (true) {
                if (ic.position() == ic.size()) {
                    return true;
                }
                int chunkSize;
                if ((ic.size() - ic.position()) < CHUNK_SIZE) {
                    chunkSize = (int) (ic.size() - ic.position());
                } else {
                    chunkSize = CHUNK_SIZE;
                }
                ic.position(ic.position() + ic.transferTo(ic.position(), chunkSize, oc));
            }
        } catch (Exception e) {
            return false;
        } finally {
            closeStream(ist);
            closeStream(ost);
        }
    }

    /**
     * Returns the whole file, an empty array for an empty file, and null for a null file or a read
     * error.
     */
    public static byte[] file2ByteArray(File file) {
        byte[] buffer = null;
        if (file != null) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                // 0x100 × 0x1000 = 1,048,576 bytes, used as both the initial capacity and the read
                // buffer size.
                int cacheSize = 0x100 * 0x1000;
                ByteArrayOutputStream bos = new ByteArrayOutputStream(cacheSize);
                byte[] b = new byte[cacheSize];
                int n;
                while ((n = fis.read(b)) != -1) {
                    bos.write(b, 0, n);
                }
                bos.close();
                buffer = bos.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeStream(fis);
            }
        }
        return buffer;
    }

    /**
     * Get file's MD5
     */
    public static String getFileMD5(File file) {
        // Returns null for anything that is not a regular file, when MD5 is unavailable or when
        // reading fails. Otherwise it returns the 16-byte digest as 32 lowercase hex characters.
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        FileInputStream in = null;
        byte[] buffer = new byte[1024];
        int len;
        try {
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeStream(in);
        }
        return bytes2Hex(digest.digest());
    }

    /**
     * Returns the text after the last '/'. "a/b/app.apk" gives "app.apk", and any query string is
     * kept. Null, empty or slash-free input, or a trailing '/', gives "".
     */
    public static String getFileNameFromUrl(String url) {
        String fileName = "";
        if (url == null || "".equals(url) || url.length() == 0) {
            return fileName;
        }
        int slashIndex = url.lastIndexOf("/");
        if (slashIndex == -1) {
            return fileName;
        }
        fileName = url.substring(slashIndex + 1);
        return fileName;
    }

    /**
     * Throws IOException if the file cannot be opened or read. Otherwise it returns the SHA-256
     * digest as 64 lowercase hex characters, or null when the algorithm is missing or memory runs
     * out. The stream is closed in finally on every path.
     */
    public static String getFileSha256(String filePath) throws IOException {
        File file = new File(filePath);
        FileInputStream fileInputStream = new FileInputStream(file);
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[1024];
            int len;
            while ((len = fileInputStream.read(buffer)) > 0) {
                messageDigest.update(buffer, 0, len);
            }
            byte[] bytes = messageDigest.digest();
            return bytes2Hex(bytes);
        } catch (NoSuchAlgorithmException e) {
            Logger.e(TAG, "e = ", e);
        } catch (OutOfMemoryError e){
            Logger.e(TAG, "e = ", e);
        } finally {
            fileInputStream.close();
        }
        return null;
    }

    /**
     * Copies one byte per call, overwriting the file; a null stream leaves the file untouched.
     * Both streams are closed afterwards, and errors are only printed.
     */
    public static void inputstream2File(InputStream is,File file) {
        if (is != null){
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                int len;
                while ((len = is.read()) != -1) {
                    fos.write(len);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取SD卡国家信息文件
     * @param fileName:文件名
     * @return 国家信息
     */
    public static String readCountryFromSD(String fileName) {
        // Reads <external storage>/gameshell/<fileName>, decrypts it with AES.aes128decrypt and
        // AESKEY.getKey2(), and parses the text as properties. Decrypted text "country=BR" gives
        // "BR". The result is null if the file is absent, decryption or parsing fails, or the key
        // is missing.
        String country = null;
        FileInputStream fis = null;
        Properties prop = new Properties();
        try {
            File file = new File(Environment.getExternalStorageDirectory()
                    + "/gameshell/", fileName);
            if (file.exists()) {
                Logger.d(TAG, "readCountryFromSD filePath=" + file.getAbsolutePath());
                fis = new FileInputStream(file);
            }
            // fis stays null for a missing file, which skips reading and leaves prop empty.
            if (fis == null) {
                Logger.d(TAG, "readCountryFromSD file is not exist.");
            } else {
                //读取SD文件
                byte[] bytes = readStreamToBytes(fis);
                //AES解密
                String aes128decryptString = AES.aes128decrypt(bytes, AESKEY.getKey2());
                Logger.d(TAG, "aes128decryptString = " + aes128decryptString);
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(aes128decryptString.getBytes("UTF-8"));

                prop.load(byteArrayInputStream);
            }
        } catch (Exception e) {
            Logger.d(TAG, "readCountryFromSD e = " + e);
        } finally {
            closeStream(fis);
        }
        country = prop.getProperty("country");
        return country;
    }

    /**
     * 写入SD卡国家信息文件
     * @param fileName:文件名
     * @param filecontent:写入sd卡数据
     */
    public static void writeDataToSD(String fileName, String filecontent) {
        // Nothing is written unless external storage is mounted. The text is encrypted with the
        // default AES Cipher and AESKEY.getKey2(), and writeBytesToFile creates the gameshell
        // directory if needed and replaces any old file. For readCountryFromSD to find a value,
        // filecontent must be properties text such as "country=BR".
        try {
            File file = new File(
                    Environment.getExternalStorageDirectory() + "/gameshell/",
                    fileName);
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Logger.d(TAG, "writeDataToSD | message = " + filecontent);
                Cipher cipher = Cipher.getInstance("AES");
                cipher.init(Cipher.ENCRYPT_MODE, AESKEY.getKey2());
                byte[] result = cipher.doFinal(filecontent.getBytes("utf-8"));
                writeBytesToFile(result, file.getAbsolutePath());
            }
        } catch (Exception e) {
            Logger.d(TAG, "writeDataToSD e = " + e);
        }
    }

    /**
     * Extracts the entry named soName from the APK at apkPath and saves it to toPath.
     */
    public static void zipSoFileFromApk(String soName, String toPath, String apkPath){
        long tmInitStart = System.currentTimeMillis();
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkPath);
            String name;
            Enumeration<? extends ZipEntry> mEnumeration = zipFile.entries();
            ZipEntry zipEntry;
            InputStream inputStream;
            while (mEnumeration.hasMoreElements()) {
                zipEntry = mEnumeration.nextElement();
                name = zipEntry.getName();
                // Entry names are compared in full, so soName must include its path inside the
                // archive, such as "lib/arm64-v8a/libx.so". Only the first match is extracted;
                // with no match nothing is written.
                if (soName.equals(name)) {
                    Log.i(TAG, "find so file");
                    inputStream = zipFile.getInputStream(zipEntry);
                    saveStreamToFile(inputStream,toPath);
                    break;
                }
            }
            long tmInitEnd = System.currentTimeMillis();
            Log.i(TAG, "zip so file from apk cost time = " + (tmInitEnd - tmInitStart));
        } catch (Throwable e) {
            Log.w(TAG, "zipSoFileFromApk | Throwable:" + e.getMessage());
        } finally {
            closeStream(zipFile);
        }
    }
}
