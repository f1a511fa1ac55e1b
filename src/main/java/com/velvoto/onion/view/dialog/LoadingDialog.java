package com.velvoto.onion.view.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ah;
import android.support.v4.app.w;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvoto.onion.R;

/**
 * 加载进度dialog
 */
public class LoadingDialog extends w {
    private static final String TAG = LoadingDialog.class.getName();
    /**
     * Must be set before a(View, Bundle) runs, or no back-key listener is installed.
     */
    public DismissListener listener;
    /**
     * Set when dismissal is asked for while the fragment is not resumed; j() performs it later.
     */
    private boolean needDismiss;

    /**
     * 默认LoadingDialog，客户不可取消
     */
    public static LoadingDialog createDefault() {
        return newInstance(false);
    }

    /**
     * 通过参数设置是否可取消
     *
     * @param cancelable 是否可取消
     */
    public static LoadingDialog newInstance(boolean cancelable) {
        LoadingDialog fragment = new LoadingDialog();

        Bundle bundle = new Bundle();
        bundle.putBoolean("LoadingDialogFragment.cancelable", cancelable);
        // Always dialog_loading here; the read in a falls back to the same layout.
        bundle.putInt("LoadingDialogFragment.layoutRes", R.layout.dialog_loading);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getTheme() {
        return R.style.Dialog_Transparent;
    }

    @Override
    public final View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        setCancelable(bundle.getBoolean("LoadingDialogFragment.cancelable"));

        return inflater.inflate(bundle.getInt("LoadingDialogFragment.layoutRes", R.layout.dialog_loading), container, false);
    }

    @Override
    public final void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

        if (listener != null) {
            getDialog().setOnKeyListener(new LoadingKeyListener(this));
        }
    }

    @Override
    public final void j() {
        super.j();
        // The flag is reset before dismissing, so a deferred dismissal runs once.
        if (isNeedDismiss()) {
            setNeedDismiss(false);
            a(true);
        }
    }

    public final void show(ah fragmentManager) {
        if (fragmentManager != null) {
            String tag = TAG;
            // The shared TAG keeps a second loading dialog from being added while one exists.
            if (fragmentManager.a(tag) == null) {
                fragmentManager.a().a(this, tag).b();
            }
        }
    }

    public static void dismiss(ah fragmentManager) {
        if (fragmentManager != null) {
            // Anything under TAG is cast to LoadingDialog, so no other fragment may use this tag.
            Fragment fragment = fragmentManager.a(TAG);
            if (fragment != null) {
                if (fragment.isResumed()) {
                    ((LoadingDialog) fragment).a(true);
                } else {
                    ((LoadingDialog) fragment).setNeedDismiss(true);
                }
            }
        }
    }

    public boolean isNeedDismiss() {
        return needDismiss;
    }

    public void setNeedDismiss(boolean needDismiss) {
        this.needDismiss = needDismiss;
    }
}
