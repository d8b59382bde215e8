/*
 * Reports device memory and storage totals as short readable strings. Total RAM comes from the
 * first line of /proc/meminfo. Internal and external storage totals come from StatFs block counts.
 * Every total goes through formatSize, which scales the byte count into B, KB, MB, G or T.
 */
package com.sdk.commplatform.dynamic.android.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.sdk.commplatform.dynamic.java.log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

/**
 * 手机内存工具类
 */

public class MemoryUtils {

    private static final String logTag = "MemoryUtils";

    /**
     * The value is divided by 1024 while it is above 900, up to four times. For example, 1,000,000
     * bytes becomes 976.56 KB, which is still above 900, so it becomes 0.95 MB and returns
     * "0.95MB". The 900 limit keeps the number below four digits.
     */
    private static String formatSize(long size) {

        float value = size;
        String unit = "B";
        if (value > 900) {
            value /= 1024;
            unit = "KB";
        }
        if (value > 900) {
            value /= 1024;
            unit = "MB";
        }
        if (value > 900) {
            value /= 1024;
            unit = "G";
        }
        if (value > 900) {
            value /= 1024;
            unit = "T";
        }

        String text;
        // Values under 100 get two decimals, such as "0.00B" for zero. Values of 100 or more are
        // rounded to whole numbers, such as "512B".
        if (value < 1) {
            text = String.format(Locale.US, "%.2f", value);
        } else if (value < 10) {
            text = String.format(Locale.US, "%.2f", value);
        } else if (value < 100) {
            text = String.format(Locale.US, "%.2f", value);
        } else {
            text = String.format(Locale.US, "%.0f", value);
        }

        return text + unit;
    }


    /**
     * 获取手机的总内存
     *
     * @param context context
     * @return 格式化后的总内存
     */
    public static String getRamMemory(Context context) {

        long memtotal = 0;

        try
        {
            // The first line of /proc/meminfo has the form "MemTotal: <n> kB", so splitting on
            // whitespace puts the kB count in fields[1].
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader bufferedReader =
                    new BufferedReader(fileReader, 8192);

            String[] fields;
            //读mem_total
            String firstLine = bufferedReader.readLine();
            fields = firstLine.split("\\s+");
            // The int is multiplied by the long 1024L, so the product is a long byte count. For
            // example, 3849764 kB becomes 3942158336 bytes, which formats as "3.67G".
            memtotal = Integer.valueOf(fields[1]).intValue() * 1024L;
            bufferedReader.close();
        }
        catch (IOException e) {

            // On an IOException memtotal stays 0, and the method returns "0.00B".
            Logger.e(logTag,"e = ",e);

        }

        return formatSize(memtotal);
    }

    /**
     * 获取手机内部存储的总容量
     *
     * @param context context
     * @return 格式化后的总容量
     */
    public static String getRomMemory(Context context) {

        //获取存储系统内存的方法
        File rootFile = Environment.getDataDirectory();

        //获取存储信息对象
        StatFs sf = new StatFs(rootFile.getPath());
        //获取的单个数据区块的大小（Byte）
        long blockSize = sf.getBlockSize();
        //获取数据区块的总数
        long total = sf.getBlockCount() * blockSize;
        // blockSize is long, so the block product is computed in long and does not overflow int.
        return formatSize(total);
    }

    /**
     * Measures external storage only when its state is MEDIA_MOUNTED. In any other state total
     * stays 0 and the method returns "0.00B".
     */
    public static String getSDCardMemory(Context context) {

        try {


            long total = 0L;
            String status = Environment.getExternalStorageState();

            if (Environment.MEDIA_MOUNTED.equals(status)) {

                //获取存储系统内存的方法
                File rootFile = Environment.getExternalStorageDirectory();

                //获取SD卡信息对象
                StatFs sf = new StatFs(rootFile.getPath());
                //获取的单个数据区块的大小（Byte）
                long blockSize = sf.getBlockSize();
                //获取数据区块的总数
                total = sf.getBlockCount() * blockSize;

            }


            return formatSize(total);
        }catch (Exception e)
        {
            Logger.d(logTag, "getSDCardMemory Exception");
        }
        // Reached only when an exception is caught. formatSize(1000) gives 1000/1024, which
        // returns "0.98KB".
        return formatSize(1000L);

    }
}
