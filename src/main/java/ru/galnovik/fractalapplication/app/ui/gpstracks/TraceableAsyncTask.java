/*
 * Base for background tasks that report progress as text to an optional IProgressTracker.
 * Subclasses turn progress values into a message through prepareProgressMessage; the latest
 * message and a finished flag are kept so that a tracker attached later, as after a screen change,
 * first gets the current message and, if the task is done, completion.
 */
package ru.galnovik.fractalapplication.app.ui.gpstracks;

import android.content.res.Resources;
import android.os.AsyncTask;

public abstract class TraceableAsyncTask<P, PR, R> extends AsyncTask<P, PR, R> {

	private IProgressTracker mProgressTracker;
	private String mProgressMessage;
	private R mResult;
	private boolean mFinished;

	protected final Resources mResources;

	public TraceableAsyncTask(Resources resources, String initialProgressMessage) {
		mResources = resources;
		mProgressMessage = initialProgressMessage;
	}

	public void setProgressTracker(IProgressTracker progressTracker) {
		mProgressTracker = progressTracker;
		if (progressTracker != null) {
			progressTracker.onProgress(mProgressMessage);
			// A tracker attached after the task finished is notified right away
			if (mFinished) {
				progressTracker.onComplete();
			}
		}
	}

	@Override
	protected void onCancelled() {
		mProgressTracker = null;
	}

	@Override
	protected void onProgressUpdate(PR... values) {
		// Stored even with no tracker attached, so a later setProgressTracker can replay it.
		mProgressMessage = prepareProgressMessage(values);

		if (mProgressTracker != null) {
			mProgressTracker.onProgress(mProgressMessage);
		}
	}

	@Override
	protected void onPostExecute(R result) {
		mResult = result;
		mFinished = true;

		if (mProgressTracker != null) {
			mProgressTracker.onComplete();
		}

		// Dropping the tracker keeps it from being told twice; a later attach is notified through
		// setProgressTracker instead.
		mProgressTracker = null;
	}

	protected abstract String prepareProgressMessage(PR... progress);

	protected Resources getResources() {
		return mResources;
	}

}
