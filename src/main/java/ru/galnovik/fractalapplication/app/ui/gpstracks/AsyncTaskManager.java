/*
 * Ties one TraceableAsyncTask to a cancelable progress dialog and reports the task's end to a
 * completion listener. setupTask registers the manager as the task's tracker and starts it;
 * onProgress shows the dialog and updates its text, and onComplete or a user cancel dismisses it
 * and hands the task to the listener. Across a context change, retainTask drops the dialog and
 * detaches the tracker, and handleRetainedTask rebuilds the dialog on the new context and
 * reattaches.
 */
package ru.galnovik.fractalapplication.app.ui.gpstracks;

import android.content.Context;
import android.content.DialogInterface;

import ru.galnovik.fractalapplication.app.ui.dialogs.FieldProgressDialog;

public final class AsyncTaskManager<T extends TraceableAsyncTask<P, PR, R>, P, PR, R>
		implements IProgressTracker, DialogInterface.OnCancelListener {

	private T mAsyncTask;
	private FieldProgressDialog mProgressDialog;
	private final ITaskCompletionListener<T, P, PR, R> mCompletionListener;
	private String mProgressMessage;

	public AsyncTaskManager(Context context, ITaskCompletionListener<T, P, PR, R> completionListener) {
		mCompletionListener = completionListener;
		mProgressDialog = new FieldProgressDialog(context);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setCancelable(true);
		mProgressDialog.setOnCancelListener(this);
	}

	public void setupTask(T task, P... params) {
		mAsyncTask = task;
		task.setProgressTracker(this);
		task.execute(params);
	}

	public void onProgress(String message) {
		mProgressMessage = message;
		if (mProgressDialog != null) {
			if (!mProgressDialog.isShowing()) {
				mProgressDialog.show();
			}
			mProgressDialog.setMessage(message);
		}
	}

	/**
	 * A cancel also ends in onTaskComplete, so the listener receives the cancelled task as well.
	 */
	public void onCancel(DialogInterface dialog) {
		mAsyncTask.cancel(true);
		mProgressDialog.dismiss();
		mProgressDialog = null;
		mCompletionListener.onTaskComplete(mAsyncTask);
		mAsyncTask = null;
	}

	public void onComplete() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		mCompletionListener.onTaskComplete(mAsyncTask);
		mAsyncTask = null;
	}

	/**
	 * mAsyncTask is kept, so isWorking on this manager stays true after the task is handed off.
	 */
	public TraceableAsyncTask<P, PR, R> retainTask() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		if (mAsyncTask != null) {
			mAsyncTask.setProgressTracker(null);
		}
		return mAsyncTask;
	}

	/**
	 * Reattaching last makes the task replay its latest message and, if it already finished, call
	 * onComplete, which dismisses the dialog just shown.
	 */
	public void handleRetainedTask(Context context, T retainedTask) {
		mProgressDialog = new FieldProgressDialog(context);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setCancelable(true);
		mProgressDialog.setOnCancelListener(this);
		mProgressDialog.show();
		mProgressDialog.setMessage(mProgressMessage);
		mAsyncTask = retainedTask;
		retainedTask.setProgressTracker(this);
	}
	
	public boolean isWorking() {
		return mAsyncTask != null;
	}
}
