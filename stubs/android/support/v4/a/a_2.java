// Stand-in for the support library's context helper (android.support.v4.a.a_2).
package android.support.v4.a;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class a_2 {
    /** The drawable of this resource id. */
    public static Drawable a(Context context, int id) {
        return context.getDrawable(id);
    }
}
