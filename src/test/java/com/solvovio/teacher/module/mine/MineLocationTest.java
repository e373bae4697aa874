/*
 * These Robolectric tests drive the teaching-address screens that open from the Mine tab, and they
 * check the rows that MineFlow.server stores. The locations helper signs in and stores addresses
 * through UserAPIService before the list opens. It then waits until the list shows them, so each
 * test starts from a known set of rows. The first test sets a default, deletes an address after
 * the confirm, and picks a row while registered on the default EventBus. The second test walks the
 * three-level region dialog and the detail check before saving.
 */
package com.solvovio.teacher.module.mine;

import static com.solvovio.teacher.module.mine.MineFlow.tap;
import static com.solvovio.teacher.module.mine.MineFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;

import com.solvovio.teacher.R;
import com.solvovio.teacher.Screens;
import com.solvovio.teacher.bean.TeachingAddressesBean;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.module.MainActivity2;
import com.solvovio.teacher.module.mine.location.LocationActivity;
import com.solvovio.teacher.module.mine.location.LocationEditActivity;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.UserAPIService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MineLocationTest {

    /**
     * Filled by onEvent only while the test instance is registered with the default EventBus, so
     * it holds only what the row tap in manageAndPickAddresses posts.
     */
    final List<EventMessage> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage e) {
        events.add(e);
    }

    static void addAddress(String detail) {
        // Blocks on the first emission, so the address is stored before the list screen loads.
        // Every address gets the same fixed region codes and a final argument of 0.
        RetrofitClient.createService(UserAPIService.class).addTeachingAddress("110000", "110100", "110101", detail, 0).toBlocking().first();
    }

    static LocationActivity locations(String mobile, String... details) {
        MineFlow.signIn(mobile, true);
        for (String d : details) addAddress(d);
        MainActivity2 main = MineFlow.mineTab();
        tap(main, R.id.tv_location);
        LocationActivity list = Screens.next(LocationActivity.class);
        // With no details the list shows a single empty-view row, so the wait is for 1. With two
        // details the wait is for exactly 2 rows.
        Screens.waitFor("addresses (or the empty view)", () -> MineFlow.count(list, R.id.recyclerView) == Math.max(1, details.length));
        return list;
    }

    /** Job 17: an address is made the default, another is deleted after the confirm, a row is picked (event 36). */
    @Test
    public void manageAndPickAddresses() {
        LocationActivity list = locations("13977000018", "东城一号", "东城二号");
        // The wait below expects row 0 to be 东城二号, the address added last, with is_use set to 1 on
        // the server.
        tap(MineFlow.row(list.getWindow().getDecorView(), R.id.recyclerView, 0).findViewById(R.id.cb_default));
        Screens.waitFor("default stored", () -> MineFlow.server.rows("addresses").stream().anyMatch(a -> "东城二号".equals(a.get("address")) && Integer.valueOf(1).equals(a.get("is_use"))));
        // After the default change, row 1 holds 东城一号. Its delete only reaches the server once
        // MineFlow.confirm() accepts the dialog.
        tap(MineFlow.row(list.getWindow().getDecorView(), R.id.recyclerView, 1).findViewById(R.id.tv_del));
        MineFlow.confirm();
        Screens.waitFor("deleted", () -> MineFlow.server.rows("addresses").stream().noneMatch(a -> "东城一号".equals(a.get("address"))));
        Screens.waitFor("list reloaded", () -> MineFlow.count(list, R.id.recyclerView) == 1);
        // Registration is limited to the tap, and the finally block undoes it even when the tap
        // throws, so events.get(0) is the pick event.
        EventBus.getDefault().register(this);
        try {
            tap(MineFlow.row(list.getWindow().getDecorView(), R.id.recyclerView, 0));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(36, events.get(0).code);
        assertEquals("东城二号", ((TeachingAddressesBean.Address) events.get(0).data).address);
        assertTrue(list.isFinishing());
    }

    /** Job 18: a region is picked (add mode starts at the first one), a detail is needed; then it is stored. */
    @Test
    public void addAddressChecksRegionAndDetail() {
        LocationActivity list = locations("13977000019");
        tap(list, R.id.btn_add);
        LocationEditActivity edit = Screens.next(LocationEditActivity.class);
        // The region tap is repeated inside the wait because the first taps may come before the
        // region data is loaded. The wait ends once a dialog is showing.
        Screens.waitFor("regions", () -> {
            tap(edit, R.id.ll_location);
            return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
        });
        // Each click opens the next level's dialog, and idling the main looper lets that dialog
        // appear. Item 0 is picked for the first two levels and item 1 for the third, which the
        // checks expect to give 北京市-北京市-朝阳区 and area_code 110105.
        for (int level = 0; level < 3; level++) {
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(level == 2 ? 1 : 0);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals("北京市-北京市-朝阳区", text(edit, R.id.tv_address));
        // A region without a detail must not be saved; only the toast appears, and the screen
        // stays open.
        tap(edit, R.id.btn_save);
        assertEquals("请填写详细地址", Screens.lastToast());
        Screens.type(edit, R.id.et_address_detail, "建国路1号");
        tap(edit, R.id.btn_save);
        Screens.waitFor("saved", edit::isFinishing);
        // The row appended last is taken as the one this save created.
        Map<String, Object> a = MineFlow.server.rows("addresses").get(MineFlow.server.rows("addresses").size() - 1);
        assertEquals("110105", a.get("area_code"));
        assertEquals("建国路1号", a.get("address"));
    }
}
