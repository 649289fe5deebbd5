package com.elvalia.common_libs;

import android.os.AsyncTask;

/**
 * Stand-in for the maker's async task: Android's own AsyncTask does the work, doInBackground on a
 * worker thread and onPostExecute on the UI thread.
 */
public abstract class MyAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
