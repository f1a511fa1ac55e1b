/*
 * Binds one side's half of a BattleSummary. It picks the red or blue description and renders it as
 * HTML. It then sets the badge to a side-colored win image or the shared lose image, or hides it
 * when no winner is set. Two instances, one per side, are bound from the same summary.
 */
package com.velvoto.onion.ui.room.component;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvoto.onion.R;
import com.velvoto.onion.model.BattleSummary;
import com.velvoto.onion.util.StringUtils;

/**
 * One side's panel on SessionResultActivity, side 0 red and 1 blue: the win or lose badge and
 * the side's description.
 */
public final class SessionResultView {
    private final ImageView resultView;
    private final TextView descriptionView;
    private final boolean isRed;

    public SessionResultView(View rootView, int side) {
        // Any side other than 0 is treated as blue.
        this.isRed = side == 0;
        this.resultView = (ImageView) rootView.findViewById(R.id.session_result_view);
        this.descriptionView = (TextView) rootView.findViewById(R.id.session_result_description);
    }

    public final void bindResult(BattleSummary summary) {
        String message = isRed ? summary.getRed_desc() : summary.getBlue_desc();
        // An empty description leaves the earlier text in place.
        if (!TextUtils.isEmpty(message)) {
            descriptionView.setText(Html.fromHtml(message));
        }

        String winner = summary.getWinner();
        if (TextUtils.isEmpty(winner)) {
            resultView.setVisibility(View.GONE);
        } else if (StringUtils.equals(winner, isRed ? "red" : "blue")) {
            resultView.setVisibility(View.VISIBLE);
            resultView.setImageResource(isRed ? R.drawable.bg_session_result_win_red : R.drawable.bg_session_result_win_blue);
        } else {
            resultView.setVisibility(View.VISIBLE);
            resultView.setImageResource(R.drawable.bg_session_result_lose);
        }
    }
}
