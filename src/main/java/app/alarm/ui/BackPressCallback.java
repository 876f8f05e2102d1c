package app.alarm.ui;

import com.google.android.gms.internal.ads.fi1;

import functions.SuspendFunction;
import lambdas.Lambda;
import lang.Unit;

/**
 * A single shared instance serves every caller, because it keeps no state and does nothing on back
 * press.
 */
public final class BackPressCallback extends Lambda implements SuspendFunction {
   public static final BackPressCallback instance = new BackPressCallback(1);

   public BackPressCallback(int n) {
      super(n);
   }

   @Override
   public final Object invoke(Object obj) {
      androidx.activity.s_2 callback = (androidx.activity.s_2) obj;
      fi1.g(callback, "$this$addCallback");
      return Unit.INSTANCE;
   }
}
