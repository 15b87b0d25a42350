/*
 * A screen that pings an address through OTDRPingOperation and appends the replies to a text box,
 * and keeps a short list of saved addresses. onCreate inflates the layout with view binding and
 * copies its views into fields. It then sets up the toolbar, restores the list from the "PINGDATA"
 * preference as JSON, and fills the input with the first entry. Save and remove rewrite that
 * preference on every change, so urlList and the stored JSON match. Stop, quit and the up arrow
 * all call stopPing, but only stop passes a callback that shows the reply.
 */
package com.brarero.otdr_1000.module.ping;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarero.otdr_1000.R;
import com.brarero.otdr_1000.databinding.Fho1000ActivityPingTestBinding;
import com.brarero.otdr_1000.util.TipDialogUtil;
import com.dalrevex.sdk_1000.otdr.OTDRPingOperation;
import com.dalrevex.sdk_1000.util.CommonUtil;
import com.dalrevex.sdk_1000.util.PreferenceManager;
import com.dalrevex.sdk_1000.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * ping测试界面
 */
public class PingTestActivity extends AppCompatActivity {
    Toolbar toolbar;
    EditText etData;
    EditText ipaddress;
    ImageView pingDropDown;
    Button start;
    Button stop;
    Button quit;
    Button save;
    Button remove;

    /**
     * Saved addresses in insertion order. Save drops one entry before adding once there are five
     * or more, so this screen never grows the list past five.
     */
    private List<String> urlList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The generated binding class inflates the layout. Its top include supplies the toolbar.
        Fho1000ActivityPingTestBinding binding = Fho1000ActivityPingTestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Binding must precede initView and initListener, which use the bound fields.
        toolbar = binding.top.toolbar;
        etData = binding.etData;
        ipaddress = binding.ipaddress;
        pingDropDown = binding.pingDropDown;
        start = binding.start;
        stop = binding.stop;
        quit = binding.quit;
        save = binding.save;
        remove = binding.remove;
        initView();
        initListener();
    }

    void initView() {
        toolbar.setTitle(getString(R.string.fho1000_title_ping));
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just run.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // 返回键可用
        getSupportActionBar().setHomeButtonEnabled(true); // 返回键可点击

        // When the stored value is empty, parsing is skipped and urlList stays empty. Otherwise
        // the JSON array of strings replaces the list.
        String urlDatas = PreferenceManager.getInstance().getValue("PINGDATA");
        if (!urlDatas.equals("")) {
            Gson gson = new Gson();
            urlList = gson.fromJson(urlDatas, new TypeToken<List<String>>() {
            }.getType());
            if (urlList.size() > 0) ipaddress.setText(urlList.get(0));
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow stops the ping without a callback and closes the screen, like the
        // quit button.
        if (item.getItemId() == android.R.id.home) {
            OTDRPingOperation.getInstance().stopPing(null);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 点击事件
     */
    void initListener() {
        PingTestActivity activity = this;
        pingDropDown.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // The dialog lists the entries as they are at click time. Choosing entry which copies
            // that address into the input.
            builder.setItems(urlList.toArray(new String[urlList.size()]), (dialog, which) -> ipaddress.setText(urlList.get(which)));
            builder.show();
        });

        save.setOnClickListener(v -> {
            String value = ipaddress.getText().toString();
            // Only text accepted by CommonUtil.isIpAddressOrDomainName is stored. A duplicate is
            // ignored without any toast.
            if (CommonUtil.isIpAddressOrDomainName(value)) {
                if (!urlList.contains(value)) {
                    // Example: with entries A, B, C, D, E, saving F removes E (the last one) and
                    // appends F, giving A, B, C, D, F. The first entry, which fills the input on
                    // the next launch, is kept.
                    if (urlList.size() >= 5) {
                        urlList.remove(urlList.size() - 1);
                    }
                    urlList.add(value);
                    // The whole list is written back as JSON each time, so the stored value always
                    // equals urlList after a save.
                    PreferenceManager.getInstance().setValue("PINGDATA", new Gson().toJson(urlList));
                    ToastUtil.getInstance().toastShowS(getResources().getString(R.string.fho1000_tips_save_success));
                }
            } else ToastUtil.getInstance().toastShowS(getResources().getString(R.string.fho1000_tip_enter_address));

        });

        remove.setOnClickListener(v -> {
            String value = ipaddress.getText().toString();

            // Removal needs only non-empty text, not a valid address. Text that is not in the list
            // still rewrites the preference, clears the input and shows the success toast.
            if (!CommonUtil.isEmpty(value)) {

                urlList.remove(value);
                PreferenceManager.getInstance().setValue("PINGDATA", new Gson().toJson(urlList));
                ipaddress.setText("");
                ToastUtil.getInstance().toastShowS(getResources().getString(R.string.fho1000_tips_delete_success));
            }

        });

        start.setOnClickListener(v -> {
            String value = ipaddress.getText().toString();
            //判断ip地址是否合法
            if (CommonUtil.isIpAddressOrDomainName(value)) {
                // Clears the output of any earlier run before the new replies are appended.
                etData.setText("");
                // Start stays disabled until a result reports the run has ended or the run fails,
                // so a second ping cannot be started meanwhile.
                start.setEnabled(false);
                //开始ping测试
                OTDRPingOperation.getInstance().startPing(ipaddress.getText().toString(), startPingCallBack);
            } else ToastUtil.getInstance().toastShowS(getResources().getString(R.string.fho1000_tip_enter_address));

        });

        // Stop passes a callback so the device's reply appears in the output. It never re-enables
        // start; only the start callback does that.
        stop.setOnClickListener(v -> {
            //关闭ping测试
            OTDRPingOperation.getInstance().stopPing(stopPingCallBack);
        });

        // Quit sends stopPing with no callback and closes the screen at once, so no reply or
        // failure from that stop is shown.
        quit.setOnClickListener(v -> {
            OTDRPingOperation.getInstance().stopPing(null);
            finish();
        });
    }

    /**
     * Each reply chunk is appended as it arrives. Start is enabled again only by onFail, by
     * bluetoothDisconnect, or by a chunk containing one of the three end markers.
     */
    OTDRPingOperation.StartPingCallBack startPingCallBack = new OTDRPingOperation.StartPingCallBack() {
        @Override
        public void onResult(String result) {
            etData.append(result);
            // A substring check, so a marker anywhere inside a chunk counts, even with other
            // output around it.
            if (result.contains("ping ok") || result.contains("ping error") || result.contains("ping end")) {
                start.setEnabled(true);
            }
        }

        @Override
        public void onFail(int errorCode, String errorMessage) {
            // Re-enabled before the finishing check, so the button resets even when no dialog is
            // shown.
            start.setEnabled(true);
            if (!isFinishing()) {
                // Codes 1 and 2 each show their own failure dialog. Any other code shows nothing
                // beyond re-enabling start.
                if (errorCode == 1) {
                    TipDialogUtil.getInstance().tipShowFail(PingTestActivity.this, PingTestActivity.this.getString(R.string.fho1000_tip_timeout));
                } else if (errorCode == 2) {
                    TipDialogUtil.getInstance().tipShowFail(PingTestActivity.this, PingTestActivity.this.getString(R.string.fho1000_tip_bluetooth_fail));
                }
            }
        }

        @Override
        public void bluetoothDisconnect() {
            // Re-enables start and shows the not-connected dialog, whether or not the activity is
            // finishing.
            start.setEnabled(true);
            TipDialogUtil.getInstance().tipShowFail(PingTestActivity.this, PingTestActivity.this.getResources().getString(R.string.fho1000_bluetooth_not_connect));
        }
    };

    /**
     * Only appends replies and reports failures. It never touches the start button, so a run that
     * is stopped keeps start disabled until the start callback reports an end.
     */
    OTDRPingOperation.StopPingCallBack stopPingCallBack = new OTDRPingOperation.StopPingCallBack() {
        @Override
        public void onResult(String result) {
            etData.append(result);
        }

        @Override
        public void onFail(int errorCode, String errorMessage) {
            // Dialogs are shown only while the activity is not finishing. Codes other than 1 and 2
            // are ignored.
            if (!isFinishing()) {
                if (errorCode == 1) {
                    TipDialogUtil.getInstance().tipShowFail(PingTestActivity.this, PingTestActivity.this.getString(R.string.fho1000_tip_timeout));
                } else if (errorCode == 2) {
                    TipDialogUtil.getInstance().tipShowFail(PingTestActivity.this, PingTestActivity.this.getString(R.string.fho1000_tip_bluetooth_fail));
                }
            }
        }

        @Override
        public void bluetoothDisconnect() {
            if (!PingTestActivity.this.isFinishing()) {
                TipDialogUtil.getInstance().tipShowFail(PingTestActivity.this, PingTestActivity.this.getResources().getString(R.string.fho1000_bluetooth_not_connect));
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks TipDialogUtil to dismiss its dialog, since the callbacks above may have shown one
        // for this activity.
        TipDialogUtil.getInstance().dismiss();
    }
}
