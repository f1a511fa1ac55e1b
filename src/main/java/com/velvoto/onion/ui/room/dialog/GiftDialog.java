/*
 * A full-screen picker, not cancelable, for sending a gift on behalf of a standpoint; "red" gets
 * red styling and any other value blue. onViewCreated builds a 2-row by 7-column grid of
 * GiftThumbView from the catalog, plus a promo line and the send and resend buttons.
 * GiftItemClickListener keeps at most one gift selected and stores its uuid in selectedGiftUuid.
 * Sending posts SendGiftEvent on the bus and starts the resend countdown, and when it ends
 * ResendFinishListener shows the send button again. The balance comes from ProfileLoader on each
 * onStart and from DiamondCountEvent while the dialog is registered on the bus.
 */
package com.velvoto.onion.ui.room.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.api.ImageUrls;
import com.velvoto.onion.api.ProfileLoader;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.EmptyEvent;
import com.velvoto.onion.bus.event.ActionEvent;
import com.velvoto.onion.core.GiftCatalog;
import com.velvoto.onion.model.ActionTitle;
import com.velvoto.onion.model.Gift;
import com.velvoto.onion.model.Wallet;
import com.velvoto.onion.ui.room.event.SendGiftEvent;
import com.velvoto.onion.ui.room.event.DiamondCountEvent;
import com.velvoto.onion.util.AppUtils;
import com.velvoto.onion.util.StringUtils;
import com.velvoto.onion.view.util.ViewUtils;
import com.velvoto.onion.view.widget.GiftThumbView;
import com.velvoto.onion.view.widget.ResendButton;

import java.util.List;

public class GiftDialog extends DialogFragment implements View.OnClickListener {
    private String standpoint;
    /**
     * Uuid of the one selected gift, or null when none. GiftItemClickListener writes it; the send
     * and resend clicks read it.
     */
    String selectedGiftUuid;
    /**
     * This field initializer runs at construction, and the same callback serves the wallet load on
     * every onStart.
     */
    private BeanApiCallback<Wallet> diamondCountCallback = new GiftDiamondCallback(this);
    private TextView diamondCountView;
    private ActionTitle giftPromo;
    /**
     * giftGrid, sendButton and resendButton are package-private so the helper listeners can update
     * them.
     */
    GridLayout giftGrid;
    View sendButton;
    ResendButton resendButton;

    public static GiftDialog newInstance(String standpoint) {
        GiftDialog giftDialog = new GiftDialog();

        Bundle args = new Bundle();
        args.putString("standpoint", standpoint);
        giftDialog.setArguments(args);
        return giftDialog;
    }

    @Override
    public int getTheme() {
        return R.style.SkyDialog_Fullscreen_Transparent;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        standpoint = getArguments().getString("standpoint");

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // With the dialog not cancelable, back presses and outside taps do not close it; only the
        // cancel view does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        // Created non-focusable. onStart() clears the flag after super.onStart() and hides the system UI
        // again.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        return dialog;
    }

    @Override
    public final void onStart() {
        // super.onStart() shows the dialog before the window flags change.
        super.onStart();

        // Paired with unregister in onStop, so updateDiamondCountEvent receives events only while
        // started and registration stays balanced across restarts.
        EventBus.getBus().register(this);

        Window window = getDialog().getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        AppUtils.hideSystemUi(window);

        // The balance is fetched again on every call to onStart().
        ProfileLoader.loadWallet(diamondCountCallback);
    }

    @Override
    public final void onStop() {
        super.onStop();

        EventBus.getBus().unregister(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // DialogFragment applies this fragment-level flag to its dialog after onCreateDialog, so
        // it has to stay false to match the dialog-level setting.
        setCancelable(false);
        return inflater.inflate(R.layout.dialog_gift, container, true);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.cancel).setOnClickListener(this);
        diamondCountView = (TextView) view.findViewById(R.id.diamond_count_view);
        view.findViewById(R.id.recharge_view).setOnClickListener(this);

        sendButton = view.findViewById(R.id.gift_send_button);
        // Any standpoint other than "red", null included, gets the blue drawable; the resend
        // button below follows the same rule.
        sendButton.setBackgroundResource(
                StringUtils.equals(standpoint, "red") ? R.drawable.bg_button_gift_red_send : R.drawable.bg_button_gift_blue_send);
        sendButton.setOnClickListener(this);
        // Stays disabled until GiftItemClickListener enables it for a selected gift.
        sendButton.setEnabled(false);

        resendButton = (ResendButton) view.findViewById(R.id.gift_resend_button);
        resendButton.setBackgroundResource(
                StringUtils.equals(standpoint, "red") ? R.drawable.bg_button_gift_red_resend : R.drawable.bg_button_gift_blue_resend);
        resendButton.setOnClickListener(this);
        // Hidden at first. GiftItemClickListener also hides it and cancels its countdown on every
        // gift tap.
        resendButton.setVisibility(View.GONE);
        resendButton.setFinishCountDownListener(new ResendFinishListener(this));

        // 设置赠送礼物的底部文案
        TextView promoView = (TextView) view.findViewById(R.id.gift_promo_view);
        giftPromo = ImageUrls.getServiceConstant().getGift_pop_promo();
        // A null promo or an empty title hides the line and leaves it without a click listener.
        // The gift_promo_view case in onClick is therefore reached only while the line is shown.
        if (giftPromo == null || TextUtils.isEmpty(giftPromo.getTitle())) {
            promoView.setVisibility(View.GONE);
        } else {
            SpannableString giftPromoText = new SpannableString(giftPromo.getTitle());
            // The underline covers the whole title, from 0 to its length.
            giftPromoText.setSpan(new UnderlineSpan(), 0, giftPromoText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            promoView.setText(giftPromoText);
            promoView.setVisibility(View.VISIBLE);
            promoView.setOnClickListener(this);
        }

        // 初始化礼物列表
        giftGrid = (GridLayout) view.findViewById(R.id.grid_layout);
        populateGiftGrid(giftGrid);
    }

    /**
     * Fills 14 cells in column-major order with index = column * 2 + row; for example, column 3,
     * row 1 takes gift 7. Expects the catalog list to hold at least 14 gifts, and shows only the
     * first 14.
     */
    private void populateGiftGrid(GridLayout gridLayout) {
        WindowManager wm = (WindowManager) App.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        DisplayMetrics metrics = new DisplayMetrics();
        int width;
        // getRealMetrics reports the full physical display, including the areas the system bars
        // use; getMetrics may leave those areas out.
        if (AppUtils.isKitKatOrLater()) {
            display.getRealMetrics(metrics);
            width = metrics.widthPixels;
        } else {
            display.getMetrics(metrics);
            width = metrics.widthPixels;
        }

        // Each of the 7 column widths is the screen width minus the send bar, divided by 7 with
        // integer division. Example: (1080 - 200) / 7 = 125 px per cell, with 5 px left over.
        int item = (width - ViewUtils.getDimensionPixelSize(R.dimen.gift_send_bar_width)) / 7;

        // Each of the 2 rows gets half the grid height.
        int height = ViewUtils.getDimensionPixelSize(R.dimen.gift_grid_layout_height) / 2;

        List<Gift> giftList = GiftCatalog.getInstance().getGiftList();
        for (int column = 0; column < 7; column++) {
            for (int row = 0; row < 2; row++) {
                GridLayout.Spec rowSpec = GridLayout.spec(row, GridLayout.CENTER);
                GridLayout.Spec columnSpec = GridLayout.spec(column, GridLayout.CENTER);

                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(rowSpec, columnSpec);
                layoutParams.width = item;
                layoutParams.height = height;

                GiftThumbView giftView = new GiftThumbView(gridLayout.getContext());
                giftView.setGiftBean(giftList.get(column * 2 + row));

                // giftClickListener is set by a field initializer at construction, so it is
                // non-null here even though it is declared further down. Every cell shares that
                // one listener.
                giftView.setOnClickListener(giftClickListener);
                gridLayout.addView(giftView, layoutParams);
            }
        }
    }

    @Subscribe
    public void updateDiamondCountEvent(DiamondCountEvent event) {
        showDiamondCount(event.count);
    }

    /**
     * The null check covers calls that arrive before onViewCreated binds the view. Package-private
     * so GiftDiamondCallback can call it.
     */
    void showDiamondCount(long count) {
        if (diamondCountView != null) {
            diamondCountView.setText(String.valueOf(count));
        }
    }

    private View.OnClickListener giftClickListener = new GiftItemClickListener(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismissAllowingStateLoss();
                break;
            case R.id.recharge_view:
                // Posts the recharge request on the bus; this dialog stays open.
                EventBus.getBus().post(new EmptyEvent());
                break;
            case R.id.gift_promo_view:
                if (giftPromo != null && !TextUtils.isEmpty(giftPromo.getAction())) {
                    EventBus.getBus().post(new ActionEvent(giftPromo.getAction()));
                }
                break;
            case R.id.gift_send_button:
                // Ignores a send when no gift is selected.
                if (TextUtils.isEmpty(selectedGiftUuid)) {
                    return;
                }

                // The send button stays hidden while the resend countdown runs, and
                // ResendFinishListener shows it again when the countdown ends.
                sendButton.setVisibility(View.GONE);
                resendButton.startCountDown();
                EventBus.getBus().post(new SendGiftEvent(standpoint, selectedGiftUuid));
                break;
            case R.id.gift_resend_button:
                if (TextUtils.isEmpty(selectedGiftUuid)) {
                    return;
                }

                // Restarts the countdown and posts the same standpoint and uuid again; the send
                // button's visibility is not changed here.
                resendButton.startCountDown();
                EventBus.getBus().post(new SendGiftEvent(standpoint, selectedGiftUuid));
                break;
            default:
                break;
        }
    }
}
