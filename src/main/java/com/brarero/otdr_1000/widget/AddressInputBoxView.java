/*
 * Edits a dotted four-part address in four numeric boxes with dot labels between them. A
 * TextWatcher per box parses its text and stores it in the shared address array. When three digits
 * under 256 are typed, focus moves to the next box. A value above 255 is cut back to its first two
 * digits and a toast is shown. Focus listeners put the cursor after the entered text. setText and
 * setAddress fill the boxes, and each box's watcher then updates the array. getAddressText joins
 * the array and writes "0" for empty parts.
 */
package com.brarero.otdr_1000.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brarero.otdr_1000.R;
import com.dalrevex.sdk_1000.util.LogcatUtil;
import com.dalrevex.sdk_1000.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddressInputBoxView extends LinearLayout {

    /**
     * Always four boxes in display order; box i feeds address[i].
     */
    private List<EditText> editTexts;
    private TextView textView1;
    private TextView textView2;
    private TextView textView3;
    /**
     * Holds the last numeric text of each box. An entry stays null until its box first holds a
     * number. Clearing a box leaves the old entry, because parsing empty text throws before the
     * assignment.
     */
    private String[] address;

    public AddressInputBoxView(Context context) {
        super(context);
        init();
    }

    public AddressInputBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AddressInputBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        address = new String[4];
        setPadding(5, 0, 5, 0);
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.fho1000_input_background);
        editTexts = new ArrayList<>();
        editTexts.add(new EditText(getContext()));
        editTexts.add(new EditText(getContext()));
        editTexts.add(new EditText(getContext()));
        editTexts.add(new EditText(getContext()));
        for (EditText editText : editTexts) {
            // With at most three digits, the largest value a box can hold is 999, so the watchers
            // only have to trim 256 to 999.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            editText.setWidth(AddressInputBoxView.dip2px(getContext(), 50));
            editText.setTextSize(16);
            editText.setGravity(Gravity.CENTER);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // Each watcher is bound to one index and, except the last, moves focus on to the next box.
        editTexts.get(0).addTextChangedListener(textWatcher0);
        editTexts.get(1).addTextChangedListener(textWatcher1);
        editTexts.get(2).addTextChangedListener(textWatcher2);
        editTexts.get(3).addTextChangedListener(textWatcher3);

        editTexts.get(0).setOnFocusChangeListener(onFocusChangeListener0);
        editTexts.get(1).setOnFocusChangeListener(onFocusChangeListener1);
        editTexts.get(2).setOnFocusChangeListener(onFocusChangeListener2);
        editTexts.get(3).setOnFocusChangeListener(onFocusChangeListener3);
        for (EditText editText : editTexts) {
            editText.setTextColor(ContextCompat.getColor(getContext(), R.color.fho1000_black));
        }
        textView1 = new TextView(getContext());
        textView2 = new TextView(getContext());
        textView3 = new TextView(getContext());
        textView1.setText(".");
        textView1.setPadding(10, 0, 10, 0);
        textView2.setText(".");
        textView2.setPadding(10, 0, 10, 0);
        textView3.setText(".");
        textView3.setPadding(10, 0, 10, 0);
        // Boxes and dots are interleaved so the row reads box . box . box . box.
        addView(editTexts.get(0));
        addView(textView1);
        addView(editTexts.get(1));
        addView(textView2);
        addView(editTexts.get(2));
        addView(textView3);
        addView(editTexts.get(3));
    }

    /**
     * Adding 0.5 before truncation rounds to the nearest pixel, so 50 dp at density 2.75 gives
     * 137.5 + 0.5, that is 138 px.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机分辨率SP转成PX
     */
    public static int sp2px(Context context, float spValue) {
        // Same rounding as dip2px, but uses scaledDensity, which follows the user's font size.
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    private View.OnFocusChangeListener onFocusChangeListener0 = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                editTexts.get(0).setSelection(editTexts.get(0).getText().length());
            }
        }
    };

    private View.OnFocusChangeListener onFocusChangeListener1 = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                editTexts.get(1).setSelection(editTexts.get(1).getText().length());
            }
        }
    };
    private View.OnFocusChangeListener onFocusChangeListener2 = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                editTexts.get(2).setSelection(editTexts.get(2).getText().length());
            }
        }
    };
    private View.OnFocusChangeListener onFocusChangeListener3 = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                editTexts.get(3).setSelection(editTexts.get(3).getText().length());
            }
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    private final TextWatcher textWatcher0 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.d("beforeTextChanged", "beforeTextChanged: ");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.d("onTextChanged", "onTextChanged: ");
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // Empty or non-numeric text throws here and skips to the catch, leaving address[0]
                // unchanged.
                int i = Integer.parseInt(s.toString());
                address[0] = s.toString();
                // Only a full three-digit value such as 192 moves focus on; 19 stays in this box.
                if (i < 256 && s.length() == 3) {
                    editTexts.get(1).requestFocus();
                }
                // Typing 300 stores "300", then setText cuts it to "30". That call re-enters this
                // watcher, which overwrites address[0] with "30" and does not move focus.
                if (i > 255) {
                    ToastUtil.getInstance().toastShowL(getContext(), s.toString() + "是无效数据，请输入一个0到255之间的数据");
                    editTexts.get(0).setText(s.toString().substring(0, 2));
                    editTexts.get(0).setSelection(editTexts.get(0).getText().length());
                    Log.d("ContentValues", "afterTextChanged: 请输入0~255之间的数字");
                }
            } catch (Exception e) {
                Log.d("ContentValues", "afterTextChanged: 请输入数字");
            }
            Log.d("afterTextChanged", "afterTextChanged: " + s.toString());
        }
    };

    private final TextWatcher textWatcher1 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.d("beforeTextChanged", "beforeTextChanged: ");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.d("onTextChanged", "onTextChanged: ");
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // Same steps as the first box, for index 1, with focus moving on to box 2.
                int i = Integer.parseInt(s.toString());
                address[1] = s.toString();
                if (i < 256 && s.length() == 3) {
                    editTexts.get(2).requestFocus();
                }
                if (i > 255) {
                    ToastUtil.getInstance().toastShowL(getContext(), s.toString() + "是无效数据，请输入一个0到255之间的数据");
                    Log.d("ContentValues", "afterTextChanged: 请输入0~255之间的数字");
                    editTexts.get(1).setText(s.toString().substring(0, 2));
                    editTexts.get(1).setSelection(editTexts.get(1).getText().length());
                }
            } catch (Exception e) {
                Log.d("ContentValues", "afterTextChanged: 请输入数字");
            }

            Log.d("afterTextChanged", "afterTextChanged: " + s.toString());
        }
    };
    private final TextWatcher textWatcher2 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.d("beforeTextChanged", "beforeTextChanged: ");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.d("onTextChanged", "onTextChanged: ");
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // Same steps for index 2, with focus moving on to the last box.
                int i = Integer.parseInt(s.toString());
                address[2] = s.toString();
                if (i < 256 && s.length() == 3) {
                    editTexts.get(3).requestFocus();
                }
                if (i > 255) {
                    ToastUtil.getInstance().toastShowL(getContext(), s.toString() + "是无效数据，请输入一个0到255之间的数据");
                    Log.d("ContentValues", "afterTextChanged: 请输入0~255之间的数字");
                    editTexts.get(2).setText(s.toString().substring(0, 2));
                    editTexts.get(2).setSelection(editTexts.get(2).getText().length());
                }
            } catch (Exception e) {
                Log.d("ContentValues", "afterTextChanged: 请输入数字");
            }

            Log.d("afterTextChanged", "afterTextChanged: " + s.toString());
        }
    };
    private final TextWatcher textWatcher3 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.d("beforeTextChanged", "beforeTextChanged: ");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.d("onTextChanged", "onTextChanged: ");
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                int i = Integer.parseInt(s.toString());
                address[3] = s.toString();
                // The last box has no next box, so a full value never moves focus.
                if (i > 255) {
                    ToastUtil.getInstance().toastShowL(getContext(), s.toString() + "是无效数据，请输入一个0到255之间的数据");
                    Log.d("ContentValues", "afterTextChanged: 请输入0~255之间的数字");
                    editTexts.get(3).setText(s.toString().substring(0, 2));
                    editTexts.get(3).setSelection(editTexts.get(3).getText().length());
                }
            } catch (Exception e) {
                Log.d("ContentValues", "afterTextChanged: 请输入数字");
            }
            Log.d("afterTextChanged", "afterTextChanged: " + s.toString());
        }
    };

    /**
     * Returns the field itself, so later typing changes the array the caller holds.
     */
    public String[] getAddress() {
        return address;

    }

    public String getAddressText() {
        return (TextUtils.isEmpty(address[0]) ? "0." : address[0] + ".")
                + (TextUtils.isEmpty(address[1]) ? "0." : address[1] + ".")
                + (TextUtils.isEmpty(address[2]) ? "0." : address[2] + ".")
                + (TextUtils.isEmpty(address[3]) ? "0" : address[3]);

    }

    public void setText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Splits on literal dots into the four entries: parts beyond four are dropped and the boxes
        // beyond the number of parts are cleared.
        address = Arrays.copyOf(text.split("\\."), 4);
        // Setting each box fires its watcher: numeric parts are stored again (values above 255 are
        // cut as when typed), and full three-digit parts move focus along. A null part clears its
        // box and stays null in the array.
        for (int i = 0; i < address.length; i++) {
            editTexts.get(i).setText(address[i]);
        }
        postInvalidate();
    }

    public void setAddress(String[] address) {
        // Arrays of any other length are only logged. The array field is never assigned here; it
        // is updated only through the box watchers.
        if (address.length != 4) {
            LogcatUtil.d("地址有误");
            return;
        }
        editTexts.get(0).setText(address[0]);
        editTexts.get(1).setText(address[1]);
        editTexts.get(2).setText(address[2]);
        editTexts.get(3).setText(address[3]);
        postInvalidate();
    }

    public boolean isError() {
        try {
            // Returns true only when every entry parses to 255 or less. A null or non-numeric
            // entry, or any value above 255, gives false.
            for (String s : address) {
                if (Integer.parseInt(s) > 255) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
