/*
 * Rates how weak a password is through a fixed chain of checks: whitespace, a short list of common
 * passwords, one repeated char, a run of consecutive chars, and a date-like digit string.
 * checkEasyPass runs them in that order and returns the first hit as a level with a message from
 * string resources. With no hit, a length over 10 or three char classes gives level 4, and
 * anything else gives level 3. The date check uses four non-lenient SimpleDateFormat instances
 * built once in the static block and shared by all calls.
 */
package com.peldefen.keybox.lib.util;

import com.peldefen.keybox.kblib.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.jzn.alib.utils.ResUtil;

public class PwdCheckUtil {
    private static final String[] EASY_DICT = new String[]{"1234567890", "1qaz2wsx", "qwerty", "password", "admin", "root", "user", "iloveyou", "sunshine","abc123"};
    private static final DateFormat[] DF_ARR = new DateFormat[4];

    static {
        String[] fmts = {"yyMMdd", "yyyyMM", "yyMM", "MMdd"};
        for (int i = 0; i < 4; i++) {
            SimpleDateFormat sdf = new SimpleDateFormat(fmts[i]);
            // Parsing is non-lenient, so an out-of-range part such as month 13 throws
            // ParseException instead of rolling over.
            sdf.setLenient(false);
            DF_ARR[i] = sdf;
        }
    }

    public static class LvlAndTips{
        public int lvl;
        public String tips;

        public LvlAndTips(int lvl, String tips){
            this.lvl = lvl;
            this.tips = tips;
        }

        public LvlAndTips(int lvl, int resId){
            this.lvl = lvl;
            // The message text is looked up from resources when the object is built.
            this.tips = ResUtil.getString(resId);
        }
    }

    /**
     * Each char is sorted into lower case, upper case, digit or other, and strong means at least
     * three of the four classes: "abC1" has three and passes, while "abc123" has two and fails.
     */
    public static boolean isStrongPwd(CharSequence seq){
        Set<Integer> set = new HashSet<>(3);
        char[] chars = seq.toString().toCharArray();

        for (char c : chars) {
            if (c >= 'a' && c <= 'z') {
                set.add(1);
            } else if (c >= 'A' && c <= 'Z') {
                set.add(2);
            } else if (c >= '0' && c <= '9') {
                set.add(3);
            } else {
                set.add(4);
            }
        }
        if(set.size()>2){//使用三种以上的字符
            return true;
        }
        return false;
    }

    public static boolean isEasyPwd(CharSequence seq){
        for (String s : EASY_DICT) {
            // This is an exact, case-sensitive match against the list, so "Password" and "qwerty1"
            // are not caught.
            if (s.equals(seq)) {
                return true;
            }
        }
        return false;
    }

    /**
     * check birthday; but now is 4 or 6 digit all treat as it
     */
    public static boolean isBirthday(CharSequence seq) {
        String seqStr = seq.toString();

        boolean ret = false;
        try {
            // Six digits count only if they parse both as yyMMdd and as yyyyMM: "901201" passes
            // both (90/12/01, then year 9012 month 01), while "901301" fails on month 13.
            if (seq.length() == 6) {
                DF_ARR[0].parse(seqStr);// yyMMdd
                DF_ARR[1].parse(seqStr);// yyyyMM
                ret = true;
            } else if (seq.length() == 4) {
                // Four digits must parse as both yyMM and MMdd, and then the number is compared
                // with the current year.
                DF_ARR[2].parse(seqStr);// yyMM
                DF_ARR[3].parse(seqStr);// MMdd
                int num = Integer.parseInt(seqStr);
                int y = Calendar.getInstance().get(Calendar.YEAR);
                if(num<y-80 && num<y){
                    ret = true;
                }
            }
        } catch (ParseException | NumberFormatException exc) {
            ret = false;
        }

        return ret;
    }

    private static boolean isSeq(char[] chars, boolean isNext){
        int c0;
        char cn;
        // Each char must be exactly one code point above (isNext) or below the one before it, so
        // "abcd" and "4321" pass and "1357" fails; input shorter than two chars skips the loop and
        // returns true.
        for(int i=1; i<chars.length; i++){
            if(isNext){
                c0 = chars[i-1]+1;
            }else{
                c0 = chars[i-1]-1;
            }
            cn = chars[i];
            if(c0!=cn){
                return false;
            }
        }
        return true;
    }

    public static boolean isSeq(CharSequence seq){
        char[] chars = seq.toString().toCharArray();
        // Empty or one-char input returns true here, so checkEasyPass reports such a word as a
        // sequence.
        if(isSeq(chars, true) || isSeq(chars, false)){
            return true;
        }
        return false;
    }

    /** check aaa */
    public static boolean isSame(CharSequence seq){
        // Empty or one-char input does not count as repeated, so in checkEasyPass it falls through
        // to isSeq.
        if(seq.length()<=1){
            return false;
        }
        char c0 = seq.charAt(0);
        for(int i=1; i<seq.length(); i++){
            char cn = seq.charAt(i);
            if(cn!=c0){
                return false;
            }
        }
        return true;
    }

    /**
     * \s matches space, tab, line breaks and similar, and find succeeds on any one of them
     * anywhere in the input.
     */
    private static final Pattern BLANK_PATTERN = Pattern.compile("\\s");

    public static boolean containBlank(CharSequence seq){
        Matcher match = BLANK_PATTERN.matcher(seq);
        if(match.find()){
            return true;
        }
        return false;
    }

    /**
     * level of password
     * @return 1 hasblank, 2easy 3 middle 4 strong
     */
    public static LvlAndTips checkEasyPass(String word){
        // The order matters because the first matching check sets the level and message, so "aaaa"
        // is reported as same-char before any other check runs.
        if(PwdCheckUtil.containBlank(word)){
            return new LvlAndTips( 1, R.string.error_check_has_blank);
        }else if(PwdCheckUtil.isEasyPwd(word)) {
            return new LvlAndTips( 2, R.string.error_check_too_easy);
        }else if(PwdCheckUtil.isSame(word)){
            return new LvlAndTips( 2, R.string.error_check_same_char);
        }else if(PwdCheckUtil.isSeq(word)){
            return new LvlAndTips( 2, R.string.error_check_seq_char);
        }else if(PwdCheckUtil.isBirthday(word)) {
            return new LvlAndTips( 2, R.string.error_check_fmt_date);
        }else if(word.length()>10){
            return new LvlAndTips( 4, null);
        }else if(PwdCheckUtil.isStrongPwd(word)) {
            return new LvlAndTips( 4, null);
        }else{
            // For example "hello12" has two classes and seven chars, so it gets level 3.
            return new LvlAndTips( 3, null);
        }
    }

}
