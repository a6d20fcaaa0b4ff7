// Stand-in for the emoji text view under the name the adapters import: the served emoji library's view.
package github.ankushsachdeva.emojicon;

import android.content.Context;
import android.util.AttributeSet;

public class EmojiconTextView extends com.rockerhieu.emojicon.EmojiconTextView {

    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
