/*
 * One shared one-argument function meant as the body of a back-pressed callback; it casts its
 * argument to OnBackPressedCallback, passes it to fi1.g and returns Unit, doing no other work on a
 * back press.
 */
package app.alarm.ui;

import com.google.android.gms.internal.ads.fi1;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class BackPressCallback extends Lambda<Object> implements Function1<Object, Object> {
   public static final BackPressCallback instance = new BackPressCallback(1);

   public BackPressCallback(int n) {
      super(n);
   }

   @Override
   public final Object invoke(Object obj) {
      androidx.activity.OnBackPressedCallback callback = (androidx.activity.OnBackPressedCallback) obj;
      fi1.g(callback, "$this$addCallback");
      return Unit.INSTANCE;
   }
}
