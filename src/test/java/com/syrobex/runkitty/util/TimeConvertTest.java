/*
 * Checks that getGameDisplayFormat fills the unit it is given: 5432 ms becomes 5 seconds and 432
 * milliseconds, and a negative time such as -20 clamps both to 0.
 */
package com.syrobex.runkitty.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeConvertTest {

    @Test
    public void countdownSplitsSecondsAndClampsTimeThatRanOut() {
        TimeDisplayUnit unit = TimeConvert.getGameDisplayFormat(new TimeDisplayUnit(), 5432);
        assertEquals(5f, unit.getSeconds(), 0f);
        assertEquals(432f, unit.getMilliseconds(), 0f);
        TimeConvert.getGameDisplayFormat(unit, -20);
        assertEquals(0f, unit.getSeconds(), 0f);
        assertEquals(0f, unit.getMilliseconds(), 0f);
    }
}
