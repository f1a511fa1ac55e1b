/*
 * Image switcher that holds two fixed sets of three room backgrounds, with a random starting index
 * into each set chosen once at construction.
 */
package com.velvoto.onion.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageSwitcher;

import com.velvoto.onion.R;

import java.util.Random;

public class CreateRoomBackgroundSwitcher extends ImageSwitcher {
    /**
     * Background drawables for one set; cpIndex starts as a random index into this array.
     */
    public final static int[] cpBackgrounds = {
            R.drawable.bg_create_room_cp_1,
            R.drawable.bg_create_room_cp_2,
            R.drawable.bg_create_room_cp_3,
    };

    /**
     * Background drawables for the other set; pkIndex starts as a random index into this array.
     */
    public final static int[] pkBackgrounds = {
            R.drawable.bg_create_room_pk_1,
            R.drawable.bg_create_room_pk_2,
            R.drawable.bg_create_room_pk_3,
    };

    private final Random random = new Random();

    public int cpIndex;
    public int pkIndex;

    public CreateRoomBackgroundSwitcher(Context context) {
        super(context);
        init();
    }

    public CreateRoomBackgroundSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        // An ImageSwitcher needs its factory before any image is set; the factory receives this
        // switcher.
        setFactory(new BackgroundViewFactory(this));

        // nextInt(length) yields 0 to 2 for three entries, so each starting index is valid for its
        // array.
        cpIndex = random.nextInt(cpBackgrounds.length);
        pkIndex = random.nextInt(pkBackgrounds.length);
    }

    /**
     * Reports this class's name to accessibility services instead of the ImageSwitcher name.
     */
    @Override
    public CharSequence getAccessibilityClassName() {
        return CreateRoomBackgroundSwitcher.class.getName();
    }
}
