package app.alarm.ui;

import com.google.android.gms.internal.ads.yd1;

import app.util.TalkingAlarmUtils;
import net.raltatia.talking_alarm.ui.ActivityMain;

/**
 * Keeps only the activity, so b can build a fresh copy for each run.
 */
public final class MainActivityCoroutine extends m5.g_2 implements r5.p_2 {
    public final ActivityMain activity;
    
    public MainActivityCoroutine(ActivityMain activity, k5.e_2 continuation) {
        super(2, continuation);
        this.activity = activity;
    }
    
    @Override
    public final k5.e_2 b(Object value, k5.e_2 continuation) {
        return new MainActivityCoroutine(this.activity, continuation);
    }
    
    @Override
    public final Object g(Object coroutineScope, Object continuation) {
        return ((MainActivityCoroutine) b((a6.t_2) coroutineScope, (k5.e_2) continuation)).i(h5.g_2.a);
    }
    
    @Override
    public final Object i(Object value) {
        l5.a_2 coroutineSingletons = l5.a_2.COROUTINE_SUSPENDED;
        yd1.z(value);
        // The result of loadTtsEngines is returned as is, with no other work on the activity.
        return TalkingAlarmUtils.loadTtsEngines(this.activity);
    }
}
