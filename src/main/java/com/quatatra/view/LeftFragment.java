/*
 * Turns taps on side-menu rows into navigation calls on the host SlidingActivity. Every row is
 * registered with the one onClick, which switches on the row's view id. Each case calls showLeft()
 * first and then the method for its destination, in that order. The host must be a
 * SlidingActivity, or the casts throw ClassCastException.
 */
package com.quatatra.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.quatatra.activity.SlidingActivity;
import com.cynotec.R;

public class LeftFragment extends Fragment implements OnClickListener {
	private View left_sy;
	private View left_wfsm;
	private View left_grzx;
	private View left_cjwt;
	private View left_zcqk;
	private View left_tsjj;
	private View left_yjfk;
	private View left_dhgf;
	private View left_gywm;
	/**
	 * Each of the nine rows is looked up and given this fragment as its listener; the layout must
	 * contain all nine ids, or findViewById returns null and setOnClickListener throws
	 * NullPointerException.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.left, null);
		left_sy = view.findViewById(R.id.left_sy);
		left_sy.setOnClickListener(this);
		left_wfsm = view.findViewById(R.id.left_wfsm);
		left_wfsm.setOnClickListener(this);
		left_cjwt = view.findViewById(R.id.left_cjwt);
		left_cjwt.setOnClickListener(this);
		left_yjfk = view.findViewById(R.id.left_yjfk);
		left_yjfk.setOnClickListener(this);
		left_tsjj = view.findViewById(R.id.left_tsjj);
		left_tsjj.setOnClickListener(this);
		left_grzx = view.findViewById(R.id.left_grzx);
		left_grzx.setOnClickListener(this);
		left_zcqk = view.findViewById(R.id.left_zcqk);
		left_zcqk.setOnClickListener(this);
		left_dhgf = view.findViewById(R.id.left_dhgf);
		left_dhgf.setOnClickListener(this);
		left_gywm = view.findViewById(R.id.left_gywm);
		left_gywm.setOnClickListener(this);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	/**
	 * Has an empty body, so calling it changes no state.
	 */
	private void clearSelect() {

	}
	@Override
	public void onClick(View v) {
		// Only the nine rows register this listener, so every tap matches a case and default is
		// reached only by other ids. The left_dhgf case passes false to showDhgf, whereas
		// btn_duihuan in GrzxFragment passes true.
		switch (v.getId()) {
			// 首页
			case R.id.left_sy:
				clearSelect();
				((SlidingActivity) getActivity()).showLeft();
				((SlidingActivity) getActivity()).showMain();
				break;
			//玩法说明	
			case R.id.left_wfsm:
				clearSelect();
				((SlidingActivity) getActivity()).showLeft();
				((SlidingActivity) getActivity()).showWfsm();
				break;
			//常见问题	
			case R.id.left_cjwt:
				clearSelect();
				((SlidingActivity) getActivity()).showLeft();
				((SlidingActivity) getActivity()).showProblem();
				break;
			//反馈	
			case R.id.left_yjfk:
				clearSelect();
				((SlidingActivity) getActivity()).showLeft();
				((SlidingActivity) getActivity()).showYjfk();
				break;
			//	个人中心
			case R.id.left_grzx:
				clearSelect();
				((SlidingActivity) getActivity()).showLeft();
				((SlidingActivity) getActivity()).showGrzx();
				break;
				//特殊奖励
			case R.id.left_tsjj:
				((SlidingActivity) getActivity()).showLeft();
				((SlidingActivity) getActivity()).showTsjj();
				break;
			//政策情况 
			case R.id.left_zcqk:
				clearSelect();
				((SlidingActivity) getActivity()).showLeft();
				((SlidingActivity) getActivity()).showZcqk();
				break;
				//兑换
			case R.id.left_dhgf:
				((SlidingActivity) getActivity()).showLeft();
				((SlidingActivity) getActivity()).showDhgf(false);
				break;
			//关于我们	
			case R.id.left_gywm:
				((SlidingActivity) getActivity()).showLeft();
				((SlidingActivity) getActivity()).showAbout();
				break; 
			default:
				break;
		}
	}
	
}
