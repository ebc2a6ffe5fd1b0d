/*
 * Passes every field read through this CsvReader, whether by header name or by column index,
 * through StrUtil.trim before returning it.
 */
package com.peldefen.keybox.news.util;

import com.csvreader.CsvReader;

import java.io.IOException;
import java.io.Reader;

import me.xqs.core.utils.StrUtil;

public class CsvReaderWrapper extends CsvReader
{

	public CsvReaderWrapper(Reader inputStream, char delimiter)
	{
		super(inputStream, delimiter);
	}

	@Override
	public String get(String headerName) throws IOException
	{
		// The result of the parent lookup goes straight to StrUtil.trim, so the column-index
		// overload below behaves the same way.
		return StrUtil.trim(super.get(headerName));
	}

	@Override
	public String get(int columnIndex) throws IOException
	{
		return StrUtil.trim(super.get(columnIndex));
	}


}
