/*
 * Checks for 11-digit numbers that start with 1 and have a second digit from 3 to 9, and spells
 * digit strings as Chinese numerals.
 */
package app.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    public static boolean isPhoneNumber(String phone) {
        String regex = "^1[3-9]\\d{9}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(phone);
        return m.matches();
    }
    public static String toChineseNumber(String num) {
        String[] chineseNumber = new String[]{"零","一","二","三","四","五","六","七","八","九"};
        // The weight index is numLength-2-i, the count of places left after this digit minus one.
        // One place left gives 十, and eleven places left gives the last 千, so at most 12 digits
        // fit.
        String[] chineseWeight = new String[]{"十","百","千","万","十","百","千","亿","十","百","千"};
        int numLength = num.length();
        String result = "";

        // For example, 105 becomes 一百, then 零 because the next digit is nonzero, then 五. 100 gives
        // 一百 with both zeros dropped.
        for (int i = 0; i < numLength; i ++) {
            int index = num.charAt(i) - '0';
            if (index == 0) {
                // 零只读一次（连续的零），末尾的零不读
                if (numLength == 1 || (i < numLength-1 && num.charAt(i+1) != '0')) {
                    result += chineseNumber[index];
                }
            } else if (i == numLength-1) {
                result += chineseNumber[index];
            } else {
                result += chineseNumber[index] + chineseWeight[numLength-2-i];
            }
        }
        return result;
    }
}
