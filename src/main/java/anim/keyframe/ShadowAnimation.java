/*
 * Drives a paint shadow from five animated properties: color, alpha, angle, distance and radius.
 * The constructor builds each animation from the shadow values, subscribes to it, and registers it
 * with the host layer. Any change marks the shadow dirty and is passed on to the outer listener.
 * apply recomputes only when dirty: it turns angle and distance into x and y offsets and merges
 * alpha with the color's RGB before calling setShadowLayer.
 */
package anim.keyframe;

import android.graphics.Color;

import androidx.lifecycle.m1_2;
import anim.animatable.FloatAnimatable;
import anim.animatable.IntegerAnimatable;
import anim.layer.AnimationHost;
import anim.paint.TextPainter;

import androidx.work.impl.model.l_2;

public final class ShadowAnimation implements UpdateListener {
    public final Object listener;
    /**
     * Starts true so the first apply sets the shadow.
     */
    public boolean dirty = true;
    public final IntegerKeyframeAnimation color;
    public final FloatKeyframeAnimation alpha;
    public final FloatKeyframeAnimation angle;
    public final FloatKeyframeAnimation distance;
    public final FloatKeyframeAnimation radius;

    public ShadowAnimation(UpdateListener listener, AnimationHost baseLayer, m1_2 shadowValues) {
        this.listener = listener;
        BaseKeyframeAnimation colorAnimation = ((IntegerAnimatable) shadowValues.b).createAnimation();
        this.color = (IntegerKeyframeAnimation) colorAnimation;
        colorAnimation.addListener(this);
        baseLayer.addAnimation(this.color);
        FloatKeyframeAnimation alphaAnimation = (FloatKeyframeAnimation)((FloatAnimatable) shadowValues.c).createAnimation();
        this.alpha = alphaAnimation;
        alphaAnimation.addListener(this);
        baseLayer.addAnimation(this.alpha);
        FloatKeyframeAnimation angleAnimation = (FloatKeyframeAnimation)((FloatAnimatable) shadowValues.d).createAnimation();
        this.angle = angleAnimation;
        angleAnimation.addListener(this);
        baseLayer.addAnimation(this.angle);
        FloatKeyframeAnimation distanceAnimation =
                (FloatKeyframeAnimation) ((FloatAnimatable) shadowValues.e).createAnimation();
        this.distance = distanceAnimation;
        distanceAnimation.addListener(this);
        baseLayer.addAnimation(this.distance);
        FloatKeyframeAnimation radiusAnimation =
                (FloatKeyframeAnimation) ((FloatAnimatable) shadowValues.f).createAnimation();
        this.radius = radiusAnimation;
        radiusAnimation.addListener(this);
        baseLayer.addAnimation(this.radius);
    }

    public final void apply(TextPainter paint) {
        if (!this.dirty) {
            return;
        }
        this.dirty = false;
        // degrees to radians
        double angleRadians = ((Float) this.angle.getValue()).floatValue() * 0.017453292519943295d;
        float shadowDistance = ((Float) this.distance.getValue()).floatValue();
        float dx = ((float) Math.sin(angleRadians)) * shadowDistance;
        // Example: angle 90 and distance 10 give dx = sin(pi/2) * 10 = 10 and dy = cos(3pi/2) * 10
        // = 0. Angle 0 gives dx = 0 and dy = cos(pi) * 10 = -10.
        float dy = ((float) Math.cos(angleRadians + 3.141592653589793d)) * shadowDistance;
        int colorValue = (Integer) this.color.getValue();
        // The rounded alpha replaces the color's own alpha channel; only red, green and blue are
        // taken from the color.
        int argb = Color.argb(Math.round(((Float) this.alpha.getValue()).floatValue()), Color.red(colorValue), Color.green(colorValue),
                Color.blue(colorValue));
        paint.setShadowLayer(((Float) this.radius.getValue()).floatValue(), dx, dy, argb);
    }

    @Override
    public final void onValueChanged() {
        // dirty is set before forwarding, so an apply made during the outer listener's handling
        // already recomputes.
        this.dirty = true;
        ((UpdateListener) this.listener).onValueChanged();
    }

    /**
     * The wrapper's 2.55 scaling turns a callback value of 0 to 100 into the 0 to 255 alpha range
     * that Color.argb takes.
     */
    public final void setAlphaCallback(l_2 callback) {
        OpacityKeyframeAnimation opacityCallback = new OpacityKeyframeAnimation(callback);
        this.alpha.setValueCallback(opacityCallback);
    }
}
