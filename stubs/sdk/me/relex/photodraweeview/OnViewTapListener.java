/*
 * Stand-in for me.relex:photodraweeview's OnViewTapListener (the library is not served): told of a
 * single tap on a PhotoDraweeView.
 */
package me.relex.photodraweeview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
