// Stand-in for Google Play services' Task, the result type of ApiClient.submit: only named as a type.
package app.task;

public final class PendingTask {
}
