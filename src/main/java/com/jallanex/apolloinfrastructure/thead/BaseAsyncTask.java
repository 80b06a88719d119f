/*
 * Runs a caller-defined doInBackground step once per start, either on an executor or on the
 * calling thread. execute and executeOnExecutor call onTaskStart on the caller's thread, then hand
 * the task itself to the executor, whose thread calls run and from it runInternal. executeAsync
 * instead runs runInternal on the calling thread and then finish, which picks onCancelled or
 * onPostExecute and marks the task FINISHED. resetTask returns a finished task to PENDING so that
 * it can be started again.
 */
package com.jallanex.apolloinfrastructure.thead;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseAsyncTask<Params, Progress, Result> implements Runnable {
	/**
	 * Set by cancel and read twice: before doInBackground to skip the work, and in finish to
	 * choose the callback.
	 */
	private final AtomicBoolean mCancelled = new AtomicBoolean();
	private static final String TAG = BaseAsyncTask.class.getSimpleName();
	private static volatile Executor sDefaultExecutor = BaseCacheExecutor
			.getInstance();

	private Status mStatus = Status.PENDING;
	private Params[] mParams;

	public BaseAsyncTask() {
	}

	public static void setDefaultExecutor(Executor executor) {
		sDefaultExecutor = executor;
	}

	public final boolean isCancelled() {
		return mCancelled.get();
	}

	public final void cancel() {
		mCancelled.set(true);
	}

	public final BaseAsyncTask<Params, Progress, Result> execute(
			Params... params) {
		return executeOnExecutor(sDefaultExecutor, params);
	}
	
	public final BaseAsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params) {
		onTaskStart(params);
		exec.execute(this);
		return this;
	}
	
	/**
	 * Throws IllegalStateException for RUNNING or FINISHED, so every start needs PENDING;
	 * onPreExecute runs before the parameters are stored.
	 */
	private void onTaskStart(Params... params) {
		if (this.mStatus != Status.PENDING) {
			switch (mStatus) {
			case RUNNING:
				throw new IllegalStateException(
						"Cannot execute task: the task is already running.");
			case FINISHED:
				throw new IllegalStateException("Cannot execute task: the task has already been executed "
		                + "(a task can be executed only once)");
			}
		}
		
		mStatus = Status.RUNNING;
		onPreExecute();
		mParams = params;
	}
	public static void execute(Runnable command) {
		sDefaultExecutor.execute(command);
	}

	public final void executeAsync(Params... params) {
		onTaskStart(params);
		finish(runInternal());
	}

	public final void run() {
		postResult(runInternal());
	}

	/**
	 * A Throwable from doInBackground is printed and yields a null result; mParams is cleared in
	 * every case so the arguments are not held after the run.
	 */
	private Result runInternal() {
		Result result = null;
		if (!isCancelled()) {
			try {
				result = doInBackground(mParams);
			} catch (Throwable tr) {
				tr.printStackTrace();
			}
		} else {
			result = null;
		}
		mParams = null;
		return result;
	}

	/**
	 * Only a FINISHED task can be reset; PENDING or RUNNING returns false with nothing changed.
	 */
	public boolean resetTask() {
		if (mStatus == Status.FINISHED) {
			mCancelled.set(false);
			this.mStatus = Status.PENDING;
			return true;
		} 
		return false;
	}

	private void postResult(Result result) {
		
	}


	/**
	 * A normal completion also sets the cancelled flag after onPostExecute; resetTask clears it
	 * again.
	 */
	private void finish(Result result) {
		if (isCancelled()) {
			onCancelled(result);
		} else {
			onPostExecute(result);
			cancel();
		}
		mStatus = Status.FINISHED;
	}

	protected final void publishProgress(Progress... values) {
		if (!isCancelled()) {

		}
	}

	protected void onProgressUpdate(Progress... values) {
	}

	protected void onPreExecute() {
	}

	protected void onPostExecute(Result result) {
	}

	protected void onCancelled(Result result) {
	}

	protected abstract Result doInBackground(Params... params);

	public static enum Status {
		/**
		 * Indicates that the task has not been executed yet.
		 */
		PENDING,
		/**
		 * Indicates that the task is running.
		 */
		RUNNING,
		/**
		 * Indicates that the task has finished.
		 */
		FINISHED,
	}
}
