// Stand-in for the gghl wheel widgets (not served by any registry).
// 代替 gghl 滚轮控件库（没有任何仓库提供）的小实现：日期字符串校验。
package com.gghl.view.wheelview;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;

public class JudgeDate {

    /** str 是否是 pattern 格式的合法日期（严格解析，整串都要匹配；null 或空串为 false） */
    public static boolean isDate(String str, String pattern) {
        if (str == null || str.length() == 0) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        return format.parse(str, position) != null && position.getIndex() == str.length();
    }
}
