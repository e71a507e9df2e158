/*
 * Collects a written comment on a plan and submits it with the plan and option ids the screen was
 * opened with. The title bar button checks the trimmed text. commit then builds the request and
 * hands it to the presenter, and results come back through the PlandisallowanceViewImpI callbacks.
 * The success, failure and HTTP-failure callbacks each close the progress dialog. Only success
 * closes the screen, returning PLAN_DIS_ALLOW to the caller.
 */
package com.selvirel.lrdj.view.plan.plandisallowance;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.lib.Interface.SDKDialogClickListener;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.presenter.plan.plandisallowance.PlanDisallowancePresenter;
import com.selvirel.lrdj.presenter.plan.plandisallowance.PlanDisallowancePresenterImpI;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

/**
 * 点评页
 */
public class PlanDisAllowActivity extends UIDetailActivity implements PlandisallowanceViewImpI {
	/**
	 * Both come from the launching intent's extras and are sent unchanged with the comment;
	 * getExtras() must not be null or init throws.
	 */
	private String planId, optIds;
	private EditText editText;
	/**
	 * Created on the first submit and reused for any later one.
	 */
	private PlanDisallowancePresenterImpI planDisallowancePresenter;
	/**
	 * Result code set on success so the launching screen can tell that a comment was submitted.
	 */
	public final static int PLAN_DIS_ALLOW = 101;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		// The layout must be in place before init looks up the edit text.
		setContentViewItem(R.layout.plan_dis_allow);
		showPage();
		setPageName("评语");
		init();
	}

	private void init() {
		planId = getIntent().getExtras().getString("planId");
		optIds = getIntent().getExtras().getString("optIds");
		editText = (EditText) findViewById(R.id.editText);
		titleShareBtn.setText("提交");
		titleShareBtn.setVisibility(View.VISIBLE);
		// Resource id 0 clears the button's background so only its text shows.
		titleShareBtn.setBackgroundResource(0);
		titleShareBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Whitespace-only input counts as empty, so nothing is sent and a prompt is shown
				// instead.
				if (editText.getText().toString().trim().equals("")) {
					ModuleInterface.getInstance().showToast(PlanDisAllowActivity.this, "请填写评语", Toast.LENGTH_SHORT);
				} else {
					commit();
				}
			}
		});
	}

	private void commit() {
		// The dialog stays up until one of the result callbacks dismisses it.
		ModuleInterface.getInstance().showProgressDialog(this, null);
		if (planDisallowancePresenter == null) {
			planDisallowancePresenter = new PlanDisallowancePresenter(this, this);
		}
		RequestParams params = new RequestParams();
		params.add("planId", planId);
		params.add("optIds", optIds);
		// Trimmed the same way as in the empty check, so the sent comment is never blank.
		params.add("logDesc", editText.getText().toString().trim());
		planDisallowancePresenter.PlanDisallowanceP(params);
	}

	@Override
	public void onPlanDisallowanceSuccess(Object obj) {
		ModuleInterface.getInstance().dismissProgressDialog();
		ModuleInterface.getInstance().showDialog(this, "提交成功", "", "确定", new SDKDialogClickListener() {
			@Override
			public void rightButtonClick(String falg) {
				// Set before finish so the caller receives PLAN_DIS_ALLOW as the result code.
				setResult(PLAN_DIS_ALLOW);
				finish();
			}

			@Override
			public void leftButtonClick(String falg) {
			}
		}, "");
	}

	@Override
	public void onPlanDisallowanceFailed(String errorCode, String msg) {
		ModuleInterface.getInstance().dismissProgressDialog();
		// Failure keeps the screen and the typed text; both button listeners are empty, so the
		// user can submit again.
		ModuleInterface.getInstance().showDialog(this, "提交失败", "", "确定", new SDKDialogClickListener() {
			@Override
			public void rightButtonClick(String falg) {

			}

			@Override
			public void leftButtonClick(String falg) {

			}
		}, "");
	}

	/**
	 * This screen only sends the disallowance request, so the update callbacks are left empty.
	 */
	@Override
	public void onPlanUpdateSuccess(Object obj) {

	}

	@Override
	public void onPlanUpdateFailed(String errorCode, String msg) {

	}

	@Override
	public void onHttpFailed(String msg) {
		// A network failure only closes the progress dialog, leaving the input in place for
		// another try.
		ModuleInterface.getInstance().dismissProgressDialog();
	}
}
