package net.raltatia.talking_alarm;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.receiver.MoonPhase;

/** The new-moon search that the moon's age is counted from. */
public class MoonPhaseTest {
    /** 2025-04-03, the Sun just past 0°: the search ends at the new moon of 2025-03-29 10:58 UT, not a month before. */
    @Test
    public void newMoonJustAfterTheEquinoxIsFound() {
        // moonAge counts in JST days from midnight: the UT Julian date + 0.375 - 0.5
        assertEquals(2460763.957 + 0.375 - 0.5, MoonPhase.moonAge(2460768.5), 0.01);
    }
}
