/*
 * Builds a platform date picker dialog from a builder and converts between its own index
 * conventions and the platform's. The selected month and day are stored zero-based, and the day is
 * shifted up by one when the dialog is made. The maximum date is given one-based and converted for
 * Calendar. The listener gets a one-based year, month and day when a date is set, and onCancel
 * when the dialog is cancelled.
 */
package com.obvonex.keji.ui.customerview.mypicker;

import android.app.Dialog;
import android.content.Context;

import java.util.Calendar;

/**
 * 日期选择框。选中的月份、日期从 0 开始传入，回调时年月日都按日历习惯（月、日从 1 开始）
 */
public class DatePickerDialog {

    public interface OnDateSelectedListener {
        void onDateSelected(int[] dates);

        void onCancel();
    }

    public static class Builder {
        private final Context context;
        private OnDateSelectedListener listener;
        private int selectYear;
        private int selectMonth;
        private int selectDay;
        private int maxYear;
        private int maxMonth;
        private int maxDay;

        public Builder(Context context) {
            this.context = context;
            Calendar c = Calendar.getInstance();
            selectYear = c.get(Calendar.YEAR);
            selectMonth = c.get(Calendar.MONTH);
            // Stored one less than today so that the + 1 in create restores today; for example,
            // day 15 is stored as 14.
            selectDay = c.get(Calendar.DAY_OF_MONTH) - 1;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSelectYear(int year) {
            selectYear = year;
            return this;
        }

        /**
         * @param month 0-11
         */
        public Builder setSelectMonth(int month) {
            selectMonth = month;
            return this;
        }

        /**
         * @param day 从 0 开始
         */
        public Builder setSelectDay(int day) {
            selectDay = day;
            return this;
        }

        public Builder setMaxYear(int year) {
            maxYear = year;
            return this;
        }

        /**
         * @param month 1-12
         */
        public Builder setMaxMonth(int month) {
            maxMonth = month;
            return this;
        }

        /**
         * @param day 从 1 开始
         */
        public Builder setMaxDay(int day) {
            maxDay = day;
            return this;
        }

        public Dialog create() {
            android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(context,
                    (view, year, month, dayOfMonth) -> {
                        if (listener != null) {
                            // The platform month is zero-based, so month 0 is reported as 1;
                            // dayOfMonth is already one-based.
                            listener.onDateSelected(new int[]{year, month + 1, dayOfMonth});
                        }
                    }, selectYear, selectMonth, selectDay + 1);
            // maxYear stays 0 unless set, and then no upper limit is applied.
            if (maxYear > 0) {
                Calendar max = Calendar.getInstance();
                // maxMonth 12 becomes Calendar month 11, and 23:59:59 keeps the whole last day
                // pickable.
                max.set(maxYear, maxMonth - 1, maxDay, 23, 59, 59);
                dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
            }
            // Only a cancel, not a date choice, reaches onCancel.
            dialog.setOnCancelListener(d -> {
                if (listener != null) {
                    listener.onCancel();
                }
            });
            return dialog;
        }
    }
}
