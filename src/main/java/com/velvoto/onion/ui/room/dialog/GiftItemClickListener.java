/*
 * Toggles the selection of a gift cell so that at most one cell in the grid is selected, then
 * resets the send and resend buttons to match.
 */
package com.velvoto.onion.ui.room.dialog;

import android.view.View;

import com.velvoto.onion.view.widget.GiftThumbView;

final class GiftItemClickListener implements View.OnClickListener {
    final GiftDialog owner;

    GiftItemClickListener(GiftDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Read before the loop clears all cells. Tapping the selected cell gives true, so the cell
        // ends deselected, send is disabled and the uuid becomes null. Tapping any other cell
        // gives false, so it becomes the only selected cell and send is enabled.
        boolean selected = view.isSelected();
        int count = owner.giftGrid.getChildCount();
        for (int i = 0; i < count; i++) {
            owner.giftGrid.getChildAt(i).setSelected(false);
        }
        view.setSelected(!selected);

        owner.sendButton.setVisibility(View.VISIBLE);
        owner.resendButton.setVisibility(View.GONE);
        // Any tap ends a running resend countdown and brings back the send button.
        owner.resendButton.cancelCountDown();

        owner.sendButton.setEnabled(!selected);

        if (view.isSelected()) {
            owner.selectedGiftUuid = ((GiftThumbView) view).getGiftBean().getUuid();
        } else {
            owner.selectedGiftUuid = null;
        }
    }
}
