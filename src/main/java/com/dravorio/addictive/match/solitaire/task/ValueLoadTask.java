/*
 * AsyncTask that gets a server time value off the main thread and hands it to a callback on the
 * main thread. doInBackground builds a ServerTimeRequest with the stored context and returns the
 * result of send. onPostExecute then calls the listener, if one was given.
 */
package com.dravorio.addictive.match.solitaire.task;

import android.content.Context;

import android.os.AsyncTask;

import com.dravorio.addictive.match.solitaire.service.ServerTimeRequest;

public class ValueLoadTask extends AsyncTask<Void, Void, Long> {
    private Context context;
    private ResultCallback listener;

    public interface ResultCallback{
        void onResult(long time);
    }

    public ValueLoadTask(Context context, ResultCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected Long doInBackground(Void... params) {
        ServerTimeRequest helper = new ServerTimeRequest(context);
        return helper.send();
    }

    @Override
    protected void onPostExecute(Long time) {
        if (listener != null) {
            // Unboxing null would throw, so a null result is passed to the listener as -1.
            listener.onResult(time == null ? -1 : time);
        }
    }
}
