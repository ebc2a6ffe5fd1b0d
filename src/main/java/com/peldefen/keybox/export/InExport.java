/*
 * Frames export streams as the 4-byte MAGIC, a version field read back as 4 bytes, then a body
 * handled by the IVersionFormat registered for that version. Readers parse the header with
 * innerGetVerWithoutColse and fall back to EncoderVx for any unregistered version. Every reader
 * expects the stream at offset 0 and hands it on at offset 8, which debug builds verify for
 * PositionInputstream.
 */
package com.peldefen.keybox.export;

import com.peldefen.keybox.export.exceptions.BadFormatException;
import com.peldefen.keybox.export.inner.PositionInputstream;
import com.peldefen.keybox.export.model.ExDatas;
import com.peldefen.keybox.export.v1.EncoderV1;
import com.peldefen.keybox.export.v2.EncoderV2;
import com.peldefen.keybox.export.vx.EncoderVx;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import me.jzn.core.Core;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.exceptions.UnableToRunHereException;
import me.jzn.core.utils.ByteUtil;
import me.jzn.core.utils.CommUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 手机内的所有格式的入口
 */
public class InExport {

  private static final Logger log = LoggerFactory.getLogger(InExport.class);

  /**
   * 文件头标志
   */
  public final static byte[] MAGIC = new byte[]{(byte) 0xd7, (byte) 0x1b, 0x27, 0x69,};

  /**
   * 加密版本
   */
  private final int VER;

  /**
   * 默认加密(最新的)
   */
  private IVersionFormat DEF_COMPILER ;

  /**
   * 所有加密
   */
  private Map<Integer, IVersionFormat> ALL_COMPILER;

  /**
   * VER and the map must agree: VER is 2, and DEF_COMPILER is the same EncoderV2 instance stored
   * under key 2.
   */
  public InExport() {
    VER = 2;
    ALL_COMPILER = new HashMap<>();
    DEF_COMPILER = new EncoderV2();
    ALL_COMPILER.put(2, DEF_COMPILER);
    ALL_COMPILER.put(1, new EncoderV1());
  }

  /**
   * 获取当前版本
   */
  public final int getCurentVer() {
    return VER;
  }

  /**
   * 获取 kbx文件加密方式的特征码
   *
   * @throws BadFormatException 文件头不匹配
   */
  public final int getVer(InputStream is)
      throws BadFormatException {
    if(Core.isDebug() && is instanceof PositionInputstream){
      int position = ((PositionInputstream) is).getPosition();
      if(position != 0){
        throw new IllegalStateException("getVER pos should be 0 but:"+position);
      }
    }
    // The stream is closed even when the header is bad, so the caller cannot read it further
    // afterwards.
    try {
      return innerGetVerWithoutColse(is);
    } finally {
      CommUtil.close(new Closeable[]{is});
    }
  }

  /**
   * 获取文件的账号
   *
   * @throws InvalidKeyException 密码转码失败:可能是密码不正确
   * @throws BadFormatException 文件头不匹配
   */
  public String getAcc(InputStream is, byte[] password)
      throws InvalidKeyException, BadFormatException{
    try{
      debugCheckPosition(is, 0, "getAcc");

      // Only enforced in debug builds; release builds rely on readHead to reject a short header.
      checkHeadLength(is);

      int ver = innerGetVerWithoutColse(is);
      IVersionFormat v = ALL_COMPILER.get(ver);
      // An unknown version, for example 7, is not rejected here but handled by EncoderVx.
      if (null == v) {
        v = new EncoderVx();
      }

      debugCheckPosition(is, 8, "getAcc");

      return v.getAccFromInput(is, password);
    }finally {
      CommUtil.close(new Closeable[]{is});
    }
  }


  /**
   * 导入所有key和密码
   *
   * @return ExDatas
   * @throws InvalidKeyException 密码转码失败:可能是密码不正确
   */
  public final ExDatas importAll(InputStream is, byte[] password)
      throws InvalidKeyException, BadFormatException{

    if(Core.isDebug() && is instanceof PositionInputstream){
      int position = ((PositionInputstream) is).getPosition();
      if(position != 0){
        throw new IllegalStateException("Import pos should be 0 but:"+position);
      }
    }

    debugCheckPosition(is, 0, "Import");

    checkHeadLength(is);

    int ver = innerGetVerWithoutColse(is);
    debugCheckPosition(is, 8, "Import");
    IVersionFormat v = ALL_COMPILER.get(ver);
    if (null == v) {
      v = new EncoderVx();
    }
    debugCheckPosition(is, 8, "Import");
    // Unlike getVer and getAcc, this method leaves the stream open, so the caller must close it.
    return v.importAll(is, password);
  }

  /**
   * 导出所有Key到流中: 文件头标志, 版本号, 内容
   *
   * @throws FileNotFoundException
   */
  public final void exportAll(OutputStream os, String acc, byte[] upwd, ExDatas datas, int ver)
      throws FileNotFoundException {
    // A FileNotFoundException is passed through as declared; any other write failure is rethrown
    // unchecked as ShouldNotRunHereException, and os is closed either way.
    try {
      Core.isDebug();
      //写入Header标志
      os.write(MAGIC);
      //写当前版本号
      os.write(ByteUtil.from(ver));
      //写内容
      IVersionFormat v = ALL_COMPILER.get(ver);
      v.exportAll(os, acc, upwd, datas);
    } catch (IOException e) {
      if (e instanceof FileNotFoundException) {
        throw (FileNotFoundException) e;
      }
      throw new ShouldNotRunHereException(e);
    } finally {
      CommUtil.close(new Closeable[]{os});
    }
  }

  /**
   * available() only estimates the readable bytes, so this 8-byte header check is a debug-only
   * sanity check and is skipped in release builds.
   */
  private static final void checkHeadLength(InputStream is) {
    if (Core.isDebug()) {
      try {
        if (is.available() < 8) {
          throw new ShouldNotRunHereException("格式错误:文档缺少文件头");
        }
      } catch (IOException e) {
        throw new ShouldNotRunHereException("格式错误:无法获取文件长度", e);
      }
    }
  }

  /**
   * 获取文件头
   */
  private final int innerGetVerWithoutColse(InputStream is) throws BadFormatException {
    Core.isDebug();
    try {
      //detectVer
      byte[] real = new byte[4];
      // The first 4 bytes must match MAGIC byte for byte; on a mismatch the message shows the
      // bytes that were read.
      readHead(is, real);
      final int magicLen = MAGIC.length;
      for(int i=0; i< magicLen; i++){
        if(MAGIC[i]!=real[i]){
          throw new BadFormatException("文件格式错误:HEAD is:"+ Arrays.toString(real));
        }
      }

      //getVER
      readHead(is, real);
      return ByteUtil.toBigInt(real).intValue();
    } catch (IOException e) {
      // A read failure is unchecked. Only a wrong magic or a short header gives
      // BadFormatException.
      throw new UnableToRunHereException(e);
    }
  }

  /**
   * Fills buf completely, looping because read may return fewer bytes than asked; for 4 bytes,
   * reads of 3 then 1 end with n=4. End of stream before that gives BadFormatException.
   */
  private static void readHead(InputStream is, byte[] buf) throws IOException, BadFormatException {
    int n = 0;
    while (n < buf.length) {
      int r = is.read(buf, n, buf.length - n);
      if (r < 0) {
        throw new BadFormatException("文件格式错误:文件头不完整");
      }
      n += r;
    }
  }

  @Deprecated
  private static void debugCheckPosition(InputStream is, int pos,String head) {
    // Does nothing outside debug builds or for other stream types; the label names the caller in
    // the exception text.
    if(Core.isDebug() && is instanceof PositionInputstream){
      int position = ((PositionInputstream) is).getPosition();
      if(position != pos){
        throw new IllegalStateException(head+" pos should be "+pos+" but:"+position);
      }
    }
  }

}
