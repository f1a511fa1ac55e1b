/*
 * Shows a loading indicator as a DialogFragment registered under TAG. show adds it with a commit
 * that tolerates state loss, but only when no fragment already holds TAG. The static dismiss finds
 * that fragment and closes it at once if it is resumed; otherwise it sets needDismiss so onResume
 * closes it later. Cancelability comes from the arguments, and a listener set before the view
 * exists hands the back key to LoadingKeyListener.
 */
package com.velvoto.onion.view.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvoto.onion.R;

/**
 * 加载进度dialog
 */
public class LoadingDialog extends DialogFragment {
    private static final String TAG = LoadingDialog.class.getName();
    /**
     * Must be set before onViewCreated runs, or no back-key listener is installed.
     */
    public DismissListener listener;
    /**
     * Set when dismissal is asked for while the fragment is not resumed; onResume performs it later.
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
        // Always dialog_loading here; the read in onCreateView falls back to the same layout.
        bundle.putInt("LoadingDialogFragment.layoutRes", R.layout.dialog_loading);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getTheme() {
        return R.style.Dialog_Transparent;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // createDefault stores false here, so back and outside touches do not close the default
        // dialog.
        setCancelable(bundle.getBoolean("LoadingDialogFragment.cancelable"));

        return inflater.inflate(bundle.getInt("LoadingDialogFragment.layoutRes", R.layout.dialog_loading), container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (listener != null) {
            getDialog().setOnKeyListener(new LoadingKeyListener(this));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A dismiss requested while the fragment was not resumed is carried out here. The flag is
        // cleared first so it fires only once.
        if (isNeedDismiss()) {
            setNeedDismiss(false);
            dismissAllowingStateLoss();
        }
    }

    public final void show(FragmentManager fragmentManager) {
        if (fragmentManager != null) {
            // Adding is skipped when a fragment with TAG is present, so repeated calls do not
            // stack loading dialogs.
            if (fragmentManager.findFragmentByTag(TAG) == null) {
                fragmentManager.beginTransaction().add(this, TAG).commitAllowingStateLoss();
            }
        }
    }

    public static void dismiss(FragmentManager fragmentManager) {
        if (fragmentManager != null) {
            Fragment fragment = fragmentManager.findFragmentByTag(TAG);
            if (fragment != null) {
                // A fragment that is not resumed, for example still starting or in the background,
                // only gets needDismiss set and closes on its next onResume.
                if (fragment.isResumed()) {
                    ((LoadingDialog) fragment).dismissAllowingStateLoss();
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
