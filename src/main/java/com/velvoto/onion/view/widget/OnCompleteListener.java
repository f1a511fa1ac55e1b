/*
 * Single completion callback; ResendButton's countdown calls it after the button hides.
 */
package com.velvoto.onion.view.widget;

public interface OnCompleteListener {
    void onComplete();
}
