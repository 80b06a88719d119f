/*
 * Shows a payment screen for an order passed in the intent and asks the server which banks the
 * merchant accepts, then lists only those banks. On submit, it sends the order with the chosen
 * bank's code and hands the server's bank data to a bank-specific handler. Every result travels
 * through the inner callBack, which forwards success or failure to the static externalCallback,
 * clears it and closes the activity. The caller hears an outcome only if externalCallback is set
 * before this activity starts.
 */
package com.talvatia.pay.bank.lib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvatia.pay.bank.lib.R;
import com.talvatia.pay.bank.lib.adapter.BankAdapter;
import com.talvatia.pay.bank.lib.pay.BankPayHandler;
import com.talvatia.pay.bank.lib.pay.abc.AbcPayHandler;
import com.talvatia.pay.bank.lib.pay.boc.BocPayHandler;
import com.talvatia.pay.bank.lib.pay.ccb.CcbPayHandler;
import com.talvatia.pay.bank.lib.pay.icbc.IcbcPayHandler;
import com.talvatia.pay.bank.lib.callBack.PayCallBack;
import com.talvatia.pay.bank.lib.request.ResponseCallback;
import com.talvatia.pay.bank.lib.request.ApiResponse;
import com.talvatia.pay.bank.lib.request.RequestFactory;
import com.talvatia.pay.bank.lib.model.BankItem;
import com.talvatia.pay.bank.lib.model.PayModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayBankActivity extends Activity implements View.OnClickListener {
	/**
	 * Caller-supplied listener shared statically; finishPay sets it to null, so one assignment
	 * serves one payment attempt.
	 */
	public static PayCallBack externalCallback;

	private PayModel payModel;
	private RelativeLayout backLayout;
	private TextView goodsText;
	private TextView amountText;
	private TextView orgText;
	private Button submitButton;
	private ListView listView;

	/**
	 * All outcome paths end here: forward to externalCallback if present, then finishPay clears it
	 * and finishes the activity.
	 */
	private PayCallBack callBack = new PayCallBack() {
		public void finishPay() {
			if (externalCallback != null) {
				externalCallback = null;
			}
			PayBankActivity.this.finish();
		}

		public void paySuccess() {
			if (externalCallback != null) {
				externalCallback.paySuccess();
			}
			finishPay();
		}

		public void payFail(String code, String msg) {
			if (externalCallback != null) {
				externalCallback.payFail(code, msg);
			}
			finishPay();
		}
	};

	/**
	 * The four arrays are parallel: index i of icons, bankNames, bankTips and bankCodes describes
	 * the same bank, so their order and length must stay in step.
	 */
	private int[] icons = { R.drawable.talvatia_icon_gh, R.drawable.talvatia_icon_nh,
			R.drawable.talvatia_icon_jh, R.drawable.talvatia_icon_zh };

	private String[] bankNames = { "工银e支付", "农银快e付", "建行龙支付", "中国银行" };

	private String[] bankTips = { "推荐工行手机银行用户使用", "推荐农行手机银行用户使用",
			"推荐建行手机银行用户使用", "推荐中行手机银行用户使用" };

	private String[] bankCodes = { "0801020000", "0801030000", "0801050000",
			"0801040000" };

	private BankAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.talvatia_act_pay_bank);

		// The PayModel arrives serialized under the "model" extra, and every later step reads its
		// fields, so the extra is required.
		payModel = (PayModel) getIntent().getSerializableExtra("model");

		backLayout = (RelativeLayout) findViewById(R.id.backRl);
		goodsText = (TextView) findViewById(R.id.goodsTv);
		amountText = (TextView) findViewById(R.id.amtTv);
		orgText = (TextView) findViewById(R.id.orgzTv);
		submitButton = (Button) findViewById(R.id.submitBtn);
		listView = (ListView) findViewById(R.id.listView);

		adapter = new BankAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Selection is kept only in the adapter; submit reads it back from there.
				adapter.setSelectedPosition(position);
			}
		});

		backLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		// amt is in hundredths: 1234 becomes 12.34, and the "0.00" pattern keeps two decimals so
		// 500 shows as 5.00.
		DecimalFormat format = new DecimalFormat("0.00");
		amountText.setText(format.format(this.payModel.amt * 0.01d));

		queryBankList();
	}

	/**
	 * Fetches the merchant's name and accepted bank codes for mchnt_cd; a failed request ends the
	 * whole payment through payFail, with "7777" used when no response object is available.
	 */
	private void queryBankList() {
		RequestFactory.newRequest("app/info").addParam("mchnt_cd",
				payModel.mchnt_cd).setCallback(new ResponseCallback() {
			public void onFailure(String code, ApiResponse<JSONObject> response) {
				if (response != null) {
					if (callBack != null) {
						callBack.payFail(response.code, response.message);
					}
				} else {
					if (callBack != null) {
						callBack.payFail("7777", "未知错误");
					}
				}
			}

			public void onSuccess(String code, JSONObject responseData) {
				if (responseData != null) {
					String msg = responseData.optString("mchnt_nm");
					orgText.setText(msg);
					// If bank_list is absent, setBanks is never called and the list stays empty,
					// so nothing can be selected.
					JSONArray array = responseData.optJSONArray("bank_list");
					if (array != null) {
						List<String> list = new ArrayList();

						for (int i = 0; i < bankCodes.length; i++) {
							list.add(bankCodes[i]);
						}

						// The flags mark which local banks the server listed; codes not in
						// bankCodes are skipped, and repeats just set the same flag again.
						boolean[] flags = new boolean[bankCodes.length];

						for (int i = 0; i < array.length(); i++) {
							String item = array.optString(i);
							int index = list.indexOf(item);
							if (index != -1) {
								flags[index] = true;
							}
						}

						// Items are built in local array order, not server order: a bank_list of
						// ["0801050000", "0801020000"] sets flags 2 and 0 and yields the bank at
						// index 0 first, then the one at index 2.
						List<BankItem> arr = new ArrayList();

						for (int i = 0; i < flags.length; i++) {
							if (flags[i]) {
								BankItem item = new BankItem();
								item.name = bankNames[i];
								item.tip = bankTips[i];
								item.icon = icons[i];
								item.code = bankCodes[i];
								arr.add(item);
							}
						}
						adapter.setBanks(arr);
					}
				}
			}
		}).send();
	}

	/**
	 * Posts the order with the selected iss_ins_cd and client_type "2". On success, the
	 * "bank_resp_data" string goes to the handler together with callBack, so the handler reports
	 * its result through the same path as every other outcome.
	 */
	private void startPayment(final BankPayHandler handler) {
		RequestFactory.newRequest("app/jzh/pay")
				.addParam("login_id", payModel.login_id)
				.addParam("back_notify_url", payModel.back_notify_url)
				.addParam("iss_ins_cd", payModel.iss_ins_cd)
				.addParam("mchnt_cd", payModel.mchnt_cd)
				.addParam("amt", Long.valueOf(payModel.amt))
				.addParam("contract_no", payModel.contract_no)
				.addParam("mchnt_txn_ssn", payModel.mchnt_txn_ssn)
				.addParam("mchnt_txn_dt", payModel.mchnt_txn_dt)
				.addParam("app_info", payModel.app_info)
				.addParam("client_type", "2")
				.addParam("rem1", payModel.rem1)
				.addParam("rem2", payModel.rem2)
				.addParam("rem3", payModel.rem3)
				.addParam("ver", payModel.ver)
				.addParam("sign", payModel.sign)
				.setCallback(new ResponseCallback() {
					public void onFailure(String code,
							ApiResponse<JSONObject> response) {
						if (response != null) {
							if (callBack != null) {
								callBack.payFail(response.code,
										response.message);
							}
						} else {
							if (callBack != null) {
								callBack.payFail("7777", "未知错误");
							}
						}
					}

					// When onClick matched no branch, handler is null, and a successful response
					// leaves the activity open without calling back.
					public void onSuccess(String code, JSONObject responseData) {
						if (handler != null) {
							handler.pay(PayBankActivity.this,
									responseData.optString("bank_resp_data"),
									callBack);
						}
					}
				}).send();
	}

	/**
	 * System back reports the same "-10" cancellation as the on-screen back area before the
	 * default back handling runs.
	 */
	public void onBackPressed() {
		if (this.callBack != null) {
			this.callBack.payFail("-10", "用户取消支付");
		}
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.backRl) {
			callBack.payFail("-10", "用户取消支付");
			finish();
		} else if (id == R.id.submitBtn) {
			// getSelectedPosition returns -1 until a row is tapped, so submit first asks the user
			// to choose a bank.
			if (adapter.getSelectedPosition() < 0) {
				Toast.makeText(this, "请先选择银行", 1).show();
			} else {
				BankItem bank = (BankItem) adapter.getItem(adapter
						.getSelectedPosition());
				// Writing the code into payModel is what makes startPayment send the chosen bank
				// as iss_ins_cd.
				payModel.iss_ins_cd = bank.code;
				BankPayHandler handler = null;
				// Each code from bankCodes maps to one handler class; a code outside these four
				// leaves handler null.
				if ("0801050000".equals(payModel.iss_ins_cd)) {
					handler = new CcbPayHandler();
				} else if ("0801020000".equals(payModel.iss_ins_cd)) {
					handler = new IcbcPayHandler();
				} else if ("0801040000".equals(payModel.iss_ins_cd)) {
					handler = new BocPayHandler();
				} else if ("0801030000".equals(payModel.iss_ins_cd)) {
					handler = new AbcPayHandler();
				}
				startPayment(handler);
			}
		}
	}
}
