/*
 * Builds a centered consent dialog with a welcome notice, an agreement sentence containing two
 * tappable titles, an agree checkbox, and confirm and cancel buttons. The constructor calls
 * initView, so the views exist before any listener is attached. The listener is only read when a
 * tap happens, so setListener must be called before the user can tap. The checkbox state is kept
 * in agreed and passed to onConfirm; the confirm button is never blocked by it.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratro.yxs.R;

import app.util.DensityUtil;

public class UserAgreementDialog extends Dialog {
    public interface AgreementListener {
        void onCancel();
        void onConfirm(boolean agreed);
        void onUserAgreementClick();
        void onPrivacyPolicyClick();
    }
    public UserAgreementDialog.AgreementListener listener;
    public Context context;
    public String welcomeText = "欢迎来到知远堂！\n"
            + "1.为了更好提供职业测评、志愿检测、专家一对一和用户注册等相关服务，我们会根据您使用服务的具体功能需要，收集必要的用户信息；\n"
            + "2.未经您授权，我们不会与第三方共享或对外提供您的信息；\n"
            + "3.您可以访问、更正、删除您的个人信息，我们也将提供注销和更正方式。";
    public String agreementText = "请您阅读完整版知远堂《用户服务协议》" +
            "和《隐私政策》，点击同意即表示您已阅读并同意全部条款。";
    /**
     * Starts false and follows every change of the checkbox, so it always holds the box's latest
     * state.
     */
    public boolean agreed = false;

    /**
     * Returns this so it can be chained onto construction, e.g. new
     * UserAgreementDialog(ctx).setListener(l).
     */
    public UserAgreementDialog setListener(AgreementListener listener) {
        this.listener = listener;
        return this;
    }
    public UserAgreementDialog(Context context) {
        this(context, 0);
    }
    public UserAgreementDialog(Context context, int style) {
        super(context, R.style.CustomDialog);
        this.context = context;
        // By this point, after super(), field initializers such as agreementText and welcomeText
        // have run, so initView can read them.
        initView();
    }
    public final void initView() {
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(context).inflate(R.layout.view_user_ruler, null);
        TextView tvOk = view.findViewById(R.id.tv_ok);
        TextView tvNo = view.findViewById(R.id.tv_no);
        CheckBox cbAgree = view.findViewById(R.id.cb_agree);
        TextView tvAgree = view.findViewById(R.id.tv_agree);
        TextView tvContent = view.findViewById(R.id.tv_content);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(agreementText);
        // Offsets 10 to 18 cover characters 10 through 17, the first bracketed title in
        // agreementText. Offsets 19 to 25 cover the second bracketed title. If agreementText is
        // edited, both ranges must be recounted.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                listener.onUserAgreementClick();
            }
        }, 10, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                listener.onPrivacyPolicyClick();
            }
        }, 19, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgree.setText(ssb);
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgree.setText(ssb);
        tvContent.setText(welcomeText);
        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreed = isChecked;
            }
        });

        setContentView(view);
        // setContentView must come first, because it attaches the view and gives it the layout
        // params read here. The width becomes the screen width in pixels minus the value
        // DensityUtil.dpToPx returns for 48.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dpToPx(48.0F);
        view.setLayoutParams(layoutParams);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.CENTER);
        // The dialog does not dismiss itself on either button, so closing it is left to the
        // listener.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               listener.onConfirm(agreed);
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               listener.onCancel();
            }
        });
    }
}
