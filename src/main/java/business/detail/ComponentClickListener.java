/*
 * Passes a click on a control-centre component to the adapter as onComponentClick, with the stored
 * component data. All three kind branches are identical: each reads
 * ComponentUnlockView.DEFAULT_FLAG and then calls the callback only when it is non-null, so kind
 * does not change the outcome.
 */
package business.detail;

import android.view.View;

import app.multi.MultiAdapter;

import com.zalrara.controlcenter.data.ControlCenterLocalComponentData;

public final class ComponentClickListener implements View.OnClickListener {
    public final ControlCenterLocalComponentData componentData;
    public final MultiAdapter callback;

    public final int kind;

    public ComponentClickListener(MultiAdapter callback, ControlCenterLocalComponentData data, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.componentData = data;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                int flag = ComponentUnlockView.DEFAULT_FLAG;
                // A null adapter makes the click a no-op.
                if (callback != null) {
                    callback.onComponentClick(componentData);
                }
                return;
            }
            case 1: {
                int flag = ComponentUnlockView.DEFAULT_FLAG;
                if (callback != null) {
                    callback.onComponentClick(componentData);
                }
                return;
            }
            default: {
                int flag = ComponentUnlockView.DEFAULT_FLAG;
                if (callback != null) {
                    callback.onComponentClick(componentData);
                }
                return;
            }
        }
    }
}
