package app.alarm.ui;

import androidx.appcompat.app.AppCompatActivity;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/**
 * Each activity gets its own scope, built from a new job plus the main dispatcher. Cancelling
 * it in onDestroy stops only this activity's coroutines.
 */
public abstract class CoroutineActivity extends AppCompatActivity implements CoroutineScope {
    public final CoroutineScope scope;

    public CoroutineActivity() {
        CompletableJob job = JobKt.Job(null);
        CoroutineContext context = job.plus(Dispatchers.getMain());
        this.scope = CoroutineScopeKt.CoroutineScope(context);
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.scope.getCoroutineContext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancel every coroutine started in this activity's scope
        Job job = getCoroutineContext().get(Job.Key);
        if (job == null) {
            throw new IllegalStateException("Scope cannot be cancelled because it does not have a job: " + this);
        }
        // Cancelling the job also cancels every child coroutine started in this scope.
        job.cancel(null);
    }
}
