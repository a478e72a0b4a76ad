// Stand-in for the Cocos2d-x engine's Cocos2dxBitmap (the engine is not part of this project):
// the three text helpers NFFUtils.getActualContentSize uses, measuring with android.graphics.Paint.
package org.cocos2dx.lib;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

public class Cocos2dxBitmap {
    private static final String TAG = "Cocos2dxBitmap";
    /** The engine's horizontal alignment constants. */
    private static final int HORIZONTAL_ALIGN_LEFT = 1;
    private static final int HORIZONTAL_ALIGN_RIGHT = 2;
    private static final int HORIZONTAL_ALIGN_CENTER = 3;

    /**
     * String.split("\\n") drops trailing empty lines and "" still takes one line, so a string that
     * is empty or ends with "\n" gets a closing space: its last, empty line then keeps its height.
     */
    public static String refactorString(String str) {
        if (str.isEmpty() || str.endsWith("\n")) {
            return str + " ";
        }
        return str;
    }

    /**
     * An anti-aliased paint of the given text size. A font name ending in .ttf or .otf that is in
     * the assets loads that font; any other name is looked up as a system typeface.
     */
    public static Paint newPaint(String fontName, int fontSize, int horizontalAlignment) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(fontSize);
        paint.setTypeface(loadTypeface(fontName));

        switch (horizontalAlignment) {
            case HORIZONTAL_ALIGN_CENTER:
                paint.setTextAlign(Paint.Align.CENTER);
                break;
            case HORIZONTAL_ALIGN_RIGHT:
                paint.setTextAlign(Paint.Align.RIGHT);
                break;
            case HORIZONTAL_ALIGN_LEFT:
            default:
                paint.setTextAlign(Paint.Align.LEFT);
                break;
        }
        return paint;
    }

    private static Typeface loadTypeface(String fontName) {
        String lower = fontName == null ? "" : fontName.toLowerCase();
        Context context = Cocos2dxActivity.getContext();
        if ((lower.endsWith(".ttf") || lower.endsWith(".otf")) && context != null) {
            try {
                InputStream in = context.getAssets().open(fontName);
                in.close();
                return Typeface.createFromAsset(context.getAssets(), fontName);
            } catch (IOException e) {
                Log.d(TAG, "font " + fontName + " is not in the assets, using a system typeface");
            }
        }
        return Typeface.create(fontName, Typeface.NORMAL);
    }

    /**
     * Splits the line into lines no wider than maxWidth, breaking at the last space that fits
     * (the space is dropped) or else between characters. Each line holds at least one character.
     */
    public static LinkedList<String> divideStringWithMaxWidth(String line, int maxWidth, Paint paint) {
        LinkedList<String> strList = new LinkedList<String>();
        int length = line.length();
        int start = 0;
        while (start < length) {
            // The longest piece [start, end) that fits, at least one character (code point).
            int end = line.offsetByCodePoints(start, 1);
            while (end < length) {
                int next = line.offsetByCodePoints(end, 1);
                if ((int) Math.ceil(paint.measureText(line, start, next)) > maxWidth) {
                    break;
                }
                end = next;
            }
            if (end == length) {
                strList.add(line.substring(start));
                break;
            }
            int space = line.lastIndexOf(' ', end);
            if (space > start) {
                strList.add(line.substring(start, space));
                start = space + 1;
                while (start < length && line.charAt(start) == ' ') {
                    start++;
                }
            } else {
                strList.add(line.substring(start, end));
                start = end;
            }
        }
        return strList;
    }
}
