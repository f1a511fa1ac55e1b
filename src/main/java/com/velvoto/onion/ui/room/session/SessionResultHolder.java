/*
 * Fills one side's panel on the battle result screen. The constructor styles the avatar border,
 * name colour and join button for "red" or, for any other side string, blue, and it wires the join
 * button to a JoinTopicClickListener. bindResult then shows that side's user, description and win
 * or lose badge from a BattleResult. The join button appears only when this side quit and the
 * current user sat on neither side.
 */
package com.velvoto.onion.ui.room.session;

import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.api.ImageUrls;
import com.velvoto.onion.model.BattleResult;
import com.velvoto.onion.model.BattleSummary;
import com.velvoto.onion.model.User;
import com.velvoto.onion.core.Session;
import com.velvoto.onion.ui.room.dialog.RoomSessionCallback;
import com.velvoto.onion.util.StringUtils;
import com.velvoto.onion.view.util.ViewUtils;

public final class SessionResultHolder {
    private final SimpleDraweeView avatarView;
    private final TextView nameView;
    private final ImageView resultView;
    private final TextView descriptionView;
    private final TextView joinView;
    private final int avatarSize;
    private boolean isRed;
    private final User currentUser;
    final String side;
    private int nameColor;

    public SessionResultHolder(View rootView, String side, RoomSessionCallback callback) {
        this.side = side;
        // Only the exact string "red" counts as red; every other value, null included, gets the
        // blue colours and drawables.
        this.isRed = StringUtils.equals(side, "red");
        this.currentUser = Session.getInstance().getCurrentUser();
        this.avatarSize = ViewUtils.getDimensionPixelSize(R.dimen.avatar_size_72);

        this.avatarView = (SimpleDraweeView) rootView.findViewById(R.id.avatar_view);
        this.nameView = (TextView) rootView.findViewById(R.id.name_view);
        this.resultView = (ImageView) rootView.findViewById(R.id.session_result_view);
        this.descriptionView = (TextView) rootView.findViewById(R.id.session_result_description);
        this.joinView = (TextView) rootView.findViewById(R.id.room_join_view);

        this.nameColor = isRed
                ? App.getContext().getResources().getColor(R.color.red_text_color)
                : App.getContext().getResources().getColor(R.color.blue_text_color);

        // tint the avatar border with the side colour
        RoundingParams roundingParams = this.avatarView.getHierarchy().getRoundingParams();
        // The border colour is applied only when the hierarchy already has rounding params;
        // otherwise the avatar keeps its default look.
        if (roundingParams != null) {
            roundingParams.setBorderColor(nameColor);
            this.avatarView.getHierarchy().setRoundingParams(roundingParams);
        }
        this.joinView.setBackgroundResource(isRed ? R.drawable.bg_button_border_red_36_selector : R.drawable.bg_button_border_blue_36_selector);
        this.joinView.setTextColor(App.getContext().getResources().getColorStateList(
                isRed ? R.color.selector_red_white_pressed : R.color.selector_blue_white_pressed
        ));
        // The join button starts hidden; bindResult decides whether to show it.
        this.joinView.setVisibility(View.GONE);
        this.joinView.setOnClickListener(new JoinTopicClickListener(this, callback));
    }

    public final void bindResult(BattleResult resultBean) {
        BattleSummary resultSummaryBean = resultBean.result;
        String winner = resultSummaryBean.getWinner();
        User redUser = resultBean.redUser;
        User blueUser = resultBean.blueUser;

        // Precondition: both redUser and blueUser are non-null, since this side's user is read
        // here and both uuids are compared below.
        User currentTabUser = isRed ? redUser : blueUser;
        Uri uri = ImageUrls.getImageUri(currentTabUser.getAvatar_uuid(), avatarSize);
        avatarView.setImageURI(uri);
        nameView.setText(currentTabUser.getName());
        nameView.setTextColor(nameColor);

        String message = isRed ? resultSummaryBean.getRed_desc() : resultSummaryBean.getBlue_desc();
        // An empty description leaves the text from any earlier bind in place, because the view is
        // written only when there is a message.
        if (!TextUtils.isEmpty(message)) {
            descriptionView.setText(Html.fromHtml(message));
        }

        // An empty winner hides the badge. Otherwise the side's badge shows a win only when the
        // winner matches this side, e.g. winner "blue" gives the red panel the lose image and the
        // blue panel win_blue. Any other winner string leaves the badge as it was.
        if (TextUtils.isEmpty(winner)) {
            resultView.setVisibility(View.GONE);
        } else if (StringUtils.equals(winner, "red")) {
            resultView.setVisibility(View.VISIBLE);
            resultView.setImageResource(isRed ? R.drawable.bg_session_result_win_red : R.drawable.bg_session_result_lose);
        } else if (StringUtils.equals(winner, "blue")) {
            resultView.setVisibility(View.VISIBLE);
            resultView.setImageResource(isRed ? R.drawable.bg_session_result_lose : R.drawable.bg_session_result_win_blue);
        }

        String quitSide = resultSummaryBean.getQuit_side();
        // Example: quit side "blue" on the blue panel, viewed by a user who is neither fighter,
        // shows the join button; either fighter viewing sees it hidden.
        if (StringUtils.equals(quitSide, side) && (!StringUtils.equals(redUser.getUuid(), currentUser.getUuid()) && !StringUtils
                .equals(blueUser.getUuid(), currentUser.getUuid()))) {
            joinView.setVisibility(View.VISIBLE);
        } else {
            joinView.setVisibility(View.GONE);
        }
    }

}
