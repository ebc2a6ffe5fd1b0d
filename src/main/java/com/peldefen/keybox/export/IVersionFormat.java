/*
 * Contract for one body format of an export file. InExport picks an implementation by version
 * number and calls it with the stream just past the 8-byte header, to import data, read the
 * account, or export.
 */
package com.peldefen.keybox.export;

import com.peldefen.keybox.export.exceptions.BadFormatException;
import com.peldefen.keybox.export.model.ExDatas;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;

public interface IVersionFormat {

  /**
   * @return ExDatas
   * @throws InvalidKeyException 密码不正确
   */
  ExDatas importAll(InputStream is, byte[] password)
      throws InvalidKeyException, BadFormatException;

  /**
   * 获取该文件的账号
   */
  String getAccFromInput(InputStream is, byte[] password)
      throws InvalidKeyException, BadFormatException;

  /**
   * 导出所有数据到流
   */
  void exportAll(OutputStream os, String account, byte[] upwd, ExDatas datas);
}
