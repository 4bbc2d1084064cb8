/*
 * Static string helpers for joining and splitting arrays, null-tolerant equality and blank checks,
 * repetition, random codes, ${key} template substitution, quote wrapping, fixed-size chunking, and
 * rendering integers, decimals and dates as Chinese numerals. Many methods delegate to one
 * another: the int-array joiners convert through intArrayToStringArray to the String joiner, the
 * not-variants negate isBlank or isEmpty, and capitalize and uncapitalize share
 * changeFirstCharacterCase. The numeral converters read the shared low, upper, unit and shuwei
 * tables. The decimal overloads format the value as text and then reuse the Integer converter for
 * the whole part.
 */
package com.ixvera.framework.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类.
 *
 */
public abstract class StringUtils {

    // 数字对应小写汉语映射数组
    public static final String[] low = { "零", "一", "二", "三", "四", "五", "六", "七", "八", "九" };
    // 数字对应大写汉语映射数组
    public static final String[] upper = { "零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖" };
    // 基础单位
    public static final String[] unit = { "", "万", "亿" };
    // 数量
    public static final String[] shuwei = { "", "拾", "佰", "仟" };

    // 空串
    public static final String BLANK = "";

    // 替换字符
    public final static char[] chars = {
        'a', 'b', 'c', 'd', 'e', 'f','g','h','i','j','k','l','m','n',
        'o','p','q','r','s','t','u','v','w','x','y', 'z',
        '0','1','2','3','4','5','6','7','8','9'
    };

    /**
     * Joins with a comma by default, and returns an empty string rather than null for null or
     * empty input.
     */
    public static String arrayToString(String[] stringArray) {
        return arrayToString(stringArray, ",");
    }

    public static String arrayToString(int[] intArray) {
        return arrayToString(intArray, ",");
    }

    /**
     * Null in gives null out, and an empty array gives an empty int array; any element that is not
     * decimal integer text makes Integer.valueOf throw NumberFormatException.
     */
    public static int[] stringArrayToIntArray(String[] stringArray) {
        if (stringArray == null) {
            return null;
        }
        if (stringArray.length == 0) {
            return new int[0];
        }
        int[] intArray = new int[stringArray.length];
        for (int i = 0; i < stringArray.length; i++) {
            intArray[i] = Integer.valueOf(stringArray[i]);
        }
        return intArray;
    }

    /**
     * Null or empty input yields the empty string, unlike stringArrayToIntArray, which keeps null
     * as null.
     */
    public static String arrayToString(int[] intArray, String joinchar) {
        if (intArray == null || intArray.length == 0) {
            return "";
        }
        String[] stringArray = intArrayToStringArray(intArray);
        return arrayToString(stringArray, joinchar);
    }

    /**
     * Returns an empty array, never null, for null or empty input; each element becomes its
     * decimal text, e.g. -5 becomes "-5".
     */
    public static String[] intArrayToStringArray(int[] intArray) {
        if (intArray == null || intArray.length == 0) {
            return new String[0];
        }
        String[] stringArray = new String[intArray.length];
        for (int i = 0; i < intArray.length; i++) {
            stringArray[i] = intArray[i] + "";
        }
        return stringArray;
    }

    /**
     * Appends every element followed by the separator and then trims the one trailing separator;
     * e.g. {"a","b"} with ";" builds "a;b;" and returns "a;b". Null elements appear as the text
     * "null".
     */
    public static String arrayToString(String[] stringArray, String joinchar) {
        if (stringArray == null || stringArray.length == 0) {
            return "";
        }
        // A null separator falls back to a comma so the trailing trim below has a known length.
        if (joinchar == null) {
            joinchar = ",";
        }
        StringBuffer sb = new StringBuffer();
        for (String s : stringArray) {
            sb.append(s).append(joinchar);
        }
        // Removes exactly joinchar.length() characters, which is the final separator; with an
        // empty separator nothing is removed.
        sb.delete(sb.length() - joinchar.length(), sb.length());
        return sb.toString();
    }

    /**
     * 比较两个字符串，如果相等，返回true
     *
     * @param str1
     * @param str2
     */
    public static boolean eqauls(String str1, String str2) {
        // The identity check covers two nulls and the same instance (true); otherwise a null str1
        // yields false because && binds tighter than ||.
        return str1 == str2 || str1 != null && str1.equals(str2);
    }

    /**
     * Returns false when both are null, and otherwise returns the negation of eqauls.
     */
    public static boolean notEqauls(String str1, String str2) {
        if (str1 == null && str2 == null) {
            return false;
        }
        return !eqauls(str1, str2);
    }

    /**
     * A null source is reported as -1, the same value String.indexOf uses for not found.
     */
    public static int indexOf(String str, String idxStr) {
        if (str == null) {
            return -1;
        }
        return str.indexOf(idxStr);
    }

    /**
     * 判断一个字符串在另一个用分隔符连接的字符串内是否存在
     *
     * @param source
     *            被搜索的串
     * @param str
     *            需要确认的串
     * @param separator 分隔符
     * @return boolean
     */
    public static boolean inStr(String source, String str, String separator) {
        boolean exist = false;
        if (source == null || str == null) {
            return exist;
        }
        // With a separator, source is split and str must equal a whole piece, so inStr("a,bc",
        // "b", ",") is false; without one it is a plain substring test, and the same call is true.
        if (separator != null) {
            // The separator is read as a regular expression, so callers must escape characters
            // such as '.' or '|'.
            String strArr[] = source.split(separator);
            for (String s : strArr) {
                if (s.equals(str)) {
                    exist = true;
                    break;
                }
            }
        } else {
            exist = source.indexOf(str) != -1;
        }

        return exist;
    }

    /**
     * 将源字符串按照分隔符（正则表达式）分割为字符串数组
     * @param str 源字符串
     * @param c 分割字符串
     * @return 分割后的字符串数组，如果源字符串为NULL，则返回NULL
     */
    public static String[] split(String str, String c) {
        if (str == null) {
            return null;
        }
        // c is a regular expression, and String.split drops trailing empty strings, so "a,b,,"
        // gives two elements.
        return str.split(c);
    }

    /**
     * 将源字符串按照逗号分割为字符串数组
     *
     * @param str
     *            源字符串
     * @return 分割后的字符串数组，如果源字符串为NULL，则返回NULL
     */
    public static String[] split(String str) {
        return split(str, ",");
    }

    /**
     * 判断所有对象是否都为空.
     */
    public static boolean isAllBlank(Object... objs) {
        // A null or empty varargs array counts as all blank; otherwise the loop stops at the first
        // non-blank object.
        if (objs == null || objs.length == 0) {
            return true;
        }
        for (Object o : objs) {
            if (!isBlank(o)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断字符串是否为空.
     */
    public static boolean isBlank(String str) {
        // trim removes leading and trailing characters up to U+0020, so a string of only spaces,
        // tabs or newlines is blank.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 判断字符串是否为空.
     */
    public static boolean isBlank(Object obj) {
        // Goes through toString, so any object whose text trims to empty counts as blank.
        return obj == null || obj.toString().trim().length() == 0;
    }

    /**
     * 判断字符串是否为空.
     */
    public static boolean isEmpty(String str) {
        // Unlike isBlank, a whitespace-only string such as " " is not empty here.
        return str == null || str.length() == 0;
    }

    /**
     * 判断字符串是否非空.
     */
    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * 判断字符串是否非空.
     */
    public static boolean isNotBlank(Object obj) {
        return !isBlank(obj);
    }

    /**
     * 判断字符串是否非空.
     */
    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 字符串拼接.
     *
     * @param str
     *            保存字符中的字符串
     * @param times
     *            连接次数
     */
    public static String join(String str, int times) {
        // Passes a null separator, which join turns into a comma, so join("x", 3) gives "x,x,x".
        return join(str, null, times);
    }

    /**
     * 字符串拼接.
     *
     * @param str
     *            保存字符中的字符串
     * @param split
     *            拼接间隔字符
     * @param times
     *            连接次数
     */
    public static String join(String str, String split, int times) {
        // Non-positive counts or a null string give the empty string, and a single repetition
        // returns str unchanged with no separator.
        if (times < 1 || str == null) {
            return BLANK;
        }
        if (times == 1) {
            return str;
        }
        if (split == null) {
            split = ",";
        }
        String rsStr = null;

        // 优化
        if (times > 50 && str.length() > 100) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < times; i++) {
                buffer.append(str).append(split);
            }
            buffer.delete(buffer.length() - split.length(), buffer.length());
            rsStr = buffer.toString();
        } else {
            rsStr = BLANK;
            for (int i = 0; i < times; i++) {
                rsStr += str + split;
            }
            // Drops the trailing separator; e.g. str "ab", split "-", times 2 builds "ab-ab-" and
            // returns "ab-ab".
            rsStr = rsStr.substring(0, rsStr.length() - split.length());
        }
        return rsStr;
    }

    public static int length(String str) {
        return str == null ? 0 : str.length();
    }

    /**
     * 随机生成一个，一定长度的编码（ascii）
     *
     * @param length
     * @return
     */
    public static String random(int length) {
        // Math.random() lies in [0,1), so each index falls in 0..35 and picks one of the 36 chars
        // entries independently; a length of zero or less gives an empty string.
        int charsLen = chars.length;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            sb.append(chars[(int) (Math.random() * charsLen)]);
        }
        return sb.toString();
    }

    /**
     * 当NULL或者空字符串时，返回空字符串
     *
     * @param str
     * @return
     */
    public static String returnEmptyIfBlank(String str) {
        // Whitespace-only input also becomes the empty string, not only null.
        if (isBlank(str)) {
            return BLANK;
        }
        return str;
    }

    /**
     * 当NULL，返回空字符串
     *
     * @param object
     * @return
     */
    public static String returnEmptyIfNull(Object object) {
        // Non-null objects are converted with toString rather than cast.
        if (object == null) {
            return BLANK;
        }
        return object.toString();
    }

    /**
     * 当NULL或者空字符串时，返回NULL
     *
     * @param str
     * @return
     */
    public static String returnNullIfBlank(String str) {
        // Any string with a non-whitespace character is returned as is, without trimming.
        if (isBlank(str)) {
            return null;
        }
        return str;
    }

    /**
     * 当为空的可能时，返回NULL
     *
     * @param str
     * @return
     */
    public static String returnNullIfEmpty(String str) {
        if (isEmpty(str)) {
            return null;
        }
        return str;
    }

    /**
     * 将文本中的 ${xxxx} 替换为map中xxxx对应的值
     *
     * @param rtxt
     * @return
     */
    public static <K, T> String rtp(String rtxt, Map<K, T> map) {
        // A null map or null text returns rtxt unchanged; keys and values must be Strings, because
        // both are cast.
        if (map == null || rtxt == null) {
            return rtxt;
        }
        for (K k : map.keySet()) {
            String key = (String) k;
            String replacement = (String) map.get(key);
            // Pattern.quote makes the key match literally, and Matcher.quoteReplacement stops $
            // and backslashes in values from being read as group references; e.g. "Hi ${name}"
            // with name=Tom gives "Hi Tom", and a null value removes the placeholder.
            rtxt = rtxt.replaceAll("\\$\\{" + Pattern.quote(key) + "\\}",
                    Matcher.quoteReplacement(replacement == null ? "" : replacement));
        }
        return rtxt;
    }

    /**
     * 截取字符串倒数len个字符
     *
     * @param str
     * @param len
     * @return
     */
    public static String subInvert(String str, int len) {
        // Blank input gives the empty string, and a len at or above the length returns the whole
        // string; e.g. subInvert("abcdef", 2) gives "ef".
        if (isBlank(str)) {
            return BLANK;
        }
        if (len >= str.length()) {
            return str;
        }
        return str.substring(str.length() - len, str.length());
    }

    public static String toFirstLower(String str) {
        return uncapitalize(str);
    }

    public static String toString(int i) {
        return i + "";
    }

    /**
     * Null stays null rather than becoming the text "null".
     */
    public static String toString(Object obj) {
        return obj == null ? null : obj.toString();
    }

    /**
     * Null passes through as null rather than becoming empty.
     */
    public static String trim(String str) {
        if (str != null) {
            return str.trim();
        }
        return str;
    }

    /**
     * Null yields null; any other object is trimmed through its toString text.
     */
    public static String trim(Object obj) {
        if (obj == null) {
            return null;
        }
        return obj.toString().trim();
    }

    public static String wrap(String source, String wchar) {
        return wrap(source, wchar, ",");
    }

    /**
     * splitChar is used as a regular expression for splitting, and blank source yields the empty
     * string.
     */
    public static String wrap(String source, String wchar, String splitChar) {
        if (source == null || source.trim().length() == 0) {
            return "";
        }
        String sourceArray[] = source.split(splitChar);
        return wrap(sourceArray, wchar, splitChar);
    }

    /**
     * Puts wchar on both sides of each element, separates the elements with commas and deletes the
     * last comma; e.g. {"a","b"} with "'" gives "'a','b'".
     */
    public static String wrap(String[] source, String wchar, String joinchar) {
        if (source == null || source.length == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (String s : source) {
            sb.append(wchar).append(s).append(wchar).append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Wraps the items the same way, in the collection's iteration order.
     */
    public static String wrap(Collection<String> source, String wchar, String joinchar) {
        if (source == null || source.isEmpty()) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (String s : source) {
            sb.append(wchar).append(s).append(wchar).append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    public static boolean startsWithIgnoreCase(String str, String prefix) {
        // 任一为NULL时返回false
        if (str == null || prefix == null) {
            return false;
        }
        // An exact-case match returns early; otherwise the length guard below keeps substring in
        // range before the first prefix.length() chars are lowercased and compared.
        if (str.startsWith(prefix)) {
            return true;
        }
        if (str.length() < prefix.length()) {
            return false;
        }
        String lcStr = str.substring(0, prefix.length()).toLowerCase();
        String lcPrefix = prefix.toLowerCase();
        return lcStr.equals(lcPrefix);
    }

    public static String capitalize(String str) {
        return changeFirstCharacterCase(str, true);
    }

    public static String uncapitalize(String str) {
        return changeFirstCharacterCase(str, false);
    }

    /**
     * Blank strings are rejected before parsing; Integer.valueOf does not trim, so " 12" is false,
     * and values outside the int range also fail.
     */
    public static boolean isIntegerString(String str) {
        if(isBlank(str)){
            return false;
        }
        try{
            Integer.valueOf(str);
        }catch (Exception e){
            return false;
        }
        return true;
    }

    /**
     * Double.valueOf trims whitespace and accepts forms such as "1e3", "NaN" and "Infinity", so
     * these count as numbers here.
     */
    public static boolean isNumberString(String str) {
        if(isBlank(str)){
            return false;
        }
        try{
            Double.valueOf(str);
        }catch (Exception e){
            return false;
        }
        return true;
    }

    /**
     * Blank strings, including whitespace-only ones, come back unchanged; otherwise only the first
     * char changes case and the rest is copied.
     */
    private static String changeFirstCharacterCase(String str, boolean capitalize) {
        if (isBlank(str)) {
            return str;
        }
        final StringBuilder sb = new StringBuilder(str.length());
        if (capitalize) {
            sb.append(Character.toUpperCase(str.charAt(0)));
        } else {
            sb.append(Character.toLowerCase(str.charAt(0)));
        }
        sb.append(str.substring(1));
        return sb.toString();
    }

    /**
     * 固定步长归并
     * @param str
     * @param step
     * @return
     */
    public static String[] stepSection(String str, int step) {
        // Cuts str into consecutive pieces of step chars, with the remainder in the last piece;
        // e.g. "abcdefg" with step 3 needs 7/3+1 = 3 slots: "abc", "def", "g". A string no longer
        // than step comes back as one element.
        if(isBlank(str)){
            return new String[]{};
        }
        final int strLen = str.length();
        if(strLen <= step){ return new String[]{str};}
        // 数组长度由是否整除决定
        final String[] arr = new String[strLen % step == 0 ? (strLen / step) : (strLen / step) + 1];
        // 设置其实位置和结束位置
        int beginIndex = 0, endIndex = step;
        for(int i = 0; i < arr.length; i++) {
            arr[i] = str.substring(beginIndex, endIndex);
            beginIndex = endIndex;
            if(beginIndex > strLen){
                break;
            }
            // 设置结束位置，如果大于最大长度则从等长处接着截取
            endIndex += step;
            // Clamping endIndex to strLen keeps the final substring in range when the length is
            // not a multiple of step.
            endIndex = endIndex > strLen ? strLen : endIndex;
        }
        return arr;
    }

    /**
     * 递增式归并
     * @param str
     * @param step
     * @return
     */
    public static String[] increaseSection(String str, int step) {
        // beginIndex stays 0, so each piece is a prefix that grows by step; e.g. "abcdefg" with
        // step 3 gives "abc", "abcdef", "abcdefg".
        if(isBlank(str)){
            return new String[]{};
        }
        final int strLen = str.length();
        if(strLen <= step){ return new String[]{str};}
        // 数组长度由是否整除决定
        final String[] arr = new String[strLen % step == 0 ? (strLen / step) : (strLen / step) + 1];
        // 设置其实位置和结束位置
        int beginIndex = 0, endIndex = step;
        for(int i = 0; i < arr.length; i++) {
            arr[i] = str.substring(beginIndex, endIndex);
            if(beginIndex > strLen){
                break;
            }
            // 设置结束位置，如果大于最大长度则从等长处接着截取
            endIndex += step;
            endIndex = endIndex > strLen ? strLen : endIndex;
        }
        return arr;
    }

    /**
     * 字符串序列是否有长度
     * @param str
     * @return
     */
    public static boolean hasLength(String str) {
        // Unlike isBlank, a whitespace-only string has length and yields true.
        return (str != null ? str.length() > 0 : false);
    }

    /**
     * Writes an integer in uppercase financial numerals: null gives null, 0 gives 零, and negatives
     * are built from the absolute value's text with 负 added at the end.
     */
    public static String numberToUpperCase(Integer value) {
        if (isBlank(value)) {
            return null;
        }
        if(value == 0){
            return "零";
        }
        String ss = Math.abs(value) + "";
        List<String> list = new ArrayList<String>();
        String str = null;
        // Cuts the digits into groups of four from the right, so list.get(0) is the lowest group
        // and index i picks the unit 万 or 亿 through unit[i]; e.g. 10010 gives ["0010", "1"].
        while (ss.length() > 4) {
            list.add(ss.substring(ss.length() - 4, ss.length()));
            ss = ss.substring(0, ss.length() - 4);
        }
        list.add(ss);
        StringBuffer sb = new StringBuffer();
        StringBuffer buffer = null;
        // 从最大的单位开始
        for (int i = list.size() - 1; i >= 0; i--) {
            int in = Integer.parseInt(list.get(i));
            str = "";
            // An all-zero group leaves str empty, so it adds no digits and no unit.
            if (in > 0) {
                str = String.valueOf(in);
            }
            buffer = new StringBuffer();
            // pre0 carries over whether the text so far ends in 零, so zeros are not written twice
            // in a row within or across groups.
            boolean pre0 = sb.length() > 0 && "零".equals(sb.substring(sb.length() - 1));
            // sj is the place within the group (3 for 仟 down to 0 for ones) and drops once per
            // digit, skipped zeros included.
            int sj = str.length() - 1;
            for (int k = 0; k < str.length(); k++) {
                String ch = str.substring(k, k + 1);
                int f = Integer.parseInt(ch);
                if (f == 0) {
                    if (pre0) {
                        sj--;
                        continue;
                    }
                    buffer.append(upper[0]);
                    pre0 = true;
                } else {
                    buffer.append(upper[f]).append(shuwei[sj]);
                    pre0 = false;
                }
                sj--;
            }
            // Zeros at the end of a group are dropped, so 10 reads 壹拾 and not 壹拾零.
            while (buffer.length() > 0 && "零".equals(buffer.substring(buffer.length() - 1, buffer.length()))) {
                buffer.deleteCharAt(buffer.length() - 1);
            }
            // A lower group with fewer than four significant digits has a gap in front, so one 零
            // is inserted unless the text already ends in one; e.g. 10010 becomes 壹万 + 零 + 壹拾 =
            // 壹万零壹拾.
            if (i < list.size() - 1 && str.length() < 4) {
                if (sb.length() == 0 || !"零".equals(sb.substring(sb.length() - 1))) {
                    sb.append("零");
                }
            }
            sb.append(buffer);
            if (str.length() > 0) {
                sb.append(unit[i]);
            }
        }
        // A 零 can remain at the end when the trailing groups are zero, so it is stripped.
        while (sb.length() > 0 && "零".equals(sb.substring(sb.length() - 1, sb.length()))) {
            sb.deleteCharAt(sb.length() - 1);
        }
        String ucStr = sb.toString();
        // A leading 壹拾 loses its 壹, e.g. 15 builds 壹拾伍 and returns 拾伍.
        if (ucStr.startsWith("壹拾")) {
            ucStr = ucStr.substring(1);
        }

        if (value < 0) {
            ucStr = "负" + ucStr;
        }
        return ucStr;
    }

    /**
     * Uses Java's default float text (e.g. 1.5 becomes "1.5") and converts it as a decimal string.
     */
    public static String numberToUpperCase(Float value){
        return value == null ? null : numberToUpperCase(value+"");
    }

    public static String numberToUpperCase(Double value){
        return value == null ? null : numberToUpperCase(value+"");
    }

    /**
     * Splits the text at the point and reads the fractional digits one by one with no place units;
     * e.g. "12.05" gives 拾贰 + 点 + 零伍 = 拾贰点零伍.
     */
    private static String numberToUpperCase(String numStr) {
        if (isBlank(numStr)) {
            return null;
        }
        String[] nums = numStr.split("\\.");
        // 十进制之后处理
        String floatStr = nums[1];
        // 不能转科学计数法表示
        Assert.isTrue(floatStr.indexOf("E") == -1, "数位过长");
        // 十进制之前处理
        String intStr = ("-0".equals(nums[0]) ? "负" : "") + numberToUpperCase(Integer.valueOf(nums[0]));
        String ch = null;
        int f = 0;
        if (floatStr.length() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < floatStr.length(); i++) {
                ch = floatStr.substring(i, i + 1);
                f = Integer.parseInt(ch);
                sb.append(upper[f]);
            }
            floatStr = sb.toString();
            // A fraction that is only 零, as in "3.0", is left off, so 3.0 gives 叁.
            if (!"零".equals(floatStr)) {
                intStr += "点" + floatStr;
            }
        }
        return intStr;
    }

    /**
     * Writes a date's year, month and day in lowercase Chinese numerals and ignores the time; null
     * gives null.
     */
    public static String dateToUpperCase(Date value){
        if(value == null){
            return null;
        }
        String dateStr = DateTimeUtils.format(value, "yyyy年MM月dd日 HH:mm:ss");
        // The fixed format pattern puts the four-digit year at 0-4, the month at 5-7 and the day
        // at 8-10, so these offsets depend on it.
        String year = dateStr.substring(0, 4);
        String month = dateStr.substring(5, 7);
        String day = dateStr.substring(8, 10);
        StringBuffer sb = new StringBuffer();
        String ch = null;
        int f = 0;
        // Year digits are read one by one, with 〇 for zero; e.g. 2005 gives 二〇〇五.
        for (int i = 0; i < year.length(); i++) {
            ch = year.substring(i, i + 1);
            f = Integer.parseInt(ch);
            if (f == 0) {
                sb.append("〇");
                continue;
            }
            sb.append(low[f]);
        }
        year = sb.toString();
        String[] strArr = new String[] { month, day };
        sb = new StringBuffer();
        for (int i = 0; i < strArr.length; i++) {
            String ss = strArr[i];
            // A tens digit of 1 becomes 十, 2 becomes 廿, 3 becomes 三十, and 0 adds nothing; the ones
            // digit follows unless it is 0, so month 01 gives 一月, day 20 gives 廿日 and day 31 gives
            // 三十一日.
            if (ss.length() == 2) {
                String shi = ss.substring(0, 1);
                f = Integer.parseInt(shi);
                if (f == 1) {
                    sb.append("十");
                } else if (f == 2) {
                    sb.append("廿");
                } else if (f == 3) {
                    sb.append("三十");
                }
                ss = ss.substring(1);
            }
            f = Integer.parseInt(ss);
            if (f > 0) {
                sb.append(low[f]);
            }
            if (i == 0) {
                sb.append("月");
            } else {
                sb.append("日");
            }
        }

        return year + "年" + sb.toString();
    }
}
