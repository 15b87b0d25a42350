/*
 * Reads and shows the far-end link state. Pressing the start button opens a progress dialog and
 * sends a link-type request. The listener set in initView later closes the dialog. It then either
 * shows the state label, type code, distance and loss, or shows a toast on timeout or a failed
 * packet check. initView must run before initListener, because the click handler uses the
 * operation object that initView creates. onDestroy closes that object.
 */
package com.brarero.otdr.module.otdr;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brarero.otdr.BaseActivity;
import com.brarero.otdr.R;
import com.dalrevex.sdk.operation.OtdrOperation;
import com.dalrevex.sdk.util.LogcatUtil;
import com.dalrevex.sdk.util.ToastUtil;

public class OTDREndActivity extends BaseActivity {

   /**
    * Created once in initView and closed in onDestroy. The click handler and the result callbacks
    * share it.
    */
   OtdrOperation otdrOpreation;
   TextView tvText;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      setContentView(R.layout.activity_otdr_end);
      initView();
      initListener();
   }

   private void initView() {
      otdrOpreation = new OtdrOperation();
      tvText = findViewById(R.id.tv_name);
      otdrOpreation.setLinkTypeListener(new OtdrOperation.LinkTypeListener() {
         @Override
         public void linkType(int type, double distance, double loss) {
            LogcatUtil.d(type + ";" + distance);
            // getType gives the label. An unknown code produces an empty label, but the raw code
            // still appears after it, so the result can still be read.
            tvText.setText("状态：" + getType(type) + "type:" + type + "\n距离（m）：" + distance + "\n链路损耗（dB）：" + loss);
            // The dialog is closed on every callback path, so a result, a timeout or a check
            // failure each ends the progress display.
            dissProgressDialog();
         }

         /* 请求超时 */
         @Override
         public void requestTimeOut() {
            dissProgressDialog();
            ToastUtil.getInstance().toastShowS("蓝牙请求超时");
         }

         /**
          * 结果数据包校验错误
          */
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
            // No result is returned here. It arrives later through one of the listener callbacks.
            otdrOpreation.getLinkType();
         }
      });

   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      // Inflate the menu; this adds items to the action bar if it is present.
      getMenuInflater().inflate(R.menu.onu_config_test, menu);
      return true;
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // onCreate always created the operation object, so it is not null at this point.
      otdrOpreation.close();
   }

   /**
    * Maps a result code to a display label. Codes 0 to 4 and 99 to 102 have labels, and the 99 to
    * 102 labels carry an extra note in parentheses. Any other code returns the empty string.
    */
   private String getType(int type) {
      String value = "";
      switch (type) {
         case 99:
            value = "脱落（清洁接头)";
            break;
         case 100:
            value = "100有猫（清洁接头）";
            break;
         case 101:
            value = "镜子（清洁接头）";
            break;
         case 102:
            value = "断纤（清洁接头）";
            break;
         case 0:
            value = "脱落";
            break;
         case 1:
            value = "有猫";
            break;
         case 2:
            value = "镜子";
            break;
         case 3:
            value = "断纤";
            break;
         case 4:
            value = "光纤未连接";
            break;
      }
      return value;
   }

}
