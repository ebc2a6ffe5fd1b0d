/*
 * Login helpers. They close the current context and post an exit event, and convert between stored
 * token strings of the form index:account and Acc objects. They also format a relative time, list
 * account names, and check a password of one of three types against the primary AuthClient.
 * buildTokenSet puts the current account at index 0 and renumbers the rest from 1; extractTokens
 * sorts tokens and strips that index again.
 */
package app.keybox.util;

import me.jzn.core.utils.HashUtil;

import android.app.Activity;
import android.app.Service;
import android.content.Context;


import app.auth.MultiRoleHolder;

import util.CommonUtils;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.keybox.callbacks.TokenComparator;

import com.peldefen.keybox.lib.bus.ExitEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import me.jzn.core.beans.Acc;
import me.jzn.core.beans.Pwd;
import me.jzn.core.beans.Pwd.PwdType;


import app.auth.AuthClient;
import app.auth.AuthException;

import app.crypto.key.AesKeySpec;

import java.text.SimpleDateFormat;

/**
 * helper for tokens and login.
 */
public abstract class LoginHelper {
    public static final Logger LOG = LoggerFactory.getLogger(LoginHelper.class);

    public static void closeContext(Context context) {
        // A null context, or one that is neither Activity nor Service, is not closed, but the
        // ExitEvent is posted in every case.
        if (context != null) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
            if (context instanceof Service) {
                ((Service) context).stopSelf();
            }
        }
        CommonUtils.postEvent(new ExitEvent());
    }

    /**
     * 对token进行预处理.
     *
     * @param tokens 包含id前缀的token
     * @return 去掉前缀后解析出的账户信息
     */
    public static ArrayList<Acc> extractTokens(Set<String> tokens) {
        //拷贝为ArrayList,方便重用各种Collections方法。
        ArrayList<String> ret = new ArrayList<>(tokens);
        // The resulting Acc list keeps the order set by TokenComparator.
        Collections.sort(ret, new TokenComparator(3));
        //预处理去掉index标记
        ArrayList<Acc> ACInfoList = new ArrayList<>(ret.size());
        for (String token : ret) {
            String kLoginSalt = null;
            int p = token.indexOf(':');
            // A token with no colon, or whose colon is its first character, passes null to
            // Acc.fromString.
            if (p > 0) {
                kLoginSalt = token.substring(p + 1);
            }
            Acc acInfo = Acc.fromString(kLoginSalt);
            ACInfoList.add(acInfo);
        }
        return ACInfoList;
    }

    /**
     * 将id和token拼接为带前缀的的token.
     *
     * @param id     id
     * @param tokens tokens
     * @return 用id进行merge的token集合
     */
    public static HashSet<String> buildTokenSet(Acc id, Set<String> tokens) {
        //拷贝为ArrayList,方便重用各种Collections方法。
        ArrayList<String> ret = new ArrayList<>(tokens);
        Collections.sort(ret, new TokenComparator(2));
        //清理掉本次的账号
        String kLoginSalt = id.asString();
        for (int i = 0; i < ret.size(); i++) {
            String token = ret.get(i);
            String salt = null;
            int p = token.indexOf(':');
            if (p > 0) {
                salt = token.substring(p + 1);
            }
            // Only the first token whose account equals id's is removed, so the current account
            // appears once, at index 0.
            if (kLoginSalt.equals(salt)) {
                ret.remove(i);
                break;
            }
        }

        HashSet<String> set = new HashSet<>(ret.size() + 1);
        //主账户置于第一个
        set.add("0:".concat(kLoginSalt));
        //给其他账户加上编号
        for (int i = 0; i < ret.size(); i++) {
            String token = ret.get(i);
            String salt = null;
            int p = token.indexOf(':');
            if (p > 0) {
                salt = token.substring(p + 1);
            }
            // The remaining accounts are numbered from 1 in sorted order. With id b and tokens
            // 0:a, 1:b, 2:c sorted as a, b, c, the result is 0:b, 1:a, 2:c.
            set.add((i + 1) + ":" + salt);
        }
        return set;
    }

    public static String formatTimeAgo(Date date) {
        Date now = new Date();

        boolean future = date.after(now);

        // The absolute gap is used with the future flag, so past and future share the same
        // thresholds. 90 seconds ago gives 1 minute with the past suffix; 3 hours ahead gives 3
        // hours with the future suffix.
        long diff = Math.abs(now.getTime() - date.getTime());

        long SECOND = 1000;
        long MINUTE = 60 * SECOND;
        long HOUR = 60 * MINUTE;
        long DAY = 24 * HOUR;

        if (diff < MINUTE) {
            return future? "即将": "刚刚";
        } else if (diff < HOUR) {
            long m = diff / MINUTE;
            return m + "分钟" + (future? '后' : '前');
        } else if (diff < DAY) {
            long h = diff / HOUR;
            return h + "小时" + (future? '后' : '前');
        } else {
            // A gap of one day or more shows the date itself, formatted in the default locale and
            // time zone.
            return new SimpleDateFormat("yyyy-MM-dd").format(date);
        }
    }

    public static String[] namesOf(List<Acc> ACInfoList) {
        String[] dispName = new String[ACInfoList.size()];
        for (int i = 0, size = ACInfoList.size(); i < size; i++) {
            Acc ac1 = ACInfoList.get(i);
            // Names are taken from each Acc's value field, in list order.
            dispName[i] = ac1.value;
        }
        return dispName;
    }

    /**
     * 验证登录.
     *
     * @return 验证通过后的登录数据，无法取得时为null.
     * @throws AuthException 密码错误.
     */
    public static byte[] authenticate(MultiRoleHolder userRole, Pwd decryptedBackup) throws AuthException {
        PwdType type = decryptedBackup.type;
        // TXT: the backup is encrypted into login bytes, which are returned only if the AuthClient
        // accepts them.
        if (PwdType.TXT.equals(type)) {
            byte[] loginedBytes = BackupUtils.encryptItemBytes(decryptedBackup);
            AuthClient mgr = (AuthClient) userRole.primary;
            if (mgr.checkPassword(loginedBytes)) {
                return loginedBytes;
            }
        } else if (PwdType.PTN.equals(type)) {
            String newTxt1 = decryptedBackup.value;
            AuthClient mgr = (AuthClient) userRole.primary;

            byte[] newTxt1Data = BackupUtils.encodeStringBytes(newTxt1);
            // PTN: the SHA-256 of the pattern's encoded bytes must equal the stored PTN_HASH. The
            // stored PTN_LOGIN_TOKEN is then decrypted with an AES key made from the same bytes; a
            // missing token gives null.
            byte[] hash = HashUtil.hash(HashUtil.HashType.SHA256, newTxt1Data);
            byte[] savedHash = mgr.prefs.getBytes("PTN_HASH");
            boolean result1 = Arrays.equals(hash, savedHash);
            if (result1) {
                byte[] encBackup = ((AuthClient) userRole.primary).prefs.getBytes("PTN_LOGIN_TOKEN");
                if (encBackup == null) {
                    return null;
                }
                byte[] ptnBs = BackupUtils.encodeStringBytes(newTxt1);
                AesKeySpec aesCipher = new AesKeySpec(ptnBs, 1);
                return aesCipher.decrypt(encBackup);
            }
        } else if (PwdType.FP.equals(type)) {
            AuthClient mgr = (AuthClient) userRole.primary;
            // FP: the stored token is decrypted and returned. With no token, throwUnreachable is
            // called with a message saying no fingerprint password is set.
            byte[] bs = mgr.getToken();
            if (bs != null) {
                return BackupUtils.decryptPayload(bs);
            }
            com.alibaba.fastjson2.ThrowHelper.throwUnreachable("该账户尚未设置指纹密码，却用指纹来验证。");
            return null;
        }
        // Reached on a failed TXT or PTN check and on any other type, all reported as the same
        // AuthException with code -1.
        throw new AuthException(-1, "TXT密码登录错误!");
    }

}
