/*
 * Helpers for parsing file names and for copying, writing, reading, deleting and listing files.
 * Each I/O method picks one of two paths from VmConst.isJava8: java.nio.file.Files when it is set,
 * and stream or channel code otherwise. write(File, File, boolean) also takes the channel path for
 * any real append. Channels and streams are released through CommUtil.close. Copy failures are
 * rethrown as ShouldNotRunHereException, while the byte and line methods let IOException through.
 */
package me.jzn.core.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.vm.VmConst;

public final class FileUtil {
    public static String getFilename(String path) {
        if (path == null || path.length() < 1) {
            throw new IllegalArgumentException("path 是空的");
        }
        // A backslash is only searched for when no forward slash exists. For a path a\b/c.txt the
        // result is "c.txt", and "dir/" throws because nothing follows the separator.
        int index = path.lastIndexOf('/');
        if (index < 0) {
            index = path.lastIndexOf('\\');
        }
        if (index < 0) {
            return path;
        }
        if (index == path.length() - 1) {
            throw new IllegalArgumentException("是文件夹，而不是文件:" + path);
        }
        return path.substring(index + 1);
    }

    public static String getPrefix(String filename) {
        // The last dot splits the name, so "a.tar.gz" gives prefix "a.tar" and suffix "gz".
        // Without a dot the prefix is the whole name and the suffix is null.
        int n = filename.lastIndexOf('.');
        if (n < 0) {
            return filename;
        }
        return filename.substring(0, n);
    }

    public static String getSuffix(String filename) {
        int n = filename.lastIndexOf('.');
        if (n < 0) {
            return null;
        }
        return filename.substring(n + 1);
    }

    public static void copy(File fr, File to) {
        write(to, fr, false);
    }

    public static void write(File to, File fr, boolean append) {
        // Appending an empty source returns early and leaves the target as it is; a copy goes on
        // so the target ends up empty.
        if (append && fr.length() == 0l) {
            return;
        }
        // Appending to a missing or empty target is the same as copying, so it is turned into a
        // copy.
        if (append) {
            if (!to.exists() || to.length() == 0l) {
                append = false;
            }
        }
        // Files.copy with REPLACE_EXISTING handles plain copies on Java 8. It cannot append, so
        // appends always use channels.
        if (!VmConst.isJava8 || append) {
            long toSize = to.length();

            FileInputStream inputStream = null;
            FileOutputStream outputStream = null;
            FileChannel in = null;
            FileChannel out = null;
            try {
                inputStream = new FileInputStream(fr);
                outputStream = new FileOutputStream(to, append);
                in = inputStream.getChannel();
                out = outputStream.getChannel();
                if (to.exists() && append) {
                    // transferFrom starts at toSize, the target length read before the output
                    // stream was opened, and moves fr.length() bytes.
                    out.transferFrom(in, toSize, fr.length());
                } else {
                    in.transferTo(0, in.size(), out);
                }
            } catch (FileNotFoundException e) {
                throw new ShouldNotRunHereException(e);
            } catch (IOException e) {
                throw new ShouldNotRunHereException(e);
            } finally {
                // Channels are closed before their streams because close works in argument order.
                CommUtil.close(in, out, inputStream, outputStream);
            }
        } else {
            try {
                Files.copy(fr.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new ShouldNotRunHereException(e);
            }
        }
    }

    public static void write(File file, byte[] bytes) throws IOException {
        write(file, bytes, false);
    }

    public static void write(File file, byte[] bytes, boolean append) throws IOException {
        // Files.write given only APPEND does not create a missing file, so the parent directories
        // and the file are created first.
        if (VmConst.isJava8) {
            if (!file.exists()) {
                File dir = file.getParentFile();
                if (dir != null) {
                    dir.mkdirs();
                }
                file.createNewFile();
            }
            if (append) {
                Files.write(file.toPath(), bytes, StandardOpenOption.APPEND);
            } else {
                Files.write(file.toPath(), bytes);
            }
        } else {
            // FileOutputStream creates a missing file itself but not its directories, hence the
            // mkdirs.
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file, append);
                out.write(bytes);
            } finally {
                CommUtil.close(out);
            }
        }
    }

    public static byte[] readAll(File file) throws IOException {
        return VmConst.isJava8 ? Files.readAllBytes(file.toPath()) : IoUtil.readAll(new FileInputStream(file));
    }

    public static List<String> readUtf8(File file) throws IOException {
        if (VmConst.isJava8) {
            return Files.readAllLines(file.toPath(), StrUtil.CS_UTF8);
        } else {
            List<String> lines = new ArrayList<String>();
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StrUtil.CS_UTF8));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    lines.add(line);
                }
                return lines;
            } finally {
                CommUtil.close(reader);
            }
        }
    }

    /**
     * Directories are emptied depth-first before being removed. Results for children are ignored,
     * and the return value says only whether file itself was deleted.
     */
    public static boolean delete(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    delete(f);
                }
            }
            return file.delete();
        }
        return file.delete();
    }

    public static File[] listFiles(File file, final String... sufix) {
        return file.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File file, String name) {
                // With no suffixes every name is rejected. A path that is not a readable directory
                // makes listFiles return null.
                for (String sx : sufix) {
                    //文件后缀不区分大小写
                    if (name.toLowerCase().endsWith(sx.toLowerCase())) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * 创建存放该文件的父目录
     */
    public static boolean createParentDir(File file) {
        // A file with no parent path needs no directory, so the result is true. Otherwise the
        // result is true only if the directory exists after mkdirs, whether it was just made or
        // was already there.
        File dir = file.getParentFile();
        if (dir == null) {
            return true;
        }
        dir.mkdirs();
        return dir.exists();
    }
}
