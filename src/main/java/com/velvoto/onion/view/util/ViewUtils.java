/*
 * Stateless helpers for screen and dimension sizes, colour fading and the soft keyboard. The
 * overloads without a Context use the application context from App.
 */
package com.velvoto.onion.view.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.velvoto.onion.App;


/**
 * Sizes, colours, keyboard and view helpers.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /**
     * Fills a new DisplayMetrics on each call, so the sizes reflect the default display at the
     * time of the call.
     */
    private static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * A dimension resource in whole pixels.
     */
    public static int getDimensionPixelSize(Context context, int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return getDimensionPixelSize(App.getContext(), resId);
    }

    /**
     * The height of a line of the default (14sp) text, for icons drawn beside it.
     */
    public static int getDefaultHeight(Context context) {
        // Converts 14 sp to pixels using density and font scale. For example, density 2 with font
        // scale 1 gives 28; the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());
    }

    public static int getActionBarSize(Context context) {
        TypedArray array = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        // Returns 0 when the theme defines no actionBarSize. recycle must follow every
        // obtainStyledAttributes call.
        int size = array.getDimensionPixelSize(0, 0);
        array.recycle();
        return size;
    }

    /**
     * The colour with its alpha going from 0 at value <= start to full at value >= end.
     */
    public static int fadeColor(int color, int value, int start, int end) {
        // When end <= start there is no ramp, and alpha jumps from 0 to full at end. Otherwise,
        // for example, start 0, end 200 and value 50 give fraction 0.25, so alpha 255 becomes 63.
        float fraction = end <= start ? (value >= end ? 1f : 0f) : Math.min(1f, Math.max(0f, (value - start) / (float) (end - start)));
        return Color.argb((int) (Color.alpha(color) * fraction), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    public static void showKeyboard(View view) {
        // Focus is requested first, since showSoftInput works on the view that will receive the
        // input.
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the view's window token is used, so any view in the window works. A view not yet
        // attached has no token.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Window window) {
        hideKeyboard(window.getDecorView());
    }

    public static void removeFromParent(View view) {
        // Does nothing for a view with no parent or whose parent is not a ViewGroup.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
