/*
 * Feedback form with three text fields and a submit button wired up by the generated binding
 * class.
 */
package com.application.hide.computer.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.application.hide.computer.R;
import com.application.hide.computer.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity extends AdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.etContent)
    EditText etContent;

    @BindView(R.id.etContent1)
    EditText etContent1;

    @BindView(R.id.etContent2)
    EditText etContent2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init() {
        topBar.setTitle("问题反馈");
        topBar.addLeftBackImageButton().setOnClickListener(view->onBackClick(view));
    }

    private void onBackClick(View view) {
        finish();
    }

    @OnClick(R.id.btnSubmit)
    public void onViewClick(View view) {
        if (view.getId() == R.id.btnSubmit) {
            // etContent1 is read as the email, etContent as the phone and etContent2 as the
            // message.
            String email = etContent1.getText().toString();
            String phone = etContent.getText().toString();
            String content = etContent2.getText().toString();
            // Rejects only when all three fields are blank after trimming; one non-blank field,
            // such as just a phone number, counts as success.
            if(email.trim().isEmpty()&&phone.trim().isEmpty()&&content.trim().isEmpty()){
                Toast.makeText(activity,"未输入内容",Toast.LENGTH_SHORT).show();
            }else{
                // On success the text is not used further here; a toast is shown and the screen
                // closes.
                Toast.makeText(activity,"提交成功",Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
