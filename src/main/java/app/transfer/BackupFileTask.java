/*
 * Callable run in the background whose work depends on mode. Mode 0 finds which charset of the
 * import activity reads a CSV header holding both the account and password columns. Mode 1 copies
 * the file at uri into a new download entry under keybox/backup/ and returns the new Uri. Any
 * other mode reads the export format version from the file.
 */
package app.transfer;

import android.net.Uri;

import app.data3.ExportFileCodec;
import app.csv.CsvImporter;
import me.jzn.core.utils.CommUtil;
import me.jzn.framework.utils.compat.FilePathCompatUtil;
import app.file.FileMimes;
import app.auth2.DownloadsStore;

import com.peldefen.keybox.compat10.ImportCsvActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.concurrent.Callable;

public final class BackupFileTask implements Callable {
    public final Uri uri;
    public final int mode;

    // 读取文件格式版本
    public BackupFileTask(Uri uri, ExportFileCodec codec) {
        // Mode 2 falls into the default branch of call, so this constructor builds a
        // format-version reader.
        this.mode = 2;
        this.uri = uri;
    }

    @Override
    public final Object call() throws IOException {
        switch (this.mode) {
            case 0: {
                // Stays null when no charset yields both columns. Charsets are tried in array
                // order with a fresh stream each, and the first match wins.
                Charset result = null;
                for (Charset out : ImportCsvActivity.charsets) {
                    try (InputStream in = FilePathCompatUtil.getInputStream(uri)) {
                        String[] heards = CsvImporter.readHeaderRow(in, out);
                        final boolean findForm = com.bumptech.glide.AppHelpers.indexOf("账号", heards) >= 0;
                        if (findForm && com.bumptech.glide.AppHelpers.indexOf("密码", heards) >= 0) {
                            result = out;
                            break;
                        }
                    }
                }
                return result;
            }
            case 1: {
                // 备份到下载目录
                Uri newFile = DownloadsStore.insertDownload(
                        android.support.v4.media.StringConcat.concatPair("keybox/backup/", uri.getLastPathSegment()),
                        FileMimes.binMime);
                // Declared outside the try so the finally block can close both streams after the
                // copy or after a failure.
                InputStream in = null;
                OutputStream out = null;
                try {
                    in = FilePathCompatUtil.getInputStream(uri);
                    out = FilePathCompatUtil.getOutputStream(newFile);
                    com.luck.picture.lib.utils.PictureFileUtils.writeFileFromIS(in, out);
                } finally {
                    CommUtil.close(in, out);
                }
                return newFile;
            }
            default: {
                // Returns whatever readFormatVersion reports for the stream's start.
                try (InputStream s = FilePathCompatUtil.getInputStream(uri)) {
                    try {
                        return ExportFileCodec.readFormatVersion(s);
                    } finally {
                        CommUtil.close(s);
                    }
                }
            }
        }
    }

    /**
     * mode selects the branch in call: 0 detects the CSV charset, 1 copies to downloads, and any
     * other value reads the format version.
     */
    public BackupFileTask(Uri uri, int mode) {
        this.mode = mode;
        this.uri = uri;
    }
}
