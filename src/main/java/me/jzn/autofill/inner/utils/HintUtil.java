/*
 * Normalizes the autofill hint strings a client supplies into one standard hint. getStdHint first
 * passes the array through removePrefixes, which drops W3C autocomplete modifiers so that the
 * meaningful token remains. These modifiers are section-* tokens, shipping or billing, and home,
 * work, fax or pager before a tel or email type. It then tries the remaining tokens in order and
 * returns the first StdAutofillHintRes constant whose matches accepts one. The int PARTITION_*
 * constants sit alongside the Partition enum that matchesPartition compares.
 */
package me.jzn.autofill.inner.utils;

import java.util.ArrayList;
import java.util.List;

import me.jzn.autofill.inner.beans.Partition;
import me.jzn.autofill.inner.beans.StdAutofillHintRes;
import me.jzn.framework.utils.TmpDebugUtil;

/**
 * 自动填充标签处理.
 */
public class HintUtil {

  /**
   * 根据主机 client 返回的tags转换成标准的tag.
   */
  public static StdAutofillHintRes getStdHint(String[] hints) {
    // hints must be non-null, because removePrefixes reads its length directly; an empty array
    // yields null.
    List<String> hs = removePrefixes(hints);
    if (hs == null || hs.size() == 0) {
      return null;
    }
    // Tokens form the outer loop, so an earlier token wins even if a later one would match an
    // earlier enum constant. For example, ["password","username"] returns the constant matching
    // "password".
    for (String hint : hs) {
      // For one token, the first constant in declaration order that matches wins.
      for (StdAutofillHintRes dataHint : StdAutofillHintRes.values()) {
        if (dataHint.matches(hint)) {
          return dataHint;
        }
      }
    }
    return null;
  }

  /**同一分组 或者 通配.*/
  public static boolean matchesPartition(Partition p1, Partition p2) {
    return p1 == Partition.ALL || p2 == Partition.ALL || p1 == p2;
  }

  /*========================================================================================================*/
  /*===============================            W3C  相关操作              =====================================*/
  /*========================================================================================================*/
  /**
   * 去掉w3c的前缀.
   */
  private static List<String> removePrefixes(String[] hints) {
    // Each pass adds exactly one token, and a consumed modifier is skipped by advancing i. Trace
    // for ["section-blue","shipping","street-address"]: the section token is replaced by
    // "shipping" with i=1, "shipping" is an address type so it is replaced by "street-address"
    // with i=2, and the result is ["street-address"].
    List<String> autofillHints = new ArrayList<>();

    String hint = null;
    String nextHint = null;

    for (int i = 0; i < hints.length; i++) {
      hint = hints[i];
      if (i < hints.length - 1) {
        nextHint = hints[i + 1];
      }

      // A section- token in the last position has nothing to defer to and is kept as is.
      if (isW3cSectionPrefix(hint) && i < hints.length - 1) {
        hint = hints[++i];
        TmpDebugUtil.debug("Hint is a W3C section prefix; using {} instead", hint);
        if (i < hints.length - 1) {
          nextHint = hints[i + 1];
        }
      }
      // A type prefix is replaced only when the next token is a listed type hint; for example,
      // ["home","tel"] becomes ["tel"], but "home" before "street-address" stays "home".
      if (isW3cTypePrefix(hint) && nextHint != null && isW3cTypeHint(nextHint)) {
        i++;
        hint = nextHint;
        TmpDebugUtil.debug("Hint is a W3C type prefix; using {} instead", hint);
      }
      // "shipping" or "billing" is replaced by whatever nextHint holds, without checking what that
      // token is.
      if (isW3cAddressType(hint) && nextHint != null) {
        i++;
        hint = nextHint;
        TmpDebugUtil.debug("Hint is a W3C address prefix; using {} instead", hint);
      }
      autofillHints.add(hint);
    }

    return autofillHints;
  }

  /**
   * 是否是 section-
   */
  private static boolean isW3cSectionPrefix(String hint) {
    return hint.startsWith("section-");
  }

  /**
   * 从{@link View#AUTOFILL_HINT_POSTAL_ADDRESS}的指定类型.
   *
   * @param hint 提示
   * @return 是否
   */
  private static boolean isW3cAddressType(String hint) {
    switch (hint) {
      case "shipping":
      case "billing":
        return true;

      default:
        return false;
    }
  }

  /**
   * 是否是前缀修饰.
   */
  private static boolean isW3cTypePrefix(String hint) {
    switch (hint) {
      case "home":
      case "work":
      case "fax":
      case "pager":
        return true;

      default:
        return false;
    }
  }

  /**
   * Every rejected token is logged, so unrecognized W3C types show up in debug output.
   */
  private static boolean isW3cTypeHint(String hint) {
    switch (hint) {
      case "tel":
      case "tel-country-code":
      case "tel-national":
      case "tel-area-code":
      case "tel-local":
      case "tel-local-prefix":
      case "tel-local-suffix":
      case "tel-extension":
      case "email":
      case "impp":
        return true;

      default:
        TmpDebugUtil.debug("Invalid W3C type hint: {}", hint);
        return false;
    }
  }

  /*========================================================================================================*/
  /*=====================================              分区              =====================================*/
  /*========================================================================================================*/
  private HintUtil() {
  }

  public static final int PARTITION_ALL = -1;
  public static final int PARTITION_OTHER = 0;
  public static final int PARTITION_ADDRESS = 1;
  public static final int PARTITION_EMAIL = 2;
  public static final int PARTITION_CREDIT_CARD = 3;

}
