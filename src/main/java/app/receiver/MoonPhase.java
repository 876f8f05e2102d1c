/*
 * Searches, by repeated stepping from a given Julian day, for the date at which the Moon's
 * ecliptic longitude equals the Sun's, which is a new moon. moonAge drives the loop. On each pass
 * it computes the time in Julian centuries, takes the Sun's longitude from sunLongitude and the
 * Moon's from a long series built with PeriodicTerms.accumulate. It then turns their angular gap
 * into a step in days. normalizeDegrees and cosDegrees are the degree helpers that both series
 * share.
 */
package app.receiver;

import astro.PeriodicTerms;

public abstract class MoonPhase {
    public static final double[][] moonTerms = new double[4][2];
    public static final double[][] sunTerms = new double[4][2];
    public static final double[] constants = new double[6];
    public static final int[] argumentSigns = new int[4];
    public static int cycleCount = 0;
    public static int lastIndex = 0;

    public static double abs(double value) {
        return value < 0.0 ? -value : value;
    }

    public static double moonAge(double jd) {
        // Splits jd into a whole day (ageJd) and a fraction shifted down by 0.375. Each return
        // adds the 0.375 back, so results are on jd's scale. For jd 2460000.5, ageJd is 2460000
        // and remainder is 0.125.
        double tt = jd - (int) jd - 0.375;
        double ageJd = (int) jd;
        double remainder = tt;
        int iter = 1;
        double frac = 0.0;
        double prevFrac = 1.0;

        // frac + prevFrac is the last step in days, and the loop stops once that is under one
        // second (1/86400 day). The starting values 0 and 1 make the first step look like one day,
        // so the loop always runs at least once.
        while (abs(frac + prevFrac) > 1.1574074074074073E-5) {
            // Counts Julian centuries from 2451545.0, with the day fraction taken as 0.5 +
            // remainder. For ageJd 2460000 and remainder 0.125 this is (8455 + 0.625) / 36525 ≈
            // 0.23150.
            double t = (ageJd - 2451545.0) / 36525.0 + (0.5 + remainder) / 36525.0;
            double sunLon = sunLongitude(t);
            double v_moon = t * 477198.868;
            // Sums the Moon's periodic longitude corrections. Each call gets a rate per century
            // times t, a phase offset in degrees and an amplitude in degrees, with the sum of the
            // smaller terms nested as its last argument. The innermost term is written out as
            // amplitude times the cosine of its normalized angle.
            double term1 = PeriodicTerms.accumulate(v_moon, 44.963, 6.2888,
                    PeriodicTerms.accumulate(t * 413335.35, 10.74, 1.274,
                    PeriodicTerms.accumulate(t * 890534.22, 145.7, 0.6583,
                    PeriodicTerms.accumulate(t * 954397.74, 179.93, 0.2136,
                    PeriodicTerms.accumulate(t * 35999.05, 87.53, 0.1851,
                    PeriodicTerms.accumulate(t * 966404.0, 276.5, 0.1144,
                    PeriodicTerms.accumulate(t * 63863.5, 124.2, 0.0588,
                    PeriodicTerms.accumulate(t * 377336.3, 13.2, 0.0571,
                    PeriodicTerms.accumulate(t * 1367733.1, 280.7, 0.0533,
                    PeriodicTerms.accumulate(t * 854535.2, 148.2, 0.0458,
                    PeriodicTerms.accumulate(t * 441199.8, 47.4, 0.0409,
                    PeriodicTerms.accumulate(t * 445267.1, 27.9, 0.0347,
                    PeriodicTerms.accumulate(t * 513197.9, 222.5, 0.0304,
                    PeriodicTerms.accumulate(t * 75870.0, 41.0, 0.0154,
                    PeriodicTerms.accumulate(t * 1443603.0, 52.0, 0.0125,
                    PeriodicTerms.accumulate(t * 489205.0, 142.0, 0.011,
                    PeriodicTerms.accumulate(t * 1303870.0, 246.0, 0.0107,
                    PeriodicTerms.accumulate(t * 1431597.0, 315.0, 0.01,
                    PeriodicTerms.accumulate(t * 826671.0, 111.0, 0.0085,
                    PeriodicTerms.accumulate(t * 449334.0, 188.0, 0.0079,
                    PeriodicTerms.accumulate(t * 926533.0, 323.0, 0.0068,
                    PeriodicTerms.accumulate(t * 31932.0, 107.0, 0.0052,
                    PeriodicTerms.accumulate(t * 481266.0, 205.0, 0.005,
                    PeriodicTerms.accumulate(t * 1331734.0, 283.0, 0.004,
                    PeriodicTerms.accumulate(t * 1844932.0, 56.0, 0.004,
                    PeriodicTerms.accumulate(t * 133.0, 29.0, 0.004,
                    PeriodicTerms.accumulate(t * 1781068.0, 21.0, 0.0038,
                    PeriodicTerms.accumulate(t * 541062.0, 259.0, 0.0037,
                    PeriodicTerms.accumulate(t * 1934.0, 145.0, 0.0028,
                    PeriodicTerms.accumulate(t * 918399.0, 182.0, 0.0027,
                    PeriodicTerms.accumulate(t * 1379739.0, 17.0, 0.0026,
                    PeriodicTerms.accumulate(t * 99863.0, 122.0, 0.0024,
                    PeriodicTerms.accumulate(t * 922466.0, 163.0, 0.0023,
                    PeriodicTerms.accumulate(t * 818536.0, 151.0, 0.0022,
                    PeriodicTerms.accumulate(t * 990397.0, 357.0, 0.0021,
                    PeriodicTerms.accumulate(t * 71998.0, 85.0, 0.0021,
                    PeriodicTerms.accumulate(t * 341337.0, 16.0, 0.0021,
                    PeriodicTerms.accumulate(t * 401329.0, 274.0, 0.0018,
                    PeriodicTerms.accumulate(t * 1856938.0, 152.0, 0.0016,
                    PeriodicTerms.accumulate(t * 1267871.0, 249.0, 0.0012,
                    PeriodicTerms.accumulate(t * 1920802.0, 186.0, 0.0011,
                    PeriodicTerms.accumulate(t * 858602.0, 129.0, 0.0009,
                    PeriodicTerms.accumulate(t * 1403732.0, 98.0, 0.0008,
                    PeriodicTerms.accumulate(t * 790672.0, 114.0, 0.0007,
                    PeriodicTerms.accumulate(t * 405201.0, 50.0, 0.0007,
                    PeriodicTerms.accumulate(t * 485333.0, 186.0, 0.0007,
                    PeriodicTerms.accumulate(t * 27864.0, 127.0, 0.0007,
                    PeriodicTerms.accumulate(t * 111869.0, 38.0, 0.0006,
                    PeriodicTerms.accumulate(t * 2258267.0, 156.0, 0.0006,
                    PeriodicTerms.accumulate(t * 1908795.0, 90.0, 0.0005,
                    PeriodicTerms.accumulate(t * 1745069.0, 24.0, 0.0005,
                    PeriodicTerms.accumulate(t * 509131.0, 242.0, 0.0005,
                    PeriodicTerms.accumulate(t * 39871.0, 223.0, 0.0004,
                    PeriodicTerms.accumulate(t * 12006.0, 187.0, 0.0004,
                    PeriodicTerms.accumulate(t * 958465.0, 340.0, 0.0003,
                    PeriodicTerms.accumulate(t * 381404.0, 354.0, 0.0003,
                    PeriodicTerms.accumulate(t * 349472.0, 337.0, 0.0003,
                    PeriodicTerms.accumulate(t * 1808933.0, 58.0, 0.0003,
                    PeriodicTerms.accumulate(t * 549197.0, 220.0, 0.0003,
                    PeriodicTerms.accumulate(t * 4067.0, 70.0, 0.0003,
                    cosDegrees(normalizeDegrees(t * 2322131.0 + 191.0)) * 0.0003
                    ))))))))))))))))))))))))))))))))))))))))))))))))))))))))))));

            // Mean lunar longitude, 218.3162° plus 481267.8809° per century, is normalized, then
            // the corrections are added and the result is normalized again.
            double moonLon = normalizeDegrees(normalizeDegrees(normalizeDegrees(t * 481267.8809) + 218.3162) + term1);
            double elongation = moonLon - sunLon;
            double adjusted;

            // On the first pass a negative elongation is wrapped to 0–360, so the first step never
            // goes forward. Later, a Moon just behind the Sun across 0° steps forward by the gap.
            if (iter == 1 && elongation < 0.0) {
                adjusted = normalizeDegrees(elongation);
            } else if (iter > 1 && 0.0 <= sunLon && sunLon <= 20.0 && moonLon >= 300.0) {
                adjusted = normalizeDegrees(elongation) - 360.0;
            } else if (abs(elongation) > 40.0) {
                adjusted = normalizeDegrees(elongation);
            } else {
                // Within ±40° the signed gap is used, so a Moon slightly behind the Sun moves the
                // estimate forward instead of back nearly a month.
                adjusted = elongation;
            }

            // Converts degrees to days at the mean synodic month. For 90° this gives 7.3826 days,
            // so frac is 7 and prevFrac is 0.3826.
            double days = adjusted * 29.530589 / 360.0;
            frac = (int) days;
            prevFrac = days - frac;
            // Whole and fractional days are subtracted separately. Starting from remainder 0.125,
            // taking 0.3826 leaves -0.2576, which the next block turns into 0.7424 by borrowing
            // one day from ageJd.
            ageJd -= frac;
            remainder -= prevFrac;

            if (remainder < 0.0) {
                remainder += 1.0;
                ageJd -= 1.0;
            }

            // If the 15th pass still has not settled, the search restarts from the whole day 26
            // days before jd, with a zero fraction.
            if (iter == 15 && abs(frac + prevFrac) > 1.1574074074074073E-5) {
                ageJd = (int) (jd - 26);
                remainder = 0.0;
            } else if (iter > 30 && abs(frac + prevFrac) > 1.1574074074074073E-5) {
                // No convergence: fall back to the input date
                return jd + 0.375;
            }
            iter++;
        }

        return ageJd + remainder + 0.375;
    }

    public static double sunLongitude(double t) {
        // These are the small periodic terms of the Sun's longitude, nested the same way as the
        // Moon's series.
        double term = PeriodicTerms.accumulate(t * 71998.1, 265.1, 0.02,
                PeriodicTerms.accumulate(t * 32964.0, 158.0, 0.002,
                PeriodicTerms.accumulate(t * 19.0, 159.0, 0.0018,
                PeriodicTerms.accumulate(t * 445267.0, 208.0, 0.0018,
                PeriodicTerms.accumulate(t * 45038.0, 254.0, 0.0015,
                PeriodicTerms.accumulate(t * 22519.0, 352.0, 0.0013,
                PeriodicTerms.accumulate(t * 65929.0, 45.0, 0.0007,
                PeriodicTerms.accumulate(t * 3035.0, 110.0, 0.0007,
                PeriodicTerms.accumulate(t * 9038.0, 64.0, 0.0007,
                PeriodicTerms.accumulate(t * 33718.0, 316.0, 0.0006,
                PeriodicTerms.accumulate(t * 155.0, 118.0, 0.0005,
                PeriodicTerms.accumulate(t * 2281.0, 221.0, 0.0005,
                PeriodicTerms.accumulate(t * 29930.0, 48.0, 0.0004,
                cosDegrees(normalizeDegrees(t * 31557.0 + 161.0)) * 0.0004
                )))))))))))));

        double term2 = term - 0.0048 * t * cosDegrees(normalizeDegrees(t * 35999.05 + 267.52));
        // Adds the largest correction, 1.9147° times the cosine of the shared angle. Together with
        // the previous line, its amplitude shrinks by 0.0048° per century.
        double longitude = term2 + 1.9147 * cosDegrees(normalizeDegrees(t * 35999.05 + 267.52));
        // Mean solar longitude, 280.4659° plus 36000.7695° per century, is wrapped to 0–360 before
        // the corrections are added.
        double meanLon = normalizeDegrees(normalizeDegrees(t * 36000.7695) + 280.4659);

        return normalizeDegrees(meanLon + longitude);
    }

    public static double cosDegrees(double degrees) {
        return Math.cos(degrees * 3.141592653589793 / 180.0);
    }

    public static double normalizeDegrees(double degrees) {
        // Drops whole turns, and mirrors a negative angle into range. So -10 gives 350 and 725
        // gives 5, but an exact negative multiple such as -360 gives 360, not 0.
        return degrees < 0.0
                ? 360.0 - (-degrees - (int) (-degrees / 360.0) * 360.0)
                : degrees - (int) (degrees / 360.0) * 360.0;
    }
}
