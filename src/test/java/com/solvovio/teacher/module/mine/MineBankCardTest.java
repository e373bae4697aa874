/*
 * Tests the Mine tab's bank-card screens: listing, the three-step bind, unbinding, and the
 * card-number length rule. Each test signs in through MineFlow, which also sets MineFlow.server.
 * Cards are either bound directly through the app's API or through the bind screens. Results are
 * checked on the screens and in the server's cards table, so a UI step and its server effect are
 * tested together.
 */
package com.solvovio.teacher.module.mine;

import static com.solvovio.teacher.module.mine.MineFlow.tap;
import static com.solvovio.teacher.module.mine.MineFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.solvovio.teacher.R;
import com.solvovio.teacher.Screens;
import com.solvovio.teacher.module.MainActivity2;
import com.solvovio.teacher.module.mine.bankcard.BankCardActivity;
import com.solvovio.teacher.module.mine.bankcard.BankCardAdd1Activity;
import com.solvovio.teacher.module.mine.bankcard.BankCardAdd2Activity;
import com.solvovio.teacher.module.mine.bankcard.BankCardAdd3Activity;
import com.solvovio.teacher.module.mine.bankcard.BankCardBagActivity;
import com.solvovio.teacher.module.login.AgreementActivity;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.CommonAPIService;
import com.solvovio.teacher.network.api.UserAPIService;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineBankCardTest {

    /**
     * Binds a card without the screens. It sends an SMS through CommonAPIService, reads the code
     * the server logged, then posts the card with addCardBag. toBlocking().first() waits for each
     * reply. It reads MineFlow.server, so MineFlow.signIn must run first.
     */
    static void bindThroughApi(String card) {
        Map<String, String> p = new HashMap<>();
        p.put("cardholder", "王老师");
        p.put("card_num", card);
        p.put("mobile", "13800000000");
        RetrofitClient.createService(CommonAPIService.class).sendSms("13800000000", 10008).toBlocking().first();
        p.put("mobile_code", MineFlow.server.lastSmsCode("13800000000"));
        RetrofitClient.createService(UserAPIService.class).addCardBag(p).toBlocking().first();
    }

    /** Job 12: the card bag lists the bound card with its masked number and bank. */
    @Test
    public void cardBagListsBoundCards() {
        MineFlow.signIn("13977000012", true);
        bindThroughApi("6222021234567890123");
        MainActivity2 main = MineFlow.mineTab();
        tap(main, R.id.tv_bank_card);
        BankCardBagActivity bag = Screens.next(BankCardBagActivity.class);
        // Gets row 0 once the list has been laid out, since MineFlow.row idles the looper until
        // the view holder exists.
        android.view.View row = MineFlow.row(bag.getWindow().getDecorView(), R.id.recyclerView, 0);
        assertEquals("工商银行", ((android.widget.TextView) row.findViewById(R.id.tv_bankname)).getText().toString());
        // The shown number is masked but must end with the last four digits of
        // 6222021234567890123, that is 0123.
        assertTrue(((android.widget.TextView) row.findViewById(R.id.tv_card_num)).getText().toString().endsWith("0123"));
    }

    /** Job 13: a card is bound through the three steps (number and bank name, phone and agreement, SMS code). */
    @Test
    public void bindCardInThreeSteps() {
        MineFlow.signIn("13977000013", true);
        MainActivity2 main = MineFlow.mineTab();
        tap(main, R.id.tv_bank_card);
        BankCardBagActivity bag = Screens.next(BankCardBagActivity.class);
        tap(bag, R.id.btn_right);
        BankCardAdd1Activity add1 = Screens.next(BankCardAdd1Activity.class);
        EditText number = add1.findViewById(R.id.et_card_num);
        number.setText("6228481234567890");
        // Calls the focus listener directly with hasFocus false, as leaving the field would, which
        // starts the bank lookup for the typed number.
        number.getOnFocusChangeListener().onFocusChange(number, false);
        Screens.waitFor("bank name", () -> text(add1, R.id.tv_bankname).equals("农业银行"));
        Screens.type(add1, R.id.et_user_name, "王老师");
        tap(add1, R.id.btn_next);
        BankCardAdd2Activity add2 = Screens.next(BankCardAdd2Activity.class);
        Screens.type(add2, R.id.et_phone_num, "13977009999");
        tap(add2, R.id.tv_agreement);
        // The agreement link must open the protocol page whose URL ends in protocolIds=1.
        assertTrue(Screens.next(AgreementActivity.class).getIntent().getStringExtra("url").endsWith("protocolIds=1"));
        ((CheckBox) add2.findViewById(R.id.cb_agreement)).setChecked(true);
        tap(add2, R.id.btn_next);
        BankCardAdd3Activity add3 = Screens.next(BankCardAdd3Activity.class);
        Screens.waitFor("sms", () -> MineFlow.server.lastSmsCode("13977009999") != null);
        String code = MineFlow.server.lastSmsCode("13977009999");
        // A code sure to be wrong: 000001 if the real code is 000000, otherwise 000000.
        Screens.type(add3, R.id.vcv_code, code.equals("000000") ? "000001" : "000000");
        Screens.waitFor("wrong code refused", () -> "验证码错误".equals(Screens.lastToast()));
        // After the refusal, no card row may exist and the last step stays open.
        assertTrue(MineFlow.server.rows("cards").stream().noneMatch(c -> "6228481234567890".equals(c.get("card_no"))) && !add3.isFinishing());
        Screens.type(add3, R.id.vcv_code, code);
        // The right code adds the card on the server, then the step closes.
        Screens.waitFor("bound", () -> MineFlow.server.rows("cards").stream().anyMatch(c -> "6228481234567890".equals(c.get("card_no"))));
        Screens.waitFor("closed", () -> add3.isFinishing());
        // The whole bind chain must have finished, not just the last step.
        assertTrue(add1.isFinishing() && add2.isFinishing() && add3.isFinishing());
        tap(main, R.id.tv_bank_card);
        BankCardBagActivity again = Screens.next(BankCardBagActivity.class);
        // A freshly opened card bag must list exactly the one new card.
        Screens.waitFor("listed", () -> MineFlow.count(again, R.id.recyclerView) == 1);
    }

    /** Job 14: a card is unbound after the confirm. */
    @Test
    public void unbindCard() {
        MineFlow.signIn("13977000014", true);
        bindThroughApi("6217001234567890");
        MainActivity2 main = MineFlow.mineTab();
        tap(main, R.id.tv_bank_card);
        BankCardBagActivity bag = Screens.next(BankCardBagActivity.class);
        // Tapping the listed row opens that card's detail screen.
        tap(MineFlow.row(bag.getWindow().getDecorView(), R.id.recyclerView, 0));
        BankCardActivity card = Screens.next(BankCardActivity.class);
        tap(card, R.id.tv_del);
        // Unbinding needs the dialog confirmed; the screen closes once the server has removed the
        // card.
        MineFlow.confirm();
        Screens.waitFor("unbound", () -> card.isFinishing());
        assertTrue(MineFlow.server.rows("cards").stream().noneMatch(c -> "6217001234567890".equals(c.get("card_no"))));
    }

    /** Bind rules: the number must have 16 to 19 digits before the next step opens. */
    @Test
    public void cardNumberLengthIsChecked() {
        MineFlow.signIn("13977000015", true);
        MainActivity2 main = MineFlow.mineTab();
        tap(main, R.id.tv_bank_card);
        tap(Screens.next(BankCardBagActivity.class), R.id.btn_right);
        BankCardAdd1Activity add1 = Screens.next(BankCardAdd1Activity.class);
        // Fifteen digits trips the lower bound of 16.
        Screens.type(add1, R.id.et_card_num, "622202123456789");
        tap(add1, R.id.btn_next);
        assertEquals("银行卡号长度不得小于16位", Screens.lastToast());
        // Twenty digits trips the upper bound of 19.
        Screens.type(add1, R.id.et_card_num, "62220212345678901234");
        tap(add1, R.id.btn_next);
        assertEquals("银行卡号长度不得大于19位", Screens.lastToast());
        // Neither refusal started a screen from the first bind step.
        assertEquals(null, org.robolectric.Shadows.shadowOf(add1).getNextStartedActivity());
    }
}
