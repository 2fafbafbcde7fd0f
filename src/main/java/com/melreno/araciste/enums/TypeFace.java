/*
 * Lists six font asset paths, each with a numeric index, and loads them as Android Typefaces
 * through one shared cache. Once a load succeeds, later calls reuse the cached Typeface instead of
 * reading the asset again. parse turns a stored index back into a constant, and getTypeface turns
 * a constant into a loaded font.
 */
package com.melreno.araciste.enums;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public enum TypeFace {
    TYPEFACE_AVENIR_BOOK(0, "fonts/Avenir-Book.ttf"),
    TYPEFACE_AVENIR_BLACK(1, "fonts/Avenir-Black.ttf"),
    TYPEFACE_AVENIR_HEAVY(2, "fonts/Avenir-Heavy.ttf"),
    TYPEFACE_AVENIR_LIGHT(3, "fonts/Avenir-Light.ttf"),
    TYPEFACE_AVENIR_MEDIUM(4, "fonts/Avenir-Medium.ttf"),
    TYPEFACE_AVENIR_ROMAN(5, "fonts/Avenir-Roman.ttf");

    /**
     * Shared by all constants; getTypeface locks on it so two threads loading the same font at
     * once can't both miss and both load it.
     */
    private static final Hashtable<TypeFace, Typeface> cache = new Hashtable<>();

    private int index;
    private String path;

    TypeFace(int index, String path) {
        this.index = index;
        this.path = path;
    }

    public static Typeface getTypeface(Context c, TypeFace type) {
        synchronized (cache) {
            if (!cache.containsKey(type)) {
                Typeface t;
                try {
                    t = Typeface.createFromAsset(c.getAssets(),
                            type.getPath());
                    cache.put(type, t);
                } catch (Exception e) {
                    // A failed load is not cached, so the next call tries again, and callers must
                    // handle a null result.
                    return null;
                }
            }
            return cache.get(type);
        }
    }

    public String getPath() {
        return path;
    }

    public int getIndex() {
        return index;
    }

    public static TypeFace parse(int index) {
        switch (index) {
            case 0:
                return TYPEFACE_AVENIR_BOOK;
            case 1:
                return TYPEFACE_AVENIR_BLACK;
            case 2:
                return TYPEFACE_AVENIR_HEAVY;
            case 3:
                return TYPEFACE_AVENIR_LIGHT;
            case 4:
                return TYPEFACE_AVENIR_MEDIUM;
            case 5:
                return TYPEFACE_AVENIR_ROMAN;
            // Any index outside 0 to 5, such as -1 or 6, falls back to Book, the same result as
            // index 0.
            default:
                return TYPEFACE_AVENIR_BOOK;
        }
    }

}
