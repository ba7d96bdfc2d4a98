/*
 * Covers the card-payment screen opened after ordering the seeded cart: the agreement link, the
 * card-type and validity pickers, field checks before a code request, and the finish button. The
 * screen is reached through ConfirmOrderJobTest's checkout and pay steps, and the picker helpers
 * come from AddressJobTest. Payment never completes, so the stored order stays unpaid with its
 * original number.
 */
package com.galnovik.ctutmf.stu.ui.coursebuy;

import android.view.View;
import android.widget.EditText;

import com.galnovik.ctutmf.stu.AppTest;
import com.galnovik.ctutmf.stu.R;
import com.galnovik.ctutmf.stu.ui.coursebuy.coursetextbook.ConfirmOrderJobTest;
import com.galnovik.ctutmf.stu.ui.shoppingcart.ShoppingCartJobTest;
import com.galnovik.ctutmf.stu.view.wheelPicker.widget.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import static com.galnovik.ctutmf.stu.ui.accountmanagement.AddressJobTest.click;
import static com.galnovik.ctutmf.stu.ui.accountmanagement.AddressJobTest.find;
import static com.galnovik.ctutmf.stu.ui.accountmanagement.AddressJobTest.picker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OnlinePayJobTest extends AppTest {

    /** Orders the seeded cart and opens UnionPay from the payment popup, with the pay info loaded. */
    static AcOnlinePay openPay() {
        ConfirmOrderJobTest.submitAndPay(ConfirmOrderJobTest.checkout());
        AcOnlinePay pay = next(AcOnlinePay.class);
        // The screen loads the payment info first; once the loading layout is GONE the form is
        // ready.
        waitFor(() -> pay.findViewById(R.id.layout_load).getVisibility() == View.GONE);
        return pay;
    }

    static String text(AcOnlinePay pay, int id) {
        // Reads a view's text by id from the window's whole decor view.
        return ShoppingCartJobTest.text(pay.getWindow().getDecorView(), id);
    }

    static void type(AcOnlinePay pay, int id, String value) {
        ((EditText) pay.findViewById(id)).setText(value);
    }

    static void creditCard(AcOnlinePay pay) {
        pay.findViewById(R.id.tv_card_type).performClick();
        // Picks index 1 on the first wheel of the card-type picker, which the test expects to
        // select credit card and show the credit-card fields.
        find(picker(), WheelView.class).get(0).setSelectedIndex(1);
        click(picker(), "确定");
    }

    @Test
    public void payInfoPickersCodeCountdownAndPayingStaysUnpaid() {
        AcOnlinePay pay = openPay();
        // The order number arrives in the activity_str extra and is matched against the stored
        // order at the end.
        String orderNo = pay.getIntent().getStringExtra("activity_str");
        pay.findViewById(R.id.tv_check_agreement).performClick();
        assertEquals(server.getBaseUrl() + "files/agreement.html", next(AgreementActivity.class).getIntent().getStringExtra("url"));

        creditCard(pay);
        assertEquals("信用卡", text(pay, R.id.tv_card_type));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_credit_card).getVisibility());
        pay.findViewById(R.id.tv_valid_period).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_confirm).performClick();
        // Confirming the validity popup without turning it keeps its default value, a 20xx year
        // and a one- or two-digit month such as 2030/7.
        assertTrue(text(pay, R.id.tv_valid_period).matches("20\\d\\d/\\d{1,2}"));

        type(pay, R.id.ed_card, "6222020202020202");
        type(pay, R.id.ed_name, "李明");
        type(pay, R.id.ed_id, "110101200001011234");
        type(pay, R.id.ed_phone, "13800000001");
        type(pay, R.id.ed_cvv, "123");
        pay.findViewById(R.id.tv_code).performClick();
        // billing stand-in: the code request is declined too, so the countdown stops at once
        waitFor(() -> "银联支付暂未开通，支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // The code button shows its normal label again because the countdown stopped; clearing the
        // toasts lets the next check see only the finish click's toast.
        assertEquals("获取验证码", text(pay, R.id.tv_code));
        ShadowToast.reset();

        type(pay, R.id.ed_code, "123456");
        // Finish stays disabled until tv_protocol is tapped to accept the terms.
        assertFalse(pay.findViewById(R.id.btn_finish).isEnabled());
        pay.findViewById(R.id.tv_protocol).performClick();
        assertTrue(pay.findViewById(R.id.btn_finish).isEnabled());
        pay.findViewById(R.id.btn_finish).performClick();                // no order number without a code
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertEquals(orderNo, server.getStore().list("orders").get(0).getAsJsonObject().get("order_no").getAsString());
        // Status "0" shows the order was never paid.
        assertEquals("0", server.getStore().list("orders").get(0).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void emptyCardFieldsAreRefused() {
        AcOnlinePay pay = openPay();
        // A code request checks the fields in order and toasts the first problem: card number,
        // then ID number with the name already filled, then validity for credit cards, then CVV.
        pay.findViewById(R.id.tv_code).performClick();
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
        type(pay, R.id.ed_card, "6222020202020202");
        type(pay, R.id.ed_name, "李明");
        pay.findViewById(R.id.tv_code).performClick();
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        type(pay, R.id.ed_id, "110101200001011234");
        type(pay, R.id.ed_phone, "13800000001");
        creditCard(pay);
        pay.findViewById(R.id.tv_code).performClick();
        assertEquals("请选择信用卡有效期", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.tv_valid_period).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_confirm).performClick();
        pay.findViewById(R.id.tv_code).performClick();
        assertEquals("请输入CVV码", ShadowToast.getTextOfLatestToast());
        // A condition that is already true only lets queued work run, so the assertions below show
        // that the refused requests started no countdown.
        waitFor(() -> true);
        assertEquals("获取验证码", text(pay, R.id.tv_code));
        assertFalse(pay.findViewById(R.id.btn_finish).isEnabled());
    }
}
