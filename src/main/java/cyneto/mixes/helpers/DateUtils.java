/*
 * Formats the device's current local date and time as year-month-day hour:minute, with the hour on
 * a 24-hour clock and every field after the year padded to two digits.
 */
package cyneto.mixes.helpers;

import java.util.Calendar;

public class DateUtils {
    public static String formatCurrentDateTime() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar counts months from zero, so adding one gives 1 to 12.
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);

        StringBuilder sb = new StringBuilder();
        sb.append(year);
        sb.append("-");
        sb.append(padTwoDigits(month));
        sb.append("-");
        sb.append(padTwoDigits(date));
        sb.append(" ");
        sb.append(padTwoDigits(hour));
        sb.append(":");
        sb.append(padTwoDigits(min));

        return sb.toString();
    }

    private static String padTwoDigits(int n) {
        // Adds a leading zero to values 0 to 9, so 7 becomes 07 and 12 stays 12.
        return n >= 10 ? String.valueOf(n) : "0" + n;
    }
}
