/*
 * Turns an item number into marker text for a list type code. Types 0 and 1 give decimal, 2 and 3
 * give lower and upper letters, 4 and 5 give lower and upper repeated i, and 6 gives Chinese
 * numerals. A number outside a style's range falls back to decimal.
 */
package richtext.html;

public abstract class OrderedListFormatter {

	public static String format(int listType, int num) {
	    if (listType == 0) {
	        return Integer.toString(num);
	    }
	    // Because the switch is on listType - 1, case 1 means type 2. Type 1 and any unknown code
	    // reach the decimal return below.
	    switch (listType - 1) {
            case 1:
                return toAlphabetic(num, true);
            case 2:
                return toAlphabetic(num, false);
            case 3:
                return toRomanNumeral(num, true);
            case 4:
                return toRomanNumeral(num, false);
            case 5:
                return toChineseNumeral(num);
        }
	    
        return Integer.toString(num);
    }

    public static final String toAlphabetic(int num, boolean isLowerCase) {
        final int aChar = isLowerCase ? 'a' : 'A';
        // Only 1 to 26 become letters: 3 in lowercase gives 'a' + 2 = 'c', while 27 gives "27".
        if (num < 1 || num > 26) {
            return Integer.toString(num);
        }
        return Character.toString((char) (aChar + num - 1));
    }
    
    public static final String toRomanNumeral(int num, boolean isLowerCase) {
        // Only 1 to 3 are handled, by repeating the letter num times, so 3 gives "iii" and 4 falls
        // back to "4".
        if (num < 1 || num > 3) {
            return Integer.toString(num);
        }
        
        StringBuilder romanNum = new StringBuilder(3);
        final int iChar = isLowerCase ? 'i' : 'I';
        for (int i = 0; i < num; ++i) {
            romanNum.append((char)iChar);
        }
        
        return romanNum.toString();
    }
    
    public static final char dgs[] = {'零', '一', '二', '三', '四', '五', '六', '七', '八', '九', '十'};
    
    private static final String toChineseNumeral(int num) {
        if (num<1 || num>99) {
            return Integer.toString(num);
        }
        
        // 1 to 10 index dgs directly, so 10 gives 十.
        if (num<11) {
            return Character.toString(dgs[num]);
        }
        
        int ge = num %10;
        
        String rt;
        
        // Examples: 30 gives 三十, 15 gives 十五 and 42 gives 四十二.
        if (ge==0) {
            rt =  "" + dgs[num /10] + "十";
        }else {
            if (num<20) {
                rt =  "" + "十" + dgs[num - 10];
            }else {
                rt = "" + dgs[num /10] + "十" + dgs[ge];
            }
        }

        return rt;
    }
}
