/*
 * Static date helpers on the device clock: the current year, today as a yyyy-MM-dd string, and a
 * parser that turns such a string back into integer year, month and day.
 */
package com.obvonex.keji.ui.customerview.mypicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtil {

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 今天，格式 yyyy-MM-dd
     */
    public static String getToday() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }

    /**
     * "yyyy-MM-dd" 拆成 [年, 月, 日]
     */
    public static List<Integer> getDateForString(String date) {
        List<Integer> list = new ArrayList<>();
        // Each part is parsed on its own, so a padded part such as "03" becomes 3; a non-numeric
        // part throws NumberFormatException.
        for (String part : date.split("-")) {
            list.add(Integer.parseInt(part));
        }
        return list;
    }
}
