/*
 * Edits one free-text profile field, picked by the type argument. Setup reads the arguments,
 * chooses the title, hint, length limit and validation, and wires up the views. It then calls the
 * save-state and counter updates once by hand, because the text watcher is attached only after the
 * initial text is set. From then on the watcher keeps both up to date on each edit. Tapping save
 * trims the text and sends it with the save callback, whose success finishes the activity with
 * RESULT_OK.
 */
package com.velvoto.onion.ui.profile2;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.api.ProfileLoader;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.model.UserPair;
import com.velvoto.onion.ui.base.BaseActivity;
import com.velvoto.onion.ui.base.BaseFragment;
import com.velvoto.onion.util.FragmentLauncher;
import com.velvoto.onion.util.StringUtils;

public class ProfileEditorFragment extends BaseFragment implements View.OnClickListener {
    private String initialText;
    private String title;
    private String hint;
    private int type;
    private int maxLength;
    /**
     * Types 2, 3 and 4 clear this flag, so for them any text can be saved, even empty or unchanged
     * text.
     */
    private boolean needsValidation = true;
    private TextWatcher textWatcher = new EditorTextWatcher(this);
    private BeanApiCallback<UserPair> saveCallback = new EditorSaveCallback(this);
    private TextView counterView;
    private TextView saveView;
    private EditText editText;

    public static void start(Activity activity, int type, String text) {
        Bundle arg = new Bundle();
        arg.putInt("type", type);
        if (!TextUtils.isEmpty(text)) {
            arg.putString("text", text);
        }

        Bundle bundle = new Bundle();
        bundle.putInt(BaseActivity.INTENT_ANIMATION_TYPE, 1);
        FragmentLauncher.startFragmentActivityForResult(activity, ProfileEditorFragment.class.getName(), bundle, arg);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_editor, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        initialText = bundle.getString("text");
        // Without a type key this reads 0, which matches no case: the title and hint stay null,
        // the counter stays hidden and validation stays on.
        type = bundle.getInt("type");
        switch (type) {
            case 1: {
                title = App.getContext().getResources().getString(R.string.change_nickname);
                hint = App.getContext().getResources().getString(R.string.nick_name_hint);
            }
            break;
            case 2: {
                title = App.getContext().getResources().getString(R.string.personal_sign);
                hint = App.getContext().getResources().getString(R.string.sign_hint);
                // Only type 2 sets a limit, so only type 2 gets a length filter and a visible
                // counter.
                maxLength = 20;
                needsValidation = false;
            }
            break;
            case 3: {
                title = App.getContext().getResources().getString(R.string.hometown);
                hint = App.getContext().getResources().getString(R.string.hometown_custom_hint);
                needsValidation = false;
            }
            break;
            case 4:
                title = App.getContext().getResources().getString(R.string.haunt);
                hint = App.getContext().getResources().getString(R.string.haunt_custom_hint);
                needsValidation = false;
                break;
        }
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new EditorBackListener(this));
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(title);
        counterView = (TextView) view.findViewById(R.id.text_view);

        saveView = (TextView) view.findViewById(R.id.save_view);
        saveView.setOnClickListener(this);

        editText = (EditText) view.findViewById(R.id.edit_text_view);
        // initialText is null when the caller passed empty text, because start omits the key in
        // that case. The cursor is placed at the end of any prefilled text.
        if (!TextUtils.isEmpty(initialText)) {
            editText.setText(initialText);
            editText.setSelection(initialText.length());
        }
        editText.setHint(hint);
        // The watcher is added after setText, so the initial text does not fire it. saveView must
        // already be bound at this point, because the watcher's save-state update uses it.
        editText.addTextChangedListener(textWatcher);

        if (maxLength > 0) {
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(maxLength);
            editText.setFilters(filters);
            counterView.setVisibility(View.VISIBLE);
        } else {
            counterView.setVisibility(View.GONE);
        }

        // These calls must follow the visibility choice above, because updateCounter does nothing
        // while the counter is GONE.
        updateSaveState(initialText);
        updateCounter(initialText);
    }

    /**
     * With validation on, save is enabled only for trimmed, non-empty text that differs from
     * initialText. For example, initialText "Tom" and input " Tom " trim to "Tom", so save stays
     * disabled.
     */
    void updateSaveState(String text) {
        if (needsValidation) {
            text = StringUtils.trim(text);
            saveView.setEnabled(!TextUtils.isEmpty(text) && !StringUtils.equals(initialText, text));
        } else {
            saveView.setEnabled(true);
        }
    }

    /**
     * Counts the trimmed text, so "  hi " shows "2 / 20", while the length filter still limits the
     * raw input, spaces included, to 20 characters.
     */
    void updateCounter(String text) {
        if (counterView.getVisibility() != View.GONE) {
            text = StringUtils.trim(text);
            int len = TextUtils.isEmpty(text) ? 0 : text.length();
            counterView.setText(len + " / " + maxLength);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_view: {
                String text = editText.getText().toString();
                // The value sent is trimmed, the same form the counter and the save-state check
                // use.
                text = StringUtils.trim(text);
                ProfileLoader.updateProfile(type, text, saveCallback);
            }
            break;
        }
    }
}
