/*
 * Reads and writes export files laid out as four magic bytes, a four-byte version, then a body
 * handled by the ExportFormat registered for that version. Writing always closes the output
 * stream. Reading checks the header, picks the handler by version and falls back to
 * LegacyPasswordFormat for any version without one.
 */
package app.data3;

import app.csv.CsvFormatException;
import app.export.io.ExportDataCodec;
import app.export2.ExportDataConverter;
import util.CommonUtils;

import com.bumptech.glide.AppGlobals;
import com.peldefen.keybox.export.model.ExDatas;

import export.legacy.LegacyPasswordFormat;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.HashMap;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import me.jzn.core.utils.CommUtil;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.exceptions.UnableToRunHereException;
import me.jzn.alib.ALib;

public final class ExportFileCodec {
    public static final Logger LOGGER = LoggerFactory.getLogger(ExportFileCodec.class);

    public static final byte[] HEADER = {-41, 27, 39, 105};
    public final HashMap formats = new HashMap();
    public final int fileVersion;

    /**
     * Handlers are keyed by Integer version: 2 and 1 are registered, and fileVersion stays 2.
     */
    public ExportFileCodec() {
        this.fileVersion = 2;
        ExportDataCodec newFmt = new ExportDataCodec();
        this.formats.put(2, newFmt);
        ExportDataConverter legacyFmt = new ExportDataConverter();
        this.formats.put(1, legacyFmt);
    }

    /**
     * Only enforced in debug builds: fewer than 8 available bytes (the 4 header bytes plus the 4
     * version bytes) fails, and release builds skip the check.
     */
    public static final void checkAvailable(InputStream in) {
        if (ALib.isDebug()) {
            try {
                int available = in.available();
                if (available < 8) {
                    throw new ShouldNotRunHereException("格式错误:文档缺少文件头");
                }
            } catch (IOException e) {
                throw new ShouldNotRunHereException("格式错误:无法获取文件长度", e);
            }
        }
    }

    @SneakyThrows
    public static int readFormatVersion(InputStream in) {
        byte[] header = HEADER;
        try {
            byte[] headBytes = new byte[4];
            in.read(headBytes);

            int headerLen = header.length;
            for (int i = 0; i < headerLen; ++i) {
                if (header[i] != headBytes[i]) {
                    throw new CsvFormatException("文件格式错误:HEAD is:" + Arrays.toString(headBytes));
                }
            }

            // The header buffer is reused for the next 4 bytes, which are read as a big-endian
            // signed int: bytes 0,0,0,2 give version 2.
            new DataInputStream(in).readFully(headBytes);
            return new BigInteger(headBytes).intValue();
        } catch (IOException e) {
            throw new UnableToRunHereException(e);
        }
    }

    /**
     * The header and version bytes are written before the handler lookup, and the version must be
     * 1 or 2 for a registered handler to exist.
     */
    public final void export(OutputStream out, String dataType, byte[] password, ExDatas data, int version) throws FileNotFoundException {
        try {
            out.write(HEADER);
            byte[] versionBytes = AppGlobals.intToBytes(version);
            out.write(versionBytes);

            ExportFormat handler = (ExportFormat) this.formats.get(version);
            handler.write(out, dataType, password, data);
        } catch (IOException e) {
            // FileNotFoundException goes to the caller as declared; any other IOException is
            // wrapped in an unchecked exception.
            if (e instanceof FileNotFoundException) {
                throw (FileNotFoundException) e;
            } else {
                throw new ShouldNotRunHereException(e);
            }
        } finally {
            // Runs on success and on failure alike, so the caller's stream is closed once this
            // returns.
            CommUtil.close(out);
        }
    }

    public final ExDatas read(InputStream in, byte[] password) {
        checkAvailable(in);
        int version = readFormatVersion(in);
        ExportFormat handler = (ExportFormat) this.formats.get(version);

        // A version such as 3 has no entry and is read with the legacy format instead of failing.
        if (handler == null) {
            handler = new LegacyPasswordFormat();
        }
        return handler.read(in, password);
    }
}
