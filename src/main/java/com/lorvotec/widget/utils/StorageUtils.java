/*
 * Measures device storage in bytes and returns it as a StorageInfo. getStorageInfo first reads the
 * external storage directory with StatFs. If that throws, it collects writable volume paths
 * through reflection plus filtered mount points from /proc/mounts, and sums the per-path helpers
 * over them. The helpers turn an empty path or a StatFs failure into 0, so one bad path adds
 * nothing rather than stopping the sum.
 */
package com.lorvotec.widget.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.lorvotec.widget.receiver.EpReceiver;
import com.lorvotec.widget.receiver.WidgetReceiver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public abstract class StorageUtils {
    public static EpReceiver epReceiver;
    /**
     * Decimal unit suffixes indexed by the number of divisions formatSize makes; index 4 is the
     * last, so formatSize stops after four divisions.
     */
    public static final String[] units = {"B", "KB", "MB", "GB", "TB"};

    public static WidgetReceiver widgetReceiver;

    /**
     * Returns block size times getAvailableBlocksLong(). A null or empty path, or one StatFs
     * rejects, yields 0 instead of an exception.
     */
    public static long getAvailableBytes(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0L;
        }
        StatFs statFs = null;
        try {
            statFs = new StatFs(path);
        } catch (Exception e) {
        }

        if (statFs == null) {
            return 0L;
        }
        long blockSizeLong = statFs.getBlockSizeLong();
        return blockSizeLong * statFs.getAvailableBlocksLong();
    }

    /**
     * Follows the same rules but multiplies by getBlockCountLong(), giving the filesystem's full
     * size.
     */
    public static long getTotalBytes(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0L;
        }
        StatFs statFs = null;
        try {
            statFs = new StatFs(path);
        } catch (Exception e) {
        }

        if (statFs == null) {
            return 0L;
        }
        long blockSizeLong = statFs.getBlockSizeLong();
        return blockSizeLong * statFs.getBlockCountLong();
    }

    /**
     * Divides by 1000 while the value exceeds 1000, at most four times, then formats with no
     * decimals. Example: 1,500,000 becomes 1500, then 1.5 at index 2, giving " 2MB " because %.0f
     * rounds half up. Exactly 1000 is not divided and stays in B.
     */
    public static void formatSize(float f) {
        int i = 0;
        while (f > 1000.0f && i < 4) {
            f /= 1000.0f;
            i++;
        }
        String.format(Locale.getDefault(), " %.0f%s ", Float.valueOf(f), units[i]);
    }

    /**
     * Returns directly when StatFs on the external storage directory succeeds. Any exception there
     * switches to the fallback in the catch block, which swallows failures while collecting paths.
     */
    public static StorageInfo getStorageInfo(Context context) {
        StorageInfo info = new StorageInfo();
        Set<String> set = null;
        try {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long blockCount = statFs.getBlockCountLong();
            long blockSize = statFs.getBlockSizeLong();
            long availableBlocks = statFs.getAvailableBlocksLong();
            long total = blockCount * blockSize;
            long available = availableBlocks * blockSize;
            info.totalBytes = total;
            info.availableBytes = available;
            formatSize(total);
            formatSize(available);
            return info;
        } catch (Exception e) {
            // Fall back to summing all writable volumes and storage mounts.
            HashSet<String> paths;
            try {
                paths = new HashSet<>();
            } catch (Exception e2) {
                e2.printStackTrace();
                paths = null;
            }
            try {
                scan:
                {
                    try {
                        // Calls getVolumePaths on the storage system service through reflection.
                        // It keeps a path only if it exists, is a writable directory and reports
                        // nonzero total space. A reflective failure jumps to the catch below, so
                        // /proc/mounts is then not read.
                        Class<?> storageManagerClass = Class.forName("android.os.storage.StorageManager");
                        for (String volumePath : (String[]) storageManagerClass.getMethod("getVolumePaths")
                                .invoke(context.getSystemService("storage"))) {
                            File file = new File(volumePath);
                            if (file.exists() && file.isDirectory() && file.canWrite() && file.getTotalSpace() != 0L) {
                                paths.add(volumePath);
                            }
                        }

                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File("/proc/mounts"))));
                        String line = "";
                        do {
                            try {
                                try {
                                    line = bufferedReader.readLine();
                                    // A mount line is kept only if it has uid=1000 and gid=1015,
                                    // lacks asec and splits into at least four space-separated
                                    // fields. Its second field, the mount point, is what gets
                                    // added.
                                    if (line != null && line.contains("uid=1000") && line.contains("gid=1015")
                                            && !line.contains("asec") && line.contains(" ")) {
                                        String[] parts = line.split(" ");
                                        if (parts.length >= 4) {
                                            line = parts[1];
                                            paths.add(line);
                                        }
                                    }
                                } catch (IOException e3) {
                                    e3.printStackTrace();
                                }
                            } catch (Exception e3) {
                                e3.printStackTrace();
                                bufferedReader.close();
                                if (paths != null && !paths.isEmpty() && "GT-I9000".equals(Build.MODEL.trim())) {
                                    paths.remove("/mnt/sdcard/external_sd");
                                }
                                break scan;
                            } catch (Throwable e3) {
                                try {
                                    bufferedReader.close();
                                } catch (IOException e4) {
                                    e4.printStackTrace();
                                }
                                throw e3;
                            }
                        } while (TextUtils.isEmpty(line));
                        bufferedReader.close();
                    } catch (Exception e3) {
                    }
                    // Runs after a reflective failure as well as after a normal read. On
                    // Build.MODEL GT-I9000 it drops /mnt/sdcard/external_sd; the break at the
                    // earlier check performs the same removal.
                    if (paths != null && !paths.isEmpty() && "GT-I9000".equals(Build.MODEL.trim())) {
                        paths.remove("/mnt/sdcard/external_sd");
                    }
                }
                set = paths;
            } catch (Throwable e2) {
            }

            // Both sums start at 1, so results are one byte above the real sizes: a single 64 GB
            // volume gives total = 64 GB + 1. With no paths collected, both stay 1 before the data
            // directory check.
            long total = 1L;
            long available;
            if (set != null && !set.isEmpty()) {
                Iterator<String> iterator = set.iterator();
                available = 1L;
                while (iterator.hasNext()) {
                    String path = iterator.next();
                    available += getAvailableBytes(path);
                    total += getTotalBytes(path);
                }
            } else {
                available = 1L;
            }
            // Emulated external storage lives on the data partition, so the data directory is
            // added only when storage is not emulated, or when total is 0.
            if (!Environment.isExternalStorageEmulated() || total == 0L) {
                String dataDirectory = Environment.getDataDirectory().getPath();
                available += getAvailableBytes(dataDirectory);
                total += getTotalBytes(dataDirectory);
            }
            info.totalBytes = total;
            info.availableBytes = available;
            formatSize(total);
            formatSize(available);
            return info;
        }
    }
}
