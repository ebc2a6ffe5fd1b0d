/*
 * Matches a payment note against donation records in a JSON object and returns the matched amount
 * in hundredths. findMoney scans the "alipay" array first, classifying each record with
 * _hitAliPay: an order-number suffix, then a masked account through __isAccountEq, then a masked
 * name. It reads the "wxpay" array through _hitWxPay only when the alipay total is not positive.
 */
package com.peldefen.keybox.vip.netless.android.activity;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.peldefen.keybox.exceptions.AlreadyExistsException;

import java.math.BigDecimal;

public class RewardCalculateUtil {

    /** 没有匹配进来的方式，统一为一个负值 */
    private static int NOT_MATCH = -1;
    /** 订单号匹配,无歧义 */
    private static int MATCH_ORDER_NO = 1;
    /** 账号匹配上了 */
    private static int MATCH_ACCOUNT = 3;
    /** 用户名称匹配上了，不很可靠 */
    private static int MATCH_NAME = 2;

    /** 找到返回匹配到的金额(乘以100)，否则0 */
    public static int findMoney(String note, JSONObject donateJson) throws AlreadyExistsException {
        // Amounts are scaled with BigDecimal and truncated by intValue, e.g. "19.90" gives 1990
        // and "0.005" gives 0.
        BigDecimal OneHundred = new BigDecimal(100);

        int matchMoneySum = 0;

        JSONArray aliPayArray = donateJson.getJSONArray("alipay");
        //在"alipay"钱中找到
        for (int i = 0; i < aliPayArray.size(); i++) {
            JSONObject object = aliPayArray.getJSONObject(i);
            int matchType = _hitAliPay(note, object);
            if (matchType == NOT_MATCH) continue;

            // With an account, every record sharing it, this one included, is summed and the scan
            // stops. Without an account, only this record is added and scanning goes on, so later
            // matches can add more.
            if (matchType == MATCH_ORDER_NO) {
                //订单号匹配了
                String account = object.getString("account");
                if (account != null) {
                    //同一个人有多个订单呢，多个一起加
                    for (int j = 0; j < aliPayArray.size(); j++) {
                        JSONObject std = aliPayArray.getJSONObject(j);
                        //都是同一个用户,无所谓匹配到了哪个订单号
                        if (account.equals(std.getString("account"))) {
                            matchMoneySum += std.getBigDecimal("money").multiply(OneHundred).intValue();
                        }
                    }
                    break;
                } else {
                    //没有account原始格式，
                    matchMoneySum += object.getBigDecimal("money").multiply(OneHundred).intValue();
                }
            }  else if (matchType == MATCH_ACCOUNT) {
                // An account match adds this record and keeps scanning.
                matchMoneySum += object.getBigDecimal("money").multiply(OneHundred).intValue();
            } else if (matchType == MATCH_NAME) {
                //看看能找到几个同名
                String name = object.getString("name");
                boolean mapped = false;
                for (int j = 0; j < aliPayArray.size(); j++) {
                    JSONObject std = aliPayArray.getJSONObject(j);
                    if (name.equals(std.getString("name"))) {
                        if (mapped) {
                            //出现重复了，无法再猜
                            throw new AlreadyExistsException("名字重复了");
                        }
                        mapped = true;
                    }
                }
                if (mapped) {
                    matchMoneySum += object.getBigDecimal("money").multiply(OneHundred).intValue();
                    break;
                }
            }
        }

        // A positive alipay total wins; a zero total, from no match or zero amounts, falls through
        // to wxpay.
        if (matchMoneySum > 0) return matchMoneySum;

        JSONArray wxPayArray = donateJson.getJSONArray("wxpay");
        //走到这一步，需要在微信支付渠道中找一下
        for (int i = 0; i < wxPayArray.size(); i++) {
            JSONObject object = wxPayArray.getJSONObject(i);
            if (_hitWxPay(note, object)) {
                matchMoneySum += object.getBigDecimal("money").multiply(OneHundred).intValue();
            }
        }

        return matchMoneySum;
    }

    /** 返回与支付宝记录的匹配方式，未匹配返回NOT_MATCH */
    private static int _hitAliPay(String orignNote, JSONObject obj) {
        // An empty record never matches.
        if (obj.size() == 0) return NOT_MATCH;

        //1.按照订单号来判断
        String aliNo = obj.getString("ali_no");
        if (aliNo != null && orignNote.endsWith(aliNo)) {
            return MATCH_ORDER_NO;
        }
        String bizNo = obj.getString("biz_no");
        if (bizNo != null && orignNote.endsWith(bizNo)) {
            return MATCH_ORDER_NO;
        }
        String tradeNo = obj.getString("trade_no");
        if (tradeNo != null && orignNote.endsWith(tradeNo)) {
            return MATCH_ORDER_NO;
        }
        String mchNo = obj.getString("mch_no");
        if (mchNo != null && orignNote.endsWith(mchNo)) {
            //商户订单号
            return MATCH_ORDER_NO;
        }

        String accountNo = obj.getString("account");
        //2.按照账号匹配
        if (accountNo != null && __isAccountEq(orignNote, accountNo)) {
            return MATCH_ACCOUNT;
        }
        //3.最后尝试按照名字匹配，'*'匹配任意字符
        String name = obj.getString("name");
        int len = name.length();
        if (len == orignNote.length()) {
            boolean equal = true;
            for (int i = 0; i < len; i++) {
                char ch1 = name.charAt(i);
                char ch2 = orignNote.charAt(i);
                if (ch1 == '*') continue;

                if (ch1 != ch2) {
                    equal = false;
                    break;
                }
            }
            if (equal) return MATCH_NAME;
        }
        return NOT_MATCH;
    }

    /** 账号是否匹配上，stdPattern中的'*'段为打码部分 */
    private static boolean __isAccountEq(String orignAcc, String stdPattern) {
        // Runs of '*' split the pattern, e.g. "ab***@x.com" gives prefix "ab" and suffix "@x.com".
        // Trailing stars are dropped by split, so "ab***" needs an exact "ab", while a leading run
        // gives an empty prefix that always matches.
        String[] split = stdPattern.split("\\*+");
        if (split.length == 2) {
            //前后都要符合
            if (orignAcc.startsWith(split[0]) && orignAcc.endsWith(split[1])) {
                return true;
            }
        } else if (split.length == 1) {
            if (orignAcc.equals(split[0])) {
                return true;
            }
        }
        return false;
    }


    private static boolean _hitWxPay(String orignNote, JSONObject object) {
        if (object.size() == 0) return false;

        //订单号
        String aliName = object.getString("order");
        // A WeChat record matches by an "order" suffix of the note, or by a name exactly equal to
        // the note.
        if (aliName != null && orignNote.endsWith(aliName)) {
            return true;
        }
        String name = object.getString("name");
        if (name != null && name.equals(orignNote)) {
            //名字一样
            return true;
        }
        return false;
    }
}
