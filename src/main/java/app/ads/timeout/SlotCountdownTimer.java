/*
 * Runs a countdown that ticks every 100 ms and decides whether an ad slot's load attempt succeeds
 * or fails, using the shared AdLoadTimer state. Each tick and the final finish check unit ids in
 * order through existCallback. The first available id produces onAdLoaded2; otherwise the listener
 * gets onAdFailed with the slot id. The active flag marks the attempt done, so only the first path
 * that sets it calls the listener and then passes the state to AdLoadTimer.release.
 */
package app.ads.timeout;

import android.os.CountDownTimer;

import com.synovik.mediation.model.Slot;

import java.util.ArrayList;

import adcallback.AdListener2;
import kotlin.collections.ArraysKt;

public final class SlotCountdownTimer extends CountDownTimer
{
    public final AdLoadTimer state;

    public final Slot slot;

    public SlotCountdownTimer(long millisInFuture, AdLoadTimer adLoadTimer, Slot slot) {
        // The tick interval is fixed at 100 ms; millisInFuture is the whole timeout before
        // onFinish runs.
        super(millisInFuture, 100L);

        state = adLoadTimer;
        this.slot = slot;
    }

    @Override
    public final void onFinish() {
        // 如果已经标记为完成，直接返回
        if (state.active) {
            return;
        }

        // Set before any listener call, so a later tick or a reentrant call returns at the check
        // above.
        state.active = true;

        for (String unitId : state.unitIds) {
            if (unitId != null && state.existCallback.isAvailable(unitId)) {
                StringBuilder sb = new StringBuilder();
                sb.append("time finish ");
                sb.append(unitId);

                AdListener2 listener = state.listener;
                if (listener != null) {
                    // Reports the slot id here, while the tick path reports the matching unit id.
                    listener.onAdLoaded2(slot.slotId);
                }

                AdLoadTimer.release(state);
                return; // 找到可用的广告，立即返回
            }
        }

        // 没有找到可用的广告，调用失败回调
        AdListener2 listener = state.listener;
        if (listener != null) {
            listener.onAdFailed(slot.slotId);
        }
        AdLoadTimer.release(state);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // The list is non-empty when any unitExists flag is still false.
        ArrayList<Boolean> arrayList = new ArrayList<>();
        for (Boolean exist : state.unitExists) {
            if (!exist) {
                arrayList.add(exist);
            }
        }

        // 仍有广告未结束加载时，只有第一个广告已结束加载且可用才继续
        if (arrayList.size() != 0) {
            // With units still pending, the tick goes on only if the first unit's flag is true and
            // that unit is available. For example, flags [true,false] with the first unit
            // available load it now, while [false,true] waits even if the second unit is
            // available.
            if (state.unitIds.length > 0) {
                String unitId = state.unitIds[0];
                ArrayList<Object> arrayList2 = new ArrayList<>();
                for (Object obj : ArraysKt.copyOfRange(state.unitExists, 0, 1)) {
                    if (!(Boolean) obj) {
                        arrayList2.add(obj);
                    }
                }

                int total = ArraysKt.copyOfRange(state.unitExists, 0, 1).length;

                // 第一个广告仍在加载
                if (arrayList2.size() != 0) {
                    return;
                }

                // 检查第一个广告是否可用
                ArrayList<String> arrayList3 = new ArrayList<>();
                String[] unitIds = (String[]) ArraysKt.copyOfRange(state.unitIds, 0, 1);
                for (String id : unitIds) {
                    String id2 = id;
                    boolean result = id2 != null && state.existCallback.isAvailable(id2);
                    if (result) {
                        arrayList3.add(id2);
                    }
                }
                int isReady = arrayList3.size();

                if (isReady <= 0) {
                    return;
                }
            }
        }

        if (state.active) {
            return;
        }

        // 按顺序找到第一个可用的广告，触发成功回调并结束
        for (String unitId : state.unitIds) {
            if (unitId != null && state.existCallback.isAvailable(unitId) && !state.active) {
                AdListener2 listener = state.listener;
                state.active = true;
                if (listener != null) {
                    listener.onAdLoaded2(unitId);
                }
                AdLoadTimer.release(state);
                return;
            }
        }

        // 没有任何可用的广告，触发失败回调
        AdListener2 listener = state.listener;
        // Reached, for example, when every flag is true and no unit is available, so the failure
        // can come before onFinish.
        if (listener != null) {
            listener.onAdFailed(slot.slotId);
        }
        state.active = true;
        AdLoadTimer.release(state);
    }
}
