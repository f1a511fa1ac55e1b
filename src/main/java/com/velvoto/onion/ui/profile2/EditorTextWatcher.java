/*
 * Forwards every edit in the profile editor's text field to the fragment, which then recomputes
 * whether saving is allowed and refreshes the length counter.
 */
package com.velvoto.onion.ui.profile2;

import android.text.Editable;
import android.text.TextWatcher;

final class EditorTextWatcher implements TextWatcher {
    final ProfileEditorFragment editor;

    EditorTextWatcher(ProfileEditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Both updates read the same full-text snapshot, taken after the edit has been applied.
        String text = editable.toString();
        editor.updateSaveState(text);
        editor.updateCounter(text);
    }

}
