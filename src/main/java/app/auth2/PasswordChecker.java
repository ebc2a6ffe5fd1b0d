/*
 * Rates a password with PasswordStrength levels: 1 for whitespace, and 2 for a common password, a
 * repeated character, an ascending or descending run, or date-like digits. Otherwise the rating is
 * 4 or 3, decided by length and character classes. checkStrength runs these checks in that order
 * and returns at the first hit, using the shared static date formats and whitespace pattern.
 */
package app.auth2;

import com.peldefen.keybox.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.regex.Pattern;

import strength.PasswordStrength;

public abstract class PasswordChecker {

    public static final String[] commonPasswords;

    static {
        commonPasswords = new String[]{"1234567890","1qaz2wsx", "qwerty","password","admin","root","user","iloveyou","sunshine","abc123"};
    }

    /**
     * True when each char is one above (isAsc) or one below its predecessor, e.g. "abc" or "321".
     * Arrays of length 0 or 1 are always true.
     */
    public static boolean isSequence(char[] cs,boolean isAsc){
        for(int i=1;i<cs.length;i++){
            int prevC=isAsc?cs[i-1]+1:cs[i-1]-1;
            if(cs[i]!=prevC){
                return false;
            }
        }
        return true;
    }


    /**
     * Non-lenient, so "201299" fails as yyMMdd because day 99 is rejected. The instances are
     * shared statics.
     */
    public static final DateFormat[] dateFormats = new DateFormat[4];
    public static final Pattern whitespacePattern;
    static {
        whitespacePattern=Pattern.compile("\\s");
        Pattern.compile("[^A-Za-z0-9]");

        String[] dayOfMonths =new String[]{"yyMMdd","yyyyMM","yyMM","MMdd"};
        for(int i=0;i<dayOfMonths.length;i++){
            DateFormat format = new SimpleDateFormat(dayOfMonths[i]);
            format.setLenient(false);
            dateFormats[i]=format;
        }
    }

    public static boolean hasBlank(String s){
        return whitespacePattern.matcher(s).find();
    }

    public static PasswordStrength checkStrength(String password) {
        if(hasBlank(password)){
            return new PasswordStrength(1,R.string.error_check_has_blank);
        }

        //检测是否是常用单词
        for (int i = 0; i < commonPasswords.length; i++) {
            if (commonPasswords[i].equals(password)) {
                return new PasswordStrength(2,R.string.error_check_too_easy);
            }
        }

        //检测是否所有字符都相同
        if (password.length() != 1) {
            int i = 1;
            while (i < password.length() && password.charAt(i) == password.charAt(0)) {
                i++;
            }
            if (i >= password.length()) {
                return new PasswordStrength(2, R.string.error_check_same_char);
            }
        }

        //检测是否所有字符是顺序递增或者是递减
        char[] passwordChars = password.toString().toCharArray();
        // A single character counts as a run, so a one-char password is rated 2 here.
        boolean isOk=!isSequence(passwordChars,true) && !isSequence(passwordChars,false);
        if(!isOk){
            return new PasswordStrength(2,R.string.error_check_seq_char);
        }

        //检测是否是日期
        String passwordStr= password.toString();
        try {
            // Length 6 must parse as both yyMMdd and yyyyMM, e.g. "201212". Length 4 must parse as
            // yyMM and MMdd and, read as a number, be more than 80 below the current year, e.g.
            // "1212" or "0101". Other lengths, or a year too recent, fall into default and clear
            // isOk. A parse failure skips the date rule.
            switch (password.length()){
                case 6:
                    dateFormats[0].parse(passwordStr);
                    dateFormats[1].parse(passwordStr);
                    break;
                case 4:
                    dateFormats[2].parse(passwordStr);
                    dateFormats[3].parse(passwordStr);
                    int year = Integer.parseInt(passwordStr);
                    Calendar calendar=Calendar.getInstance();
                    int maxYear=calendar.get(Calendar.YEAR);
                    if(year<maxYear && year<maxYear-80){ //年份不太可能小于它
                        break;
                    }
                default:
                    isOk=false;
            }
            if (isOk) {
                return new PasswordStrength(2, R.string.error_check_fmt_date);
            }
        }catch (ParseException | NumberFormatException e){
            //当是英文单词时，预期内的异常
        }

        //求长度
        int dist = password.length();
        // Anything over 10 chars is rated 4, whatever its character mix.
        if (dist > 10) { //先检测长度
            return new PasswordStrength(4);
        }

        //检测字符类型
        HashSet<Integer> dists=new HashSet<>(3);
        for(char t:password.toString().toCharArray()){
            int index;
            if(t>='a' && t<='z'){
                index=1;
            }else if(t>='A' && t<='Z'){
                index=2;
            }else if(t>='0' && t<='9'){
                index=3;
            }else {
                index=4; //特殊字符
            }
            dists.add(index);
        }

        // Three or more classes with 8 to 10 chars rate 4, e.g. "Abc12345". "abcd1234" has only
        // two classes and rates 3.
        if (dists.size() > 2 && dist > 7) { //多种字符，且长度大于7
            return new PasswordStrength(4);
        } else {
            return new PasswordStrength(3);
        }
    }
}
