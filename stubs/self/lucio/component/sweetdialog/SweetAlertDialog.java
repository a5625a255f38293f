// Stand-in for the private self.lucio SweetAlertDialog (not served): a Dialog with a type mark or progress spinner, title, content and confirm/cancel buttons that call their listeners.
package self.lucio.component.sweetdialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SweetAlertDialog extends Dialog {
    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int PROGRESS_TYPE = 5;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    /** Shows the progress percentage under the spinner. */
    public class ProgressHelper {
        public void setProgressText(int percent) {
            mPercent.setText(percent + "%");
        }
    }

    private final TextView mMark, mPercent, mTitle, mContent;
    private final ProgressBar mSpinner;
    private final Button mCancel, mConfirm;
    private final ProgressHelper mProgressHelper = new ProgressHelper();
    private OnSweetClickListener mConfirmListener, mCancelListener;
    private int mType;
    private boolean mShowProgressStyle, mDismissed;

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context c = getContext();
        int pad = (int) (16 * c.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        mMark = addText(root, 32);
        mSpinner = new ProgressBar(c);
        root.addView(mSpinner);
        mPercent = addText(root, 14);
        mPercent.setText("0%");
        mTitle = addText(root, 20);
        mContent = addText(root, 16);
        mTitle.setVisibility(View.GONE);
        mContent.setVisibility(View.GONE);
        LinearLayout buttons = new LinearLayout(c);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mCancel = addButton(buttons, "取消", v -> onButton(mCancelListener, true));
        mConfirm = addButton(buttons, "确定", v -> onButton(mConfirmListener, false));
        mCancel.setVisibility(View.GONE);
        setContentView(root);
        changeAlertType(alertType);
    }

    private TextView addText(LinearLayout root, int sp) {
        TextView tv = new TextView(getContext());
        tv.setTextSize(sp);
        tv.setGravity(Gravity.CENTER);
        root.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    private Button addButton(LinearLayout row, String text, View.OnClickListener click) {
        Button b = new Button(getContext());
        b.setText(text);
        b.setOnClickListener(click);
        row.addView(b, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return b;
    }

    /** A button without a listener closes the dialog (cancel cancels it). */
    private void onButton(OnSweetClickListener listener, boolean cancel) {
        if (listener != null) listener.onClick(this);
        else if (cancel) cancel();
        else dismiss();
    }

    public void changeAlertType(int alertType) {
        mType = alertType;
        boolean progress = alertType == PROGRESS_TYPE;
        String mark = alertType == ERROR_TYPE ? "✕" : alertType == SUCCESS_TYPE ? "✓" : alertType == WARNING_TYPE ? "!" : null;
        mMark.setText(mark);
        mMark.setVisibility(mark == null ? View.GONE : View.VISIBLE);
        mSpinner.setVisibility(progress ? View.VISIBLE : View.GONE);
        mPercent.setVisibility(progress && mShowProgressStyle ? View.VISIBLE : View.GONE);
        mConfirm.setVisibility(progress ? View.GONE : View.VISIBLE);
    }

    public void setShowProgressStyle(boolean show) {
        mShowProgressStyle = show;
        changeAlertType(mType);
    }

    public SweetAlertDialog setTitleText(String text) {
        mTitle.setText(text);
        mTitle.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        mContent.setText(text);
        mContent.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        mConfirm.setText(text);
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        mCancel.setText(text);
        return showCancelButton(text != null);
    }

    public SweetAlertDialog showCancelButton(boolean show) {
        mCancel.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        mCancelListener = listener;
        return this;
    }

    public TextView getContenTextView() {
        return mContent;
    }

    public ProgressHelper getProgressHelper() {
        return mProgressHelper;
    }

    public boolean isDissmissed() {
        return mDismissed;
    }

    @Override
    public void show() {
        mDismissed = false;
        super.show();
    }

    @Override
    public void dismiss() {
        mDismissed = true;
        super.dismiss();
    }
}
