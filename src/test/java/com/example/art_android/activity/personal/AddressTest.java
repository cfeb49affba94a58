/*
 * Checks the address screens of the personal section. It covers listing, adding, editing, setting
 * the default and deleting an address, handing an address back to a caller in buy mode, and the
 * province-to-city choice of a new address. Each test starts with a logged-in user who owns one
 * default address, inserted straight into the server's addresses table. Screens are reached by
 * tapping through the app and built from the started intent. back runs the restart path so an
 * earlier screen reloads its data.
 */
package com.example.art_android.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.art_android.AppTesting;
import com.example.art_android.R;
import com.example.art_android.base.util.IntentUtil;
import com.example.art_android.model.AddressModel;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressTest extends AppTesting {

	private static final String PHONE = "13700000003";

	@Before
	public void userWithOneAddress() {
		logIn(PHONE, "pw");
		// Keys and values alternate, so the loop below takes them in pairs; an odd length would
		// throw when it reads values[i + 1].
		String[] values = { "id", "501", "userid", PHONE, "name", "张三", "phone", "13000000000", "zipcode", "100000",
				"province", "北京市", "city", "北京市", "district", "朝阳区", "street", "建国路1号", "isdefault", "1" };
		Map<String, Object> address = new HashMap<String, Object>();
		for (int i = 0; i < values.length; i += 2) {
			address.put(values[i], values[i + 1]);
		}
		synchronized (server) {
			server.table("addresses").add(address);
		}
	}

	@Test
	public void listOpenAddEditSetDefaultAndDeleteAnAddress() {
		meTab().findViewById(R.id.addressLinear).performClick();
		ActivityController<AddressManagerActivity> manager = Robolectric.buildActivity(AddressManagerActivity.class, next()).setup();
		PullToRefreshListView list = (PullToRefreshListView) manager.get().findViewById(R.id.addressListView);
		await(() -> rowCount(list) == 1);
		manager.get().findViewById(R.id.addBtn).performClick();
		NewAddressActivity add = open(NewAddressActivity.class, next());
		// Saving the empty form is refused with the missing-receiver toast before anything is
		// sent.
		assertEquals(add.getString(R.string.receiver_is_null_toast), toastAfter(() -> add.findViewById(R.id.saveBtn).performClick()));
		save(add, "李四");
		back(manager);
		await(() -> rowCount(list) == 2);
		// The seeded address is at 1 and the header at 0, so position 2 is the one just added.
		list.getRefreshableView().performItemClick(null, 2, 2);
		ActivityController<AddressDetailActivity> detail = Robolectric.buildActivity(AddressDetailActivity.class, next()).setup();
		await(() -> "李四".equals(text(detail.get(), R.id.receiverText)));
		detail.get().findViewById(R.id.ensureText).performClick();
		// Confirming on the detail screen opens the form again to rename the receiver; the row is
		// edited in place, so the table still holds two rows.
		save(open(NewAddressActivity.class, next()), "李小四");
		back(detail);
		await(() -> "李小四".equals(text(detail.get(), R.id.receiverText)));
		List<Map<String, Object>> rows = server.table("addresses");
		assertEquals(2, rows.size());
		// Setting the second address as default clears the flag of the first and hides the set
		// button, as the next three checks show.
		assertEquals(detail.get().getString(R.string.set_success), toastAfter(() -> detail.get().findViewById(R.id.setBtn).performClick()));
		assertEquals(View.GONE, detail.get().findViewById(R.id.setBtn).getVisibility());
		assertEquals("0", rows.get(0).get("isdefault"));
		assertEquals("1", rows.get(1).get("isdefault"));
		// Deleting the shown address finishes the detail screen, and the list drops back to one
		// row.
		assertEquals(detail.get().getString(R.string.delete_success), toastAfter(() -> detail.get().findViewById(R.id.deleteBtn).performClick()));
		assertTrue(detail.get().isFinishing());
		back(manager);
		await(() -> rowCount(list) == 1);
		// The row left is the seeded one.
		assertEquals("张三", rows.get(0).get("name"));
	}

	@Test
	public void inBuyModeATapReturnsTheAddressToTheCaller() {
		AddressModel[] chosen = new AddressModel[1];
		// The callback receives the tapped address; the one-slot array lets the lambda store it.
		IntentUtil.showAddressManager(Robolectric.buildActivity(Activity.class).setup().get(), AddressManagerActivity.BUY_TYPE,
				address -> chosen[0] = address);
		AddressManagerActivity manager = open(AddressManagerActivity.class, next());
		PullToRefreshListView list = (PullToRefreshListView) manager.findViewById(R.id.addressListView);
		await(() -> rowCount(list) == 1);
		// Position 1 is the only address, after the header at 0, and its id is the seeded 501.
		list.getRefreshableView().performItemClick(null, 1, 1);
		assertEquals("501", chosen[0].getAddressId());
		assertTrue(manager.isFinishing());
	}

	@Test
	public void aNewAddressListsOnlyTheCitiesOfTheLastProvinceChosen() {
		NewAddressActivity add = open(NewAddressActivity.class, new Intent());
		settle();
		Spinner provinces = (Spinner) add.findViewById(R.id.spin_province), cities = (Spinner) add.findViewById(R.id.spin_city);
		// Holding the server's monitor keeps the first province's cities (parentid 2) from
		// arriving before the second province is asked for (parentid 3). The late answer must not
		// fill the city spinner.
		synchronized (server) { // the cities of 广东省 come after 浙江省 was chosen
			provinces.setSelection(position(provinces, "广东省"));
			await(() -> server.requests().toString().contains("parentid=2"));
			provinces.setSelection(position(provinces, "浙江省"));
			await(() -> server.requests().toString().contains("parentid=3"));
		}
		settle();
		// -1 means the city is absent from the spinner.
		assertEquals(-1, position(cities, "广州市"));
		assertTrue(position(cities, "杭州市") > 0);
	}

	/** Fills the address form (regions included) with this receiver and saves it. */
	private void save(NewAddressActivity screen, String receiver) {
		fill(screen, R.id.receiveEdit, receiver, R.id.phoneEdit, "13100000000", R.id.postcodeEdit, "310000",
				R.id.detailAddressEdit, "文三路2号");
		choose(screen, R.id.spin_province, "浙江省");
		choose(screen, R.id.spin_city, "杭州市");
		choose(screen, R.id.spin_county, "西湖区");
		assertEquals(screen.getString(R.string.submit_success), toastAfter(() -> screen.findViewById(R.id.saveBtn).performClick()));
		assertTrue(screen.isFinishing());
	}

	/** The user comes back to this screen. */
	private static void back(ActivityController<?> screen) {
		screen.pause().stop().restart().resume(); // restart runs onRestart and onStart
	}
}
