package me.xqs.framework.utils;

public class InputTypeUtil {
    public static int getText() {
        // Values are Android InputType bit masks: a class in the low bits, OR-ed with flags or
        // variations.
        return 1;
    }

    /**
     *  点击此inputType,只能输入数字
     */
    public static int getNumber() {
        return 2;
    }
    /**
     * Number combined with the decimal flag.
     * 只能输入数字或点.(代码内能转成double)
     */
    public static int getNumberDecimal() {
        // Number class (2) | decimal flag (8192) = 8194.
        return 8194;
    }


    /**
     * Number combined with the signed flag.
     * 点击此inputType,可以输入正负和数字,不能输入点
     */
    public static int getNumberSigned() {
        // Number class (2) | signed flag (4096) = 4098.
        return 4098;
    }
    /**
     * Number combined with the password variation.
     */
    public static int getNumberPassword() {
        // Number class (2) | password variation (16) = 18.
        return 18;
    }

    /**
     * For entering a phone number. 只能输入号码字符
     */
    public static int getPhone() {
        return 3;
    }

    /**
     * For entering a date and time. 只能输入数字和/
     */
    public static int getDatetime() {
        return 4;
    }

    /**
     * For entering a date.类似于2015-08-06
     */
    public static int getDate() {
        // Datetime class (4) | date variation (16) = 20.
        return 20;
    }

    /**
     * For entering a time of day. 时间类型,如12:10
     */
    public static int getTime() {
        // Datetime class (4) | time variation (32) = 36.
        return 36;
    }

    /**
     * Text combined with the short message variation. Text that will be used as a short message
     * for the recipient.
     */
    public static int getShortMessage() {
        // Text class (1) | variation 64 = 65. The other text getters follow the same pattern: 81 =
        // 1|80, 97 = 1|96, 49 = 1|48, 33 = 1|32.
        return 65;
    }

    /**
     * Text combined with the long message variation. Text that will be used as a long message
     * for the recipient.
     */
    public static int getLongMessage() {
        return 81;
    }

    /**
     * Text combined with the person name variation. Text that will be used for a person's name.
     */
    public static int getPersonName() {
        return 97;
    }

    /**
     * Text combined with the e-mail subject variation. Text that will be used as the subject of an e-mail
     * message.
     */
    public static int getEmailSubject() {
        return 49;
    }

    /**
     * Text combined with the e-mail address variation. Text that will be an e-mail address.
     */
    public static int getEmailAddress() {
        return 33;
    }

    /**
     * Text combined with the password variation. Text that is a password to be entered.  Implies that it
     * should be in a hidden form of display (not echoing back the current text).
     */
    public static int getPassword() {
        // Text class (1) | password variation (128) = 129. 193 is 1|192 and 145 is 1|144.
        return 129;
    }

    /**
     * Text combined with the phonetic variation. For entering a phonetic spelling of a person's name,
     * in a given language
     */
    public static int getPhonebic() {
        return 193;
    }

    /**
     * Text combined with the visible password variation. Similar to password, except the full password is
     * shown.
     */
    public static int getVisiblePassword() {
        return 145;
    }
}
