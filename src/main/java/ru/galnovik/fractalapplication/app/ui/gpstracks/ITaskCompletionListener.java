/*
 * Receives the task itself once AsyncTaskManager reports it finished or cancelled.
 */
package ru.galnovik.fractalapplication.app.ui.gpstracks;

public interface ITaskCompletionListener<T extends TraceableAsyncTask<P, PR, R>, P, PR, R> {

	void onTaskComplete(T task);

}
