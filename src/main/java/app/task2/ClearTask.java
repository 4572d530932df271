/*
 * Nulls the request holder's b field in the background, then delivers a null result.
 */
package app.task2;

import androidx.work.impl.model.c_2;

public final class ClearTask extends ResultTask {
    @Override
    public final Object doInBackground(Object[] params) {
        this.request.b = null;
        return null;
    }

    public ClearTask(c_2 holder) {
        super(holder);
    }
}
