/*
 * Feedback form with two text fields, a back icon, a submit button and three option tabs. The tabs
 * act as a single-choice group by swapping background images. Submit does not read the entered
 * text. It shows a "submitted" toast, clears both fields and finishes the screen. The submit click
 * comes through the generated ViewBinding, which calls onViewClick.
 */
package com.dallatro.qweas.jianpan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallatro.qweas.jianpan.R;
import com.dallatro.qweas.jianpan.ad.AdActivity;

public class FeedbackActivity extends AdActivity {

    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.etContent1)
    EditText etContent1;

    @BindView(R.id.tui)
    ImageView tui;
    @BindView(com.mangda.qiitt.key.R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.t1)
    TextView t1;
    @BindView(R.id.t2)
    TextView t2;
    @BindView(R.id.t3)
    TextView t3;
    public FeedbackActivity() {
    }

    protected int getContentViewId() {
        return R.layout.activity_feedback;
    }

    /**
     * The back icon and the tab listeners are attached here by hand; only the submit button is
     * wired by annotation.
     */
    protected void init() {


        tui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        t1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped tab gets bu2 and the other two get bu1; before any tap, the layout
                // decides how each tab looks.
                t1.setBackgroundResource(R.mipmap.bu2);
                t2.setBackgroundResource(R.mipmap.bu1);
                t3.setBackgroundResource(R.mipmap.bu1);
            }
        });
        t2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                t2.setBackgroundResource(R.mipmap.bu2);
                t1.setBackgroundResource(R.mipmap.bu1);
                t3.setBackgroundResource(R.mipmap.bu1);
            }
        });
        t3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                t3.setBackgroundResource(R.mipmap.bu2);
                t2.setBackgroundResource(R.mipmap.bu1);
                t1.setBackgroundResource(R.mipmap.bu1);
            }
        });

    }


    @OnClick({R.id.btnSubmit})
    public void onViewClick(View view) {
        // btnSubmit is the only id the annotation lists, so this check passes for every click
        // routed here.
        if (view.getId() == R.id.btnSubmit) {
            Toast.makeText(mActivity, "提交成功", Toast.LENGTH_SHORT).show();
            // The fields are cleared before finish, so nothing typed stays in them even if the
            // activity is shown again.
            etContent.setText("");
            etContent1.setText("");
            finish();
        }
    }

}
