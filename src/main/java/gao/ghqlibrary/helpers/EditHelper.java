/*
 * Readies an EditText for fresh input: makes it focusable, focuses it, empties the text and sets
 * the given hint, then calls KeyBoardHepler.toggleKeyBoard with the context.
 */
package gao.ghqlibrary.helpers;

import android.content.Context;
import android.widget.EditText;

public class EditHelper {
    public static void toastEdit(EditText editText, String hint, Context context) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setText("");
        editText.setHint(hint);
        KeyBoardHepler.toggleKeyBoard(context);
    }
}
