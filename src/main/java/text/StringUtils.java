package text;

import kotlin.text.StringsKt;

/**
 * kotlin.text の文字列判定を Java から呼ぶための入口です。
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** 前後の空白を除いた文字列を返します。 */
    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** 空、または空白だけなら true を返します。 */
    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** 長さ 0 なら true を返します。 */
    public static boolean isEmpty(CharSequence text) {
        return text.length() == 0;
    }

    /** other を含めば true を返します (大文字と小文字は区別します)。 */
    public static boolean contains(CharSequence text, CharSequence other) {
        return StringsKt.contains(text, other, false);
    }

    /** prefix で始まれば true を返します。 */
    public static boolean startsWith(String text, String prefix) {
        return StringsKt.startsWith(text, prefix, false);
    }
}
