package com.syrobex.runkitty.util;

import java.util.concurrent.TimeUnit;

public class TimeConvert {
    /**
     * Converts time in milliseconds to a string in the following format:
     * days : hours : minutes : seconds
     * returns "0" for negative input
     * @param millis long
     */
    public static String getDurationBreakdown(long millis)
    {
        String s;
        // Negative input gives just "0", not the four-field format.
        if(millis < 0) {
            s = "0";
        }else {
            long days = TimeUnit.MILLISECONDS.toDays(millis);
            // Each unit is subtracted before the next smaller one is taken, so every field holds
            // only its remainder; 90061000 ms gives "1 : 1 : 1 : 1".
            millis -= TimeUnit.DAYS.toMillis(days);
            long hours = TimeUnit.MILLISECONDS.toHours(millis);
            millis -= TimeUnit.HOURS.toMillis(hours);
            long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
            millis -= TimeUnit.MINUTES.toMillis(minutes);
            long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
            StringBuilder time = new StringBuilder(64);
            time.append(days);
            time.append(" : ");
            time.append(hours);
            time.append(" : ");
            time.append(minutes);
            time.append(" : ");
            time.append(seconds);
            s = time.toString();
        }
        return s;
    }

    /**
     * Splits time in milliseconds into whole seconds and the remaining milliseconds
     * Returns TimeDisplayUnit with seconds and milliseconds set (both 0 for negative input)
     * @param unit unit to fill in
     * @param millis time in milliseconds
     */
    public static TimeDisplayUnit getGameDisplayFormat(TimeDisplayUnit unit, long millis){
        // Negative input, such as time that has run out, clamps both fields to zero.
        if(millis < 0){
            unit.setMilliseconds(0f);
            unit.setSeconds(0f);
        }else {

            long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
            // Leaves only the sub-second remainder, e.g. 5432 ms becomes 5 seconds and 432
            // milliseconds.
            millis -= TimeUnit.SECONDS.toMillis(seconds);
            unit.setSeconds(seconds);
            unit.setMilliseconds(millis);
        }
        return unit;
    }

}
