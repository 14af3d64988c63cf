package com.dallatro.qweas.jianpan.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.dallatro.qweas.jianpan.R;
import com.dallatro.qweas.jianpan.activity.PrivacyActivity;
import com.dallatro.qweas.jianpan.util.SharedPreferencesUtils;
import com.dallatro.qweas.jianpan.util.ThisUtils;

/**
 * First-launch consent to the privacy policy and the user agreement.
 */
public class PrivacyDialog {
    private static final String SP_NAME = "config";

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegativeClick();
    }

    /**
     * Shows the consent and returns true until it has been agreed to once; afterwards shows
     * nothing and returns false. Agreeing is stored before onPositiveClick runs.
     */
    public static boolean showPrivacy(Context context, OnClickBottomListener listener) {
        SharedPreferencesUtils sp = new SharedPreferencesUtils(context, SP_NAME);
        if (!sp.getValue(ThisUtils.SP_IS_FIRST, true)) {
            return false;
        }
        View view = View.inflate(context, R.layout.dialog_privacy, null);
        view.findViewById(R.id.tv_privacy_policy).setOnClickListener(v -> PrivacyActivity.showRule(context, 0));
        view.findViewById(R.id.tv_user_agreement).setOnClickListener(v -> PrivacyActivity.showRule(context, 1));
        new AlertDialog.Builder(context)
                .setTitle("隐私政策和用户协议")
                .setView(view)
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    sp.putValue(ThisUtils.SP_IS_FIRST, false);
                    listener.onPositiveClick();
                })
                .setNegativeButton("不同意", (dialog, which) -> listener.onNegativeClick())
                .show();
        return true;
    }
}
