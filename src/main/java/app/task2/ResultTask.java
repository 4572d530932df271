/*
 * AsyncTask base whose onPostExecute hands the String result to deliver. When a callback is set,
 * deliver clears the callback's tertiary value and calls runNext. Subclasses call super.deliver to
 * keep that step.
 */
package app.task2;

import android.os.AsyncTask;

import androidx.work.impl.model.c_2;
import app.extras.TaggedHolder;

public abstract class ResultTask extends AsyncTask {
    public final c_2 request;
    public TaggedHolder callback;

    public ResultTask(c_2 request) {
        this.request = request;
    }

    public void deliver(String result) {
        TaggedHolder taggedHolder = this.callback;
        if (taggedHolder != null) {
            taggedHolder.tertiary = null;
            taggedHolder.runNext();
        }
    }

    @Override
    public void onPostExecute(Object result) {
        deliver((String) result);
    }
}
