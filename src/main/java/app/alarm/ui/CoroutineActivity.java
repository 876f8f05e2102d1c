package app.alarm.ui;

import appcompat.BaseActivity;
import context.CoroutineContext;
import coroutines.AppDispatchers;
import coroutines.CompletableJob;
import coroutines.CoroutineScope;
import coroutines.Job;
import coroutines.JobImpl;
import coroutines.JobKey;
import dispatch.ContextScope;
import dispatch.DefaultDispatcher;
import scheduling.ExceptionHandler;

/**
 * Each activity gets its own scope, built from a new job plus the default dispatcher. Cancelling
 * it in onDestroy stops only this activity's coroutines.
 */
public abstract class CoroutineActivity extends BaseActivity implements CoroutineScope {
    public final ContextScope scope;

    public CoroutineActivity() {
        CompletableJob job = new JobImpl(null);
        ExceptionHandler defaultHandler = AppDispatchers.DEFAULT;
        CoroutineContext context = job.plus(DefaultDispatcher.dispatcher);
        this.scope = new ContextScope(context);
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.scope.coroutineContext;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancel every coroutine started in this activity's scope
        Job job = (Job) getCoroutineContext().get(JobKey.INSTANCE);
        if (job == null) {
            throw new IllegalStateException(("Scope cannot be cancelled because it does not have a job: " + this).toString());
        }
        // Cancelling the job also cancels every child coroutine started in this scope.
        job.cancel(null);
    }
}
