/*
 * Shows and edits the signed-in user's profile. onStart fills the fields from SharePreferenceUtil
 * once, and submitData sends them in one GET request, writing them back to preferences only when
 * the reply status is 0. Three spinners form a cascade: getSpinnerData loads provinces for parent
 * 0, a province selection clears the lower adapters and loads its cities, and a city selection
 * loads its counties. Each loaded level restores the stored name for that level. An avatar picked
 * from the gallery or camera is Base64-encoded and posted by submitImgData, and LoginOutTask
 * clears preferences and the database before opening the login screen.
 */
package com.example.art_android.activity.personal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.example.art_android.BaseActivity;
import com.example.art_android.R;
import com.example.art_android.adapter.AreaAdapter;
import com.example.art_android.base.common.Constant;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.base.db.DbHelper;
import com.example.art_android.base.util.Base64;
import com.example.art_android.base.util.BaseAsyncHttpResponseHandle;
import com.example.art_android.base.util.FileUtil;
import com.example.art_android.base.util.HttpUtil;
import com.example.art_android.base.util.ImageUtil;
import com.example.art_android.base.util.IntentUtil;
import com.example.art_android.base.util.JsonUtil;
import com.example.art_android.base.util.PromptUtil;
import com.example.art_android.base.util.SharePreferenceUtil;
import com.example.art_android.base.util.StringUtil;
import com.example.art_android.model.CityModel;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import ru.truba.touchgallery.TouchView.UserUrlTouchImageView;

/**
 * 个人资料
 */
public class PersonalInformationActivity extends BaseActivity {
	String TAG = getClass().getSimpleName();

	private Context instance;
	private RadioGroup radioGroup;
	private RadioButton radioMale;
	private RadioButton radioFemale;
	private EditText nameEdit;
	private EditText cardEdit;
	private EditText emailEdit;
	private EditText nnameEdit;
	private EditText birthdayEdit;
	private EditText occupationEdit;
	private EditText qqEdit;
	private EditText dizhiEdit;
	private Spinner spin_province;
	private Spinner spin_city;
	private Spinner spin_county;
	private Button changeBtn;
	private Button outBtn;
	private UserUrlTouchImageView userIcon;
	private LinearLayout userLinear;

	/**
	 * checkBitmap is the last picked image, kept in a field so the upload's onFinish can save it
	 * locally after the request ends; bitmapContent holds its bytes from FileUtil.Bitmap2Bytes,
	 * which are Base64-encoded before upload.
	 */
	private Bitmap checkBitmap;
	private byte[] bitmapContent;

	/**
	 * These three values are also indexes into asked, which has length 3, so they must stay 0, 1
	 * and 2.
	 */
	private int PROVINCE_TYPE = 0;
	private int CITY_TYPE = 1;
	private int COUNTY_TYPE = 2;

	private List<CityModel> provinceList;
	AreaAdapter provinceAdapter;
	private List<CityModel> cityList;
	AreaAdapter cityAdapter;
	private List<CityModel> countyList;
	/** The parent last asked for, by type: an answer for an earlier one is dropped. */
	private final int[] asked = new int[3];
	AreaAdapter countyAdapter;

	/**
	 * Starts as Constant.MALE and changes only in the radio group listener; that listener is
	 * registered before onStart checks a button, so checking the stored sex also updates this
	 * field.
	 */
	String sex = Constant.MALE;

	/**
	 * Filled from the inputs in submitData and kept in fields so the success callback writes back
	 * exactly the values that were sent.
	 */
	private String name = "";
	private String card = "";
	private String email = "";
	private String nname = "";
	private String birthday = "";
	private String occupation = "";
	private String qq = "";
	private String dizhi = "";
	private String sheng = "";
	private String shi = "";
	
	/**
	 * Captured once when the activity is created; the date dialog always opens at this date, not
	 * at the date in birthdayEdit.
	 */
	Calendar c = Calendar.getInstance(Locale.CHINA);
	private String area = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setChildContentView(R.layout.personal_information_activity, true,
				getString(R.string.personal_information));

		seTitleBarGray();

		setBackClick(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		setEnsureGround(R.drawable.save_icon);
		// The title bar's save icon is the only path to submitData.
		setEnsureClick(new OnClickListener() {

			@Override
			public void onClick(View v) {
				submitData();
			}
		});

		// 初始化控件
		initView();
	}

	private void initView() {
		// The activity itself is the Context for the adapters, dialogs and HTTP handlers below.
		instance = PersonalInformationActivity.this;

		provinceList = new ArrayList<CityModel>();
		cityList = new ArrayList<CityModel>();

		spin_province = (Spinner) findViewById(R.id.spin_province);
		spin_city = (Spinner) findViewById(R.id.spin_city);
		spin_county = (Spinner) findViewById(R.id.spin_county);

		provinceAdapter = new AreaAdapter(instance);
		cityAdapter = new AreaAdapter(instance);
		countyAdapter = new AreaAdapter(instance);

		spin_province.setAdapter(provinceAdapter);
		spin_city.setAdapter(cityAdapter);
		spin_county.setAdapter(countyAdapter);

		spin_province
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {

						// The county adapter is cleared as well as the city one, so no county of
						// the previous province stays visible while the new cities load. The
						// province id is parsed as an int, so a non-numeric id throws here.
						countyAdapter.clearData();
						cityAdapter.clearData();
						CityModel province = provinceAdapter
								.getCurrentData(position);
						getSpinnerData(
								CITY_TYPE,
								Integer.parseInt(province.getCityID()));

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		spin_city.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the county level depends on a city, so only its adapter is cleared before
				// the counties of the chosen city are requested.
				countyAdapter.clearData();
				CityModel city = cityAdapter.getCurrentData(position);
				getSpinnerData(COUNTY_TYPE, Integer.parseInt(city.getCityID()));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Parent id 0 requests the province list. Cities and counties are requested later from the
		// selection listeners, once a selection change on the level above reaches them.
		getSpinnerData(PROVINCE_TYPE, 0);

		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		radioMale = (RadioButton) findViewById(R.id.radioMale);
		radioFemale = (RadioButton) findViewById(R.id.radioFemale);

		nameEdit = (EditText) findViewById(R.id.nameEdit);
		cardEdit = (EditText) findViewById(R.id.cardEdit);
		emailEdit = (EditText) findViewById(R.id.emailEdit);
		nnameEdit = (EditText) findViewById(R.id.nnameEdit);
		birthdayEdit = (EditText) findViewById(R.id.birthdayEdit);
		hideSoftInputMethod(birthdayEdit);
		occupationEdit = (EditText) findViewById(R.id.occupationEdit);
		qqEdit = (EditText) findViewById(R.id.qqEdit);
		dizhiEdit = (EditText) findViewById(R.id.dizhiEdit);
		changeBtn = (Button) findViewById(R.id.changeBtn);
		outBtn = (Button) findViewById(R.id.outBtn);
		userIcon = (UserUrlTouchImageView) findViewById(R.id.userIcon);
		userLinear = (LinearLayout) findViewById(R.id.userLinear);

		// These three views are handled by the switch in onClick.
		userLinear.setOnClickListener(this);
		changeBtn.setOnClickListener(this);
		outBtn.setOnClickListener(this);

		// 性别的监听
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == radioMale.getId()) {
							sex = Constant.MALE;
						} else if (checkedId == radioFemale.getId()) {
							sex = Constant.FEMALE;
						}
					}
				});

		// 点击出现日期弹窗
		birthdayEdit.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// The dialog opens on ACTION_UP only, so one tap opens one dialog. Returning false
				// lets the EditText still process the touch.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					int year = c.get(Calendar.YEAR);
					int month = c.get(Calendar.MONTH);
					int day = c.get(Calendar.DAY_OF_MONTH);
					new DatePickerDialog(instance,
							new DateSetListener(instance, ""), year, month, day).show();
				}
				return false;
			}
		});

	}

	/** The fields are filled from the stored profile on the first start only. */
	private boolean filled;

	@Override
	protected void onStart() {
		super.onStart();
		// Coming back (from the photo picker, say) keeps the edits not saved yet.
		if (filled) {
			return;
		}
		// Set before the fields are filled, so every later onStart returns at the check above and
		// unsaved edits stay in place.
		filled = true;
		// Any stored value other than Constant.FEMALE checks the male button.
		if (SharePreferenceUtil.getInstance().getSex().equals(Constant.FEMALE)) {
			radioFemale.setChecked(true);
		} else {
			radioMale.setChecked(true);
		}

		nameEdit.setText(SharePreferenceUtil.getInstance().getRealName());
		cardEdit.setText(SharePreferenceUtil.getInstance().getCard());
		emailEdit.setText(SharePreferenceUtil.getInstance().getEmail());
		nnameEdit.setText(SharePreferenceUtil.getInstance().getNname());
		birthdayEdit.setText(SharePreferenceUtil.getInstance().getBirthday());
		occupationEdit.setText(SharePreferenceUtil.getInstance()
				.getOccupation());
		qqEdit.setText(SharePreferenceUtil.getInstance().getQQ());
		dizhiEdit.setText(SharePreferenceUtil.getInstance().getSums());
		// The avatar view is only given a URL when a face path has been stored; otherwise it keeps
		// its layout default.
		if (!StringUtil.isEmpty(SharePreferenceUtil.getInstance().getFace())) {
			Log.d(TAG, "face url:"
					+ SharePreferenceUtil.getInstance().getFace());
			userIcon.setUrl(SharePreferenceUtil.getInstance().getFace());
		}
	}

	/**
	 * 选择照片对话框
	 */
	private void selectPhoto() {
		final CharSequence[] items = { getString(R.string.xiangce_dialog),
				getString(R.string.paizhao_dialog) };
		AlertDialog dlg = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.choose_dialog))
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						// Item 1 starts the camera with request code 1, and item 0 starts the
						// gallery with request code 0. onActivityResult branches on these same
						// codes, so the two places must change together.
						if (item == 1) {
							Intent getImageByCamera = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							startActivityForResult(getImageByCamera, 1);
						} else {
							Intent getImage = new Intent(
									Intent.ACTION_GET_CONTENT);
							getImage.addCategory(Intent.CATEGORY_OPENABLE);
							getImage.setType("image/jpeg");
							startActivityForResult(getImage, 0);
						}
					}
				}).create();
		dlg.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ContentResolver resolver = getContentResolver();
		// A cancelled or failed pick does nothing, and any earlier avatar stays as it was.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 0) {
				try {
					Uri originalUri = data.getData();
					Options options = new Options();
					// Decodes at a fraction of full size. The platform rounds inSampleSize down to
					// a power of two, so 20 acts as 16: a 4000x3000 photo decodes to about 250x187
					// before it is encoded.
					options.inSampleSize = 20;
					checkBitmap = BitmapFactory.decodeStream(resolver
							.openInputStream(Uri.parse(originalUri.toString())),
							null, options);
					bitmapContent = FileUtil.Bitmap2Bytes(checkBitmap);
					Log.e(TAG, "bitmapContent length1: "
							+ bitmapContent.length);
					// The upload starts before the face path is stored. Its onFinish runs later on
					// the main thread, so the icon is refreshed with the path written just below.
					submitImgData(Base64.encodeBytes(bitmapContent));
					String imgUrl = uri2FileUrl(originalUri);
					SharePreferenceUtil.getInstance().setFace(imgUrl);
				} catch (Exception e) {
				}
			} else if (requestCode == 1) {
				Bundle extras = data.getExtras();
				// A capture intent without an output URI returns only a small thumbnail bitmap in
				// the "data" extra. This branch does not change the stored face path, so onFinish
				// shows the previous face URL.
				checkBitmap = (Bitmap) extras.get("data");
				bitmapContent = FileUtil.Bitmap2Bytes(checkBitmap);
				submitImgData(Base64.encodeBytes(bitmapContent));
			}
		}
	}

	@Override
	public void onClick(View view) {
		// The base activity gets the click first, and the switch then handles this screen's own
		// views.
		super.onClick(view);
		switch (view.getId()) {
		case R.id.userLinear:// 上传头像
			selectPhoto();
			break;
		case R.id.outBtn:// 退出登录
			// Logging out needs confirmation: only the positive button starts LoginOutTask, and
			// the negative one just closes the dialog.
			PromptUtil.showAlertMessage("", getString(R.string.login_out_name),
					instance, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							new LoginOutTask().execute();
						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}, false);
			break;
		case R.id.changeBtn:// 修改密码
			IntentUtil.showChangePassWord(instance,
					SharePreferenceUtil.getInstance().getLoginUserName());
			break;
		}
	}

	private String uri2FileUrl(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		// Reads the file path from the DATA column of the first row. If the cursor has no rows,
		// getString throws, and onActivityResult's catch absorbs it.
		Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
		int actual_image_column_index = actualimagecursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		actualimagecursor.moveToFirst();
		return actualimagecursor
				.getString(actual_image_column_index);
	}

	/**
	 * 提交数据
	 */
	private void submitData() {
		// 获取数据
		name = nameEdit.getText().toString().trim();
		card = cardEdit.getText().toString().trim();
		email = emailEdit.getText().toString().trim();
		nname = nnameEdit.getText().toString().trim();
		birthday = birthdayEdit.getText().toString().trim();
		occupation = occupationEdit.getText().toString().trim();
		qq = qqEdit.getText().toString().trim();
		dizhi = dizhiEdit.getText().toString().trim();
		// The region names come from the selected CityModel of each spinner, so all three lists
		// must be loaded before saving.
		sheng = ((CityModel) spin_province.getSelectedItem()).getCityName();
		shi = ((CityModel) spin_city.getSelectedItem()).getCityName();
		area = ((CityModel) spin_county.getSelectedItem()).getCityName();

		if (StringUtil.isEmpty(name)) {
			name = "";
		}

		// nname is the only required field: if it is empty, a toast is shown and nothing is sent.
		if (StringUtil.isEmpty(nname)) {
			PromptUtil.showToastMessage(
					getString(R.string.nname_is_null_toast), instance, false);
			return;
		}

		if (StringUtil.isEmpty(email)) {
			email = "";
		}

		// If the selected city or county has id "-1", all three region names are sent empty. For
		// example, a real province with a county of id "-1" sends empty sheng, shi and area.
		if (((CityModel) spin_city.getSelectedItem()).getCityID().trim()
				.equals("-1")
				|| ((CityModel) spin_county.getSelectedItem()).getCityID()
						.trim().equals("-1")) {
			sheng = "";
			shi = "";
			area = "";
		}

		// 提交到服务器
		HttpUtil.get(UrlConstant.getSubmitInfoUrl(sex, name, card, email, nname,
				birthday, dizhi, occupation, qq, sheng, shi, area),
				new BaseAsyncHttpResponseHandle(instance, true,
						BaseAsyncHttpResponseHandle.SUBMIT_TYPE) {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// The status comes as a string and is parsed to an int. Only 0 is handled,
						// so any other status leaves the screen open with nothing stored by this
						// method.
						JSONObject result = JsonUtil.getJsonObject(content);
						try {
							int status = Integer.parseInt(result.getString(
									JsonUtil.STATUS));
							switch (status) {
							case 0:// 提交成功
								// Storing the values sent means the next onStart and
								// getSpinnerData calls restore exactly what the server accepted.
								SharePreferenceUtil.getInstance()
										.setEmail(email);
								SharePreferenceUtil.getInstance().setRealName(
										name);
								SharePreferenceUtil.getInstance().setSex(sex);
								SharePreferenceUtil.getInstance().setCard(card);
								SharePreferenceUtil.getInstance().setNname(
										nname);
								SharePreferenceUtil.getInstance().setBirthday(
										birthday);
								SharePreferenceUtil.getInstance().setOccupation(
										occupation);
								SharePreferenceUtil.getInstance().setQq(qq);
								SharePreferenceUtil.getInstance().setSums(
										dizhi);
								SharePreferenceUtil.getInstance()
										.setSheng(sheng);
								SharePreferenceUtil.getInstance().setShi(shi);
								SharePreferenceUtil.getInstance().setArea(area);

								PromptUtil.showToastMessage(
										getString(R.string.submit_success),
										instance, false);
								// The screen closes only after the preferences are updated.
								finish();
								break;
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);

					}

				});
	}

	/**
	 * 提交图片
	 * 
	 * @param bitmapStr
	 */
	private void submitImgData(String bitmapStr) {
		// progressDialog is the shared field from the base activity, also used by LoginOutTask.
		// Each callback below dismisses it, and a repeated dismiss is guarded by the null check
		// only.
		progressDialog = PromptUtil.showProgressMessage(instance
				.getString(R.string.update_image_loading), instance, null);
		
		String userName = SharePreferenceUtil.getInstance().getLoginUserName();
		RequestParams params = new RequestParams();
		params.put("action", "b");
		// The account is identified by the login user name, and the image travels as a Base64
		// string in the form field "face".
		params.put("phone", userName);
		params.put("face", bitmapStr);
		params.put("platform", "0");
		HttpUtil.post(
				instance,
				UrlConstant.getUploadFaceUrl(), params,
				new JsonHttpResponseHandler() {
					/** Set when the upload failed, before onFinish runs. */
					boolean failed;

					@Override
					public void onFinish() {
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						if (!failed) {
							// Only an upload that did not fail saves the bitmap locally and
							// reloads the icon from the stored face path.
							ImageUtil.saveAvatarToLocalPath(checkBitmap);
							PromptUtil.showToastMessage(
									getString(R.string.update_image_success),
									instance, false);
							userIcon.setUrl(SharePreferenceUtil.getInstance()
									.getFace());
						}
						super.onFinish();
					}

					// Every failure of this handler comes here (the two-argument form is never
					// called for it).
					@Override
					public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
						failed = true;
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						PromptUtil
								.showToastMessage(
										getString(R.string.update_image_failure),
										instance, false);
						super.onFailure(statusCode, headers, content, error);
					}

					@Override
					public void onSuccess(String content) {
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						// The raw response body is shown to the user as a toast.
						PromptUtil.showToastMessage(content, instance, false);
						super.onSuccess(content);
					}
				});
	}

	/**
	 * 获取地区
	 * 
	 * @param type
	 */
	public void getSpinnerData(final int type, final int areaId) {
		String url = UrlConstant.getAreasListUrl(areaId);
		// Records the latest parent requested for this level before the request goes out, so
		// replies are checked against it when they arrive.
		asked[type] = areaId;
		HttpUtil.get(url, new BaseAsyncHttpResponseHandle(instance, true,
				BaseAsyncHttpResponseHandle.LOAD_TYPE) {

			@Override
			public void onStart() {
				super.onStart();

			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				JSONObject result = JsonUtil.getJsonObject(content);
				try {
					int status = Integer.parseInt(result.getString(
							JsonUtil.STATUS));
					// The status is parsed before this check. For example, a user who picks
					// province 11 and then 12 sets asked[CITY_TYPE] to 12, so the reply for 11
					// returns here and is never added.
					if (areaId != asked[type]) {
						// Asked for a region that has since been changed.
						return;
					}
					switch (status) {
					case 0:// 获取成功
						if (type == PROVINCE_TYPE) {
							provinceAdapter.addAllData(
									JsonUtil.getAreaListData(instance,
											result.getJSONArray(JsonUtil.AREA_LIST)));
							// Selection starts at the first row. The stored name sheng is then
							// matched by trimmed equality, and row 0 is used when nothing is
							// stored or no row matches (j reaches getCount()).
							spin_city.setSelection(0);

							String p = SharePreferenceUtil.getInstance()
									.getSheng();
							if (!p.equals("")) {
								int j;
								for (j = 0; j < provinceAdapter.getCount(); j++) {
									CityModel p1 = provinceAdapter
											.getCurrentData(j);
									if (p1.getCityName().trim().equals(p.trim())) {
										// A changed selection reaches the province listener in
										// initView, which clears the lower levels and requests the
										// cities for this row.
										spin_province.setSelection(j);
										break;
									}
								}
								if (j >= provinceAdapter.getCount()) {
									spin_province.setSelection(0);
								}
							} else {
								spin_province.setSelection(0);
							}
						} else if (type == CITY_TYPE) {
							cityAdapter.addAllData(JsonUtil
									.getAreaListData(instance,
											result.getJSONArray(JsonUtil.AREA_LIST)));
							// The city list is restored against the stored shi the same way; its
							// selection then drives the county request.
							spin_county.setSelection(0);

							String c = SharePreferenceUtil.getInstance().getShi();
							if (!c.equals("")) {
								int i;
								for (i = 0; i < cityAdapter.getCount(); i++) {
									CityModel c1 = cityAdapter
											.getCurrentData(i);
									if (c1.getCityName().trim().equals(c.trim())) {
										spin_city.setSelection(i);
										break;
									}
								}
								if (i >= cityAdapter.getCount()) {
									spin_city.setSelection(0);
								}
							} else {
								spin_city.setSelection(0);
							}
						} else {
							// Counties are the last level, so loading them only restores the
							// stored area, or row 0 if it is missing or not found.
							countyAdapter.addAllData(JsonUtil
									.getAreaListData(instance,
											result.getJSONArray(JsonUtil.AREA_LIST)));

							String d = SharePreferenceUtil.getInstance()
									.getArea();
							if (!d.equals("")) {
								int k;
								for (k = 0; k < countyAdapter.getCount(); k++) {
									CityModel d1 = countyAdapter
											.getCurrentData(k);
									if (d1.getCityName().trim().equals(d.trim())) {
										spin_county.setSelection(k);
										break;
									}
								}
								if (k >= countyAdapter.getCount()) {
									spin_county.setSelection(0);
								}
							} else {
								spin_county.setSelection(0);
							}

						}
						break;
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);

			}

		});
	}

	// 日期监听
	public class DateSetListener implements DatePickerDialog.OnDateSetListener,
			TimePickerDialog.OnTimeSetListener {
		Context _context;
		String result;
		String str_datetime = "";

		public DateSetListener(Context _context, String datetime) {
			this._context = _context;
		}

		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			String m, d;
			// monthOfYear is 0-based, so 1 is added, and month and day are zero-padded to two
			// digits: year 1990, monthOfYear 2, day 5 gives "1990-03-05".
			if ((monthOfYear + 1) < 10) {
				m = "0" + String.valueOf(monthOfYear + 1);
			} else
				m = String.valueOf(monthOfYear + 1);
			if (dayOfMonth < 10) {
				d = "0" + String.valueOf(dayOfMonth);
			} else
				d = String.valueOf(dayOfMonth);
			str_datetime = String.valueOf(year) + "-" + m + "-" + d;
			birthdayEdit.setText(str_datetime);
		}

		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		}
	}

	/**
	 * Runs onPreExecute and onPostExecute on the main thread and doInBackground off it. The dialog
	 * shown first is the one dismissed after the local data is cleared.
	 */
	class LoginOutTask extends AsyncTask {
		@Override
		protected void onPreExecute() {
			progressDialog = PromptUtil.showProgressMessage(
					instance.getString(R.string.login_out_loading), instance,
					null);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Object result) {
			progressDialog.dismiss();
			// The login screen is opened before this activity finishes, so the user is never left
			// on the profile after logout.
			IntentUtil.showLogin(instance);
			finish();
			super.onPostExecute(result);
		}

		@Override
		protected Object doInBackground(Object... params) {
			// Preferences are cleared first and the local database after, both off the main
			// thread.
			SharePreferenceUtil.getInstance().clearData();
			SharePreferenceUtil.getInstance().setFace(
					SharePreferenceUtil.getInstance().getFace());
			new DbHelper(instance).clearData();
			return null;
		}
	}

}
