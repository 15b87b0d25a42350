/*
 * Reads the state of the far end of a link on demand and shows it. A tap on the start button shows
 * a progress dialog and calls getLinkType. The listener set in initView then receives a result, a
 * timeout or a failed result check, and each of the three dismisses the dialog. The screen stays
 * on while this activity's window is visible, and the operation is closed when the activity is
 * destroyed.
 */
package com.brarero.otdr_1000.module.otdr;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brarero.otdr_1000.BaseActivity;
import com.brarero.otdr_1000.R;
import com.dalrevex.sdk_1000.operation.OtdrOperation;
import com.dalrevex.sdk_1000.util.LogcatUtil;
import com.dalrevex.sdk_1000.util.ToastUtil;

public class OTDREndActivity extends BaseActivity {

    TextView tvText;
    OtdrOperation otdrOpreation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.fho1000_activity_otdr_end);
        initView();
        initListener();

    }

    private void initView() {
        // initListener runs after this, so the operation and its listener exist before the button
        // can call getLinkType.
        otdrOpreation = new OtdrOperation();
        tvText = findViewById(R.id.tv_name);
        otdrOpreation.setLinkTypeListener(new OtdrOperation.LinkTypeListener() {
            @Override
            public void linkType(int typeValue, double ruleValue, double value) {
                LogcatUtil.d(typeValue + ";" + ruleValue);
                // Shows the status label, the raw type code, ruleValue as the distance in metres
                // and value as the link loss in dB, as the text's labels state.
                tvText.setText("状态：" + getType(typeValue) + "type:" + typeValue + "\n距离（m）：" + ruleValue + "\n链路损耗（dB）：" + value);
                dissProgressDialog();
            }

            @Override
            public void requestTimeOut() {
                dissProgressDialog();
                ToastUtil.getInstance().toastShowS("蓝牙请求超时");
            }

            @Override
            public void resultCheckFail() {
                dissProgressDialog();
                ToastUtil.getInstance().toastShowS("蓝牙数据包校验失败");
            }
        });
    }

    private void initListener() {
        findViewById(R.id.bt_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog("读取末端状态中....");
                otdrOpreation.getLinkType();

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.fho1000_onu_config_test, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        otdrOpreation.close();
    }

    /**
     * Maps a type code to a status label. Codes 99 to 102 repeat the labels of 0 to 3 with a
     * clean-connector note, and code 100's label also starts with "100". Any code not listed gives
     * an empty string.
     */
    private String getType(int typeValue){
        String type = "";
        switch (typeValue) {
            case 0:
                type = "脱落";
                break;
            case 1:
                type = "有猫";
                break;
            case 2:
                type = "镜子";
                break;
            case 3:
                type = "断纤";
                break;
            case 4:
                type = "光纤未连接";
                break;
            case 99:
                type = "脱落（清洁接头)";
                break;
            case 100:
                type = "100有猫（清洁接头）";
                break;
            case 101:
                type = "镜子（清洁接头）";
                break;
            case 102:
                type = "断纤（清洁接头）";
                break;
        }
        return type;
    }
}
