/*
 * Prepares opencsv reader builders; callers still build the reader themselves.
 */
package com.peldefen.keybox.lib.util;

import com.opencsv.CSVParser;
import com.opencsv.CSVParserBuilder;
import com.opencsv.CSVReaderBuilder;
import com.opencsv.enums.CSVReaderNullFieldIndicator;

import java.io.Reader;

/**
 * csv解析工具类
 *
 */
public class CsvUtil {
    /**
     * Empty fields, quoted or unquoted, read as null, and carriage returns are dropped.
     */
    public static final CSVReaderBuilder getCSVReader(Reader reader) {
        CSVReaderBuilder parser = new CSVReaderBuilder(reader)
                .withFieldAsNull(CSVReaderNullFieldIndicator.BOTH)
                .withKeepCarriageReturn(false);
        return parser;
    }

    /**
     * Same settings, with a parser for a custom separator replacing the default.
     */
    public static final CSVReaderBuilder getCSVReader(Reader reader, char sep) {
        CSVParser csv = new CSVParserBuilder().withSeparator(sep).build();

        return getCSVReader(reader).withCSVParser(csv);
    }
}
