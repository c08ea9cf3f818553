/*
 * Callbacks a TraceableAsyncTask uses to report progress text and completion.
 */
package ru.galnovik.fractalapplication.app.ui.gpstracks;

public interface IProgressTracker {

	void onProgress(String message);

	void onComplete();
}
