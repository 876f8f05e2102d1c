package astro;

/**
 * 黄経の級数を一項ずつ足し合わせるためのクラスです。
 */
public final class PeriodicTerms {
    private PeriodicTerms() {
    }

    /**
     * 級数の一項を足します。
     *
     * @param argument 引数（度）
     * @param phase 位相（度）
     * @param amplitude 振幅
     * @param rest それまでの項の和
     * @return rest + amplitude * cos(argument + phase)
     */
    public static double accumulate(double argument, double phase, double amplitude, double rest) {
        // The angle is reduced modulo 360 degrees first, which keeps precision for the large
        // arguments of the lunar terms.
        return rest + amplitude * Math.cos(Math.toRadians((argument + phase) % 360.0));
    }
}
