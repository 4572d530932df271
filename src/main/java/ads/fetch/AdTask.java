/*
 * Base for an ad job: fixed payload, finished flag, subclass-defined execute.
 */
package ads.fetch;

public abstract class AdTask
{
    public boolean finished;
    public final Object payload;

    public AdTask(final Object payload) {
        this.payload = payload;
    }
    public abstract void execute();
}
