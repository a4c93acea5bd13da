/*
 * Screen for renaming the user: it shows whether each rename condition is met and the price tier,
 * then submits a new name. onCreate binds views, builds the progress HUD, sets up the swipe layout
 * and price-type listener, then starts the first load. onRefresh waits 200 ms before
 * loadChangenameInfo, which either fills the condition rows from ChangenameData or shows an error
 * view with a reload button. toChangename checks the name locally, sends it with priceType and the
 * form hash, and reloads the info on success. Both load outcomes disable the swipe layout, so
 * later reloads come only from the reload button or a successful rename.
 */
package net.evlafen.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.evlafen.app.R;
import net.evlafen.app.network.request.ChangenameRequest;
import net.evlafen.app.base.ToolbarSwipeActivity;
import net.evlafen.app.event.UsernameChangedEvent;
import net.evlafen.app.data.ChangenameData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.dialog.NocreditDialog;

public class AccountChangenameActivity extends ToolbarSwipeActivity implements SwipeRefreshLayout.OnRefreshListener {
	@BindView(R.id.swipe_container)
	SwipeRefreshLayout mSwipeLayout;
	@BindView(R.id.error_layout)
	ViewStub stub_error;
	@BindView(R.id.edit_newname)
	EditText newUsernameEdit;
	@BindView(R.id.edit_username)
	TextView nowUsername;
	@BindView(R.id.condition_lastcheck)
	TextView conditionLastcheck;
	@BindView(R.id.name_condition)
	LinearLayout nameCondition;
	@BindView(R.id.condition_maxcheck)
	TextView conditionMaxcheck;
	@BindView(R.id.condition_crimecheck)
	TextView conditionCrimecheck;
	@BindView(R.id.condition_groupcheck)
	TextView conditionGroupcheck;
	@BindView(R.id.name_price)
	TextView namePrice;
	@BindView(R.id.tips)
	TextView tips;
	@BindView(R.id.name_pricetype)
	RadioGroup mPricetype;
	@BindView(R.id.yingbang)
	AppCompatRadioButton yingbang;
	@BindView(R.id.beikebi)
	AppCompatRadioButton beikebi;
	/**
	 * Starts at 1 to match yingbang. The group listener sets 1 when yingbang is checked and 2 for
	 * any other button, and the value goes out with the rename request.
	 */
	private int priceType = 1;
	private View errorView;
	private boolean dataLoaded;
	private KProgressHUD progressHud;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_changename;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("修改学员名");
		// Must run before any bound field below is touched; until then every view field is null.
		ButterKnife.bind(this);

		progressHud = KProgressHUD.create(this)
				.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
				.setBackgroundColor(AppUtils.getColor(this, R.color.hud_bg_color))
				.setDimAmount(0.6f);

		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setColorSchemeResources(R.color.newBlue);
		mSwipeLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(this, R.color.SwipeColor));

		mPricetype.setOnCheckedChangeListener((group, checkedId) -> priceType = checkedId == yingbang.getId() ? 1 : 2);
		tips.setText(Html.fromHtml("1. 提示网络连接错误时可能是因为新名字里包含违规的特殊字符<br/>2. 贝壳币改名不受改名次数及违规次数限制"));

		// Show the refresh indicator during the initial load
		mSwipeLayout.post(() -> mSwipeLayout.setRefreshing(true));
		// Called directly because the posted setRefreshing only shows the spinner. No refresh
		// gesture starts this first load.
		onRefresh();
	}

	@Override
	public void onRefresh() {
		// The Handler takes the looper of the calling UI thread, so loadChangenameInfo runs on
		// that thread about 200 ms later.
		new Handler().postDelayed(AccountChangenameActivity.this::loadChangenameInfo, 200);
	}

	private void loadChangenameInfo() {
		addSubscription(new ChangenameRequest(new Subscriber<ChangenameData>() {
			@Override
			public void onNext(ChangenameData changenameData) {
				showChangenameInfo(changenameData);
			}

			@Override
			public void onError(Throwable e) {
				MobclickAgent.reportError(AccountChangenameActivity.this, e);
				// The error view comes with a reload button. The swipe layout is then disabled, so
				// that button is the only way to retry.
				showErrorView(R.string.error_network, R.drawable.place_holder_neterror, true);
				mSwipeLayout.setRefreshing(false);
				mSwipeLayout.setEnabled(false);
			}

			@Override
			public void onCompleted() {
			}

			public void showChangenameInfo(ChangenameData changenameData) {
				hideErrorView();
				// The name shown comes from AppUtils and not from the response. The posted event
				// passes the same value to any subscriber.
				nowUsername.setText(AppUtils.getUsername(AccountChangenameActivity.this));
				EventBus.getInstance().post(new UsernameChangedEvent(AppUtils.getUsername(AccountChangenameActivity.this)));
				// Each check flag counts as met only when it equals 1. The row's enabled state
				// mirrors the flag, and its text switches between the met and unmet wording.
				conditionLastcheck.setText(changenameData.lastcheck == 1 ? "改名间隔在180天以上" : "两次改名间隔需在180天以上");
				conditionLastcheck.setEnabled(changenameData.lastcheck == 1);
				conditionMaxcheck.setText(changenameData.maxcheck == 1 ? "已改名次数在" + changenameData.maxtimes + "次以下" : "改名次数已达上限");
				conditionMaxcheck.setEnabled(changenameData.maxcheck == 1);
				conditionCrimecheck.setText((changenameData.crimecheck == 1 ? "违规次数未超过" : "违规次数超过") + changenameData.crimetimes + "次");
				conditionCrimecheck.setEnabled(changenameData.crimecheck == 1);
				conditionGroupcheck.setText(changenameData.groupcheck == 1 ? "等级在 Lv.0 以上" : "你的等级不允许改名");
				conditionGroupcheck.setEnabled(changenameData.groupcheck == 1);
				nameCondition.setVisibility(View.VISIBLE);
				// Only userprice values 1, 2 and 3 get their own text. Any other value, 0
				// included, falls through to the last tier.
				String mPrice = changenameData.userprice == 1 ?
						"注册一个星期内且未改名过：免费" : changenameData.userprice == 2 ?
						"注册一个月内：100帖/8英镑" :
						changenameData.userprice == 3 ?
								"注册超过一个月，总发帖数在500帖以内：100帖/10英镑" :
								"注册超过一个月，总发帖数在500帖以上：100帖/20英镑";
				namePrice.setText(mPrice);
				// The yingbang option's label shows the price the server returned.
				yingbang.setText(changenameData.price + " 英镑");
				dataLoaded = true;
				mSwipeLayout.setRefreshing(false );
				mSwipeLayout.setEnabled(false);
			}
		}).execute());
	}

	@OnClick(R.id.submit)
	public void toChangename() {
		// Checks run in order and stop at the first failure: empty, weighted length under 3, over
		// 15, then forbidden characters. Only a name that passes all four is sent.
		String newUsername = newUsernameEdit.getText().toString();
		if (newUsername.length() == 0) {
			ToastUtils.show("新学员名不得为空");
		} else if (getNameLength(newUsername) < 3) {
			ToastUtils.show("新学员名小于 3 个字符");
		} else if (getNameLength(newUsername) > 15) {
			ToastUtils.show("新学员名超过 15 个字符");
		} else  if (checkNameChars(newUsername, newUsernameEdit)) {
			return;
		} else {
			// The HUD is shown before the request, and both onError and showMessage dismiss it.
			progressHud.setLabel("修改中", AppUtils.getColor(this, R.color.hud_text_color)).show();
			addSubscription(new ChangenameRequest(new Subscriber<MessageData>() {
				@Override
				public void onNext(MessageData messageData) {
					showMessage(messageData);
				}

				@Override
				public void onError(Throwable e) {
					MobclickAgent.reportError(AccountChangenameActivity.this, e);
					ToastUtils.show(R.string.error_network);
					progressHud.dismiss();
				}

				@Override
				public void onCompleted() {
				}

				public void showMessage(MessageData messageData) {
					progressHud.dismiss();
					String messageval = messageData.messageval;
					String messagestr = messageData.messagestr;
					newUsernameEdit.clearFocus();
					// "change_succeed" reloads the condition info and clears the input. "ex4_no"
					// opens a NocreditDialog with the server text. Any other value only shows that
					// text.
					if (messageval.equals("change_succeed")) {
						ToastUtils.show(messagestr);
						loadChangenameInfo();
						newUsernameEdit.setText("");
					} else if (messageval.equals("ex4_no")) {
						NocreditDialog dialog = new NocreditDialog(AccountChangenameActivity.this, messagestr);
						dialog.show();
					} else {
						ToastUtils.show(messagestr);
					}
				}
			}, newUsername, priceType, AppUtils.getFormhash(this)).execute());
		}
	}

	/**
	 * Finds the first of % * " ' < > or any whitespace. If there is one, it shows a toast naming
	 * it and returns true. A plain space gets its own message. Other whitespace, such as a tab, is
	 * put into the generic message as is. For example, "a<b" reports the < symbol.
	 */
	private boolean checkNameChars(String str, EditText et) {
		String regEx = "[%*\"'\\s<>]";
		Pattern pattern = Pattern.compile(regEx);
		Matcher matcher = pattern.matcher(str);
		if (matcher.find()) {
			if (matcher.group(0).equals(" ")) {
				ToastUtils.show("新学员名不得包含空格");
			} else {
				ToastUtils.show("新学员名不得包含 " + matcher.group(0) + " 符号");
			}
			return true;
		}
		return false;
	}

	// Non-ASCII characters count as two
	private int getNameLength(String str) {
		if (TextUtils.isEmpty(str)) {
			return 0;
		} else {
			int length = 0;
			for (int i = 0; i < str.length(); i++) {
				char c = str.charAt(i);
				// Each UTF-16 char at or above 0x80 counts 2. "ab张" weighs 1 + 1 + 2 = 4, and a
				// character stored as a surrogate pair weighs 4.
				if (c < 0x80) {
					length++;
				} else {
					length += 2;
				}
			}
			return length;
		}
	}

	/**
	 * Only the first call inflates the stub and applies text, icon and button. Later calls just
	 * make the existing view visible and ignore all three arguments.
	 */
	private void showErrorView(int text, int icon, boolean button) {
		if (errorView != null) {
			errorView.setVisibility(View.VISIBLE);
		} else {
			errorView = stub_error.inflate();
			((TextView) errorView.findViewById(R.id.error_text)).setText(text);
			((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(icon);
			if (button) {
				showReloadButton();
			} else {
				hideReloadButton();
			}
		}
	}

	private void hideReloadButton() {
		errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
	}

	private void showReloadButton() {
		errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
		// The reload button shows the spinner and reruns onRefresh. The swipe layout stays
		// disabled.
		errorView.findViewById(R.id.error_reload).setOnClickListener(view -> {
			mSwipeLayout.post(() -> mSwipeLayout.setRefreshing(true));
			onRefresh();
		});
	}

	/**
	 * errorView stays null until the first failure inflates it, so the null check is needed when a
	 * load succeeds first.
	 */
	private void hideErrorView() {
		if (null != errorView) {
			errorView.setVisibility(View.GONE);

		}
	}

	@Override
    public boolean isSwipeBackEnabled() {
        return true;
    }
}
