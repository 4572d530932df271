/*
 * A Robolectric shadow of Canvas that records every non-blank text drawn into a canvas backed by a
 * bitmap, then hands the call on to the real native drawing. Each drawText and drawTextRun
 * override notes the drawn slice of its text. It then calls the same method directly through the
 * Drawing reflector, so pixels are still drawn. Notes go to a static map keyed by bitmap, which
 * drawnIn reads when StartCommand reports a widget's pictures.
 */
package start;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowNativeCanvas;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The texts drawn into a picture: Robolectric's canvas (native graphics), noting each text that a
 * canvas draws into a bitmap, so that the start command can list what the app drew into a widget's
 * pictures (a layout it renders into a bitmap), as a user reads it there.
 */
@Implements(value = Canvas.class, isInAndroidSdk = false, callNativeMethodsByDefault = true)
public class PictureTexts extends ShadowNativeCanvas {
    /**
     * Weak keys let a bitmap that nothing else holds drop out with its texts. The synchronized
     * wrapper serialises access, since widget providers draw on background threads.
     */
    private static final Map<Bitmap, List<String>> drawn = Collections.synchronizedMap(new WeakHashMap<>());

    @RealObject private Canvas canvas;

    /** The texts drawn into {@code bitmap}, in the order they were drawn (none when it holds no text). */
    public static List<String> drawnIn(Bitmap bitmap) {
        List<String> texts = drawn.get(bitmap);
        // Returns a copy, so the caller can read it while drawing goes on adding to the stored
        // list.
        return texts == null ? Collections.emptyList() : new ArrayList<>(texts);
    }

    private void note(CharSequence text) {
        // mBitmap is the canvas's target; a canvas without one gives null, and its texts are not
        // noted.
        Bitmap bitmap = reflector(Drawing.class, canvas).getBitmap();
        // Blank texts are dropped, so a picture drawn with only spaces reads as holding no text.
        if (bitmap != null && text.toString().trim().length() > 0) {
            drawn.computeIfAbsent(bitmap, b -> Collections.synchronizedList(new ArrayList<>())).add(text.toString());
        }
    }

    @Implementation
    protected void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
        // Only count chars from index are noted: index 2 and count 3 of "abcdefg" give "cde".
        note(new String(text, index, count));
        reflector(Drawing.class, canvas).drawText(text, index, count, x, y, paint);
    }

    @Implementation
    protected void drawText(String text, float x, float y, Paint paint) {
        note(text);
        reflector(Drawing.class, canvas).drawText(text, x, y, paint);
    }

    @Implementation
    protected void drawText(String text, int start, int end, float x, float y, Paint paint) {
        // start and end mark the drawn part: "Hello world" with 6 and 11 notes "world".
        note(text.substring(start, end));
        reflector(Drawing.class, canvas).drawText(text, start, end, x, y, paint);
    }

    @Implementation
    protected void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
        note(text.subSequence(start, end));
        reflector(Drawing.class, canvas).drawText(text, start, end, x, y, paint);
    }

    @Implementation
    protected void drawTextRun(char[] text, int index, int count, int contextIndex, int contextCount, float x, float y,
            boolean isRtl, Paint paint) {
        note(new String(text, index, count));
        reflector(Drawing.class, canvas).drawTextRun(text, index, count, contextIndex, contextCount, x, y, isRtl, paint);
    }

    @Implementation
    protected void drawTextRun(CharSequence text, int start, int end, int contextStart, int contextEnd, float x, float y,
            boolean isRtl, Paint paint) {
        note(text.subSequence(start, end));
        reflector(Drawing.class, canvas).drawTextRun(text, start, end, contextStart, contextEnd, x, y, isRtl, paint);
    }

    @ForType(Canvas.class)
    interface Drawing {
        @Accessor("mBitmap")
        Bitmap getBitmap();

        @Direct
        void drawText(char[] text, int index, int count, float x, float y, Paint paint);

        @Direct
        void drawText(String text, float x, float y, Paint paint);

        @Direct
        void drawText(String text, int start, int end, float x, float y, Paint paint);

        @Direct
        void drawText(CharSequence text, int start, int end, float x, float y, Paint paint);

        @Direct
        void drawTextRun(char[] text, int index, int count, int contextIndex, int contextCount, float x, float y,
                boolean isRtl, Paint paint);

        @Direct
        void drawTextRun(CharSequence text, int start, int end, int contextStart, int contextEnd, float x, float y,
                boolean isRtl, Paint paint);
    }
}
