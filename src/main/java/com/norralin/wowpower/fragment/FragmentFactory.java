/*
 * Maps an Action's type string to a new fragment. Each recognised type yields a fresh fragment
 * that carries the Action through setSerializable, so the fragment can read it back. A null action
 * or any unrecognised type gives a TestFragment, which gets no Action.
 */
package com.norralin.wowpower.fragment;

import com.norralin.wowpower.model.Action;

/**
 * 碎片工厂类，用于创建碎片对象
 */
public final class FragmentFactory {
	
	/**
	 * Private so the class is used only through its static method.
	 */
	private FragmentFactory() {
	}

	/**
	 * 创建碎片
	 * 
	 * @param action
	 *            请求创建的碎片请求信息
	 * @return BaseFragment 具体的碎片对象
	 */
	public static BaseFragment createFragment(Action action) {
		BaseFragment target = null;

		// Starts empty, so a null action falls through to the TestFragment branch.
		String type = "";

		if (action != null) {

			type = action.getType();
		}
		// 签到碎片
		if ("SignFragment".equals(type)) {
			SignFragment signFragment = new SignFragment();
			signFragment.setSerializable(action);
			target = signFragment;
		}
		// 个人设置碎片
		else if ("PersonalSettingFragment".equals(type)) {
			PersonalSettingFragment personalSettingFragment = new PersonalSettingFragment();
			personalSettingFragment.setSerializable(action);
			target = personalSettingFragment;
		}
		// 密码碎片
		else if ("PersonalPwdFragment".equals(type)) {
			PersonalPwdFragment pwdFragment = new PersonalPwdFragment();
			pwdFragment.setSerializable(action);
			target = pwdFragment;
		}
		// 我的消息碎片
		else if ("PersonalMsgFragment".equals(type)) {
			PersonalMsgFragment msgFragment = new PersonalMsgFragment();
			msgFragment.setSerializable(action);
			target = msgFragment;
		}
		// 个人资料碎片
		else if ("PersonalDataFragment".equals(type)) {
			PersonalDataFragment dataFragment = new PersonalDataFragment();
			dataFragment.setSerializable(action);
			target = dataFragment;
		}
		// 个人所在地碎片
		else if ("PersonalProvinceFragment".equals(type)) {
			PersonalProvinceFragment provinceFragment = new PersonalProvinceFragment();
			provinceFragment.setSerializable(action);
			target = provinceFragment;
		}
		// 城市碎片
		else if ("PersonalCityFragment".equals(type)) {
			PersonalCityFragment cityFragment = new PersonalCityFragment();
			cityFragment.setSerializable(action);
			target = cityFragment;
		}
		// 城区碎片
		else if ("PersonalAreaFragment".equals(type)) {
			PersonalAreaFragment areaFragment = new PersonalAreaFragment();
			areaFragment.setSerializable(action);
			target = areaFragment;
		}
		// 关于界面
		else if ("AboutFragment".equals(type)) {
			AboutFragment aboutFragment = new AboutFragment();
			aboutFragment.setSerializable(action);
			target = aboutFragment;
		}
		// 常见问题
		else if ("QuestionFragment".equals(type)) {
			QuestionFragment questionFragment = new QuestionFragment();
			questionFragment.setSerializable(action);
			target = questionFragment;
		}
		// 关注我们
		else if ("ConcernUsFragment".equals(type)) {
			ConcernUsFragment concernUsFragment = new ConcernUsFragment();
			concernUsFragment.setSerializable(action);
			target = concernUsFragment;
		}
		// 公司简介
		else if ("CompanyFragment".equals(type)) {
			CompanyFragment companyFragment = new CompanyFragment();
			companyFragment.setSerializable(action);
			target = companyFragment;
		}
		// 活动
		else if ("ActivitiesListFragment".equals(type)) {
			ActivitiesListFragment fragment = new ActivitiesListFragment();
			fragment.setSerializable(action);
			target = fragment;
		}
		// 致谢
		else if ("ThanksFragment".equals(type)) {
			ThanksFragment fragment = new ThanksFragment();
			fragment.setSerializable(action);
			target = fragment;
		}
		// 默认为测试碎片
		else {
			// The only branch that builds its fragment without setSerializable(action).
			target = new TestFragment();
		}
		// Never null, since every branch assigns a new fragment.
		return target;
	}
}
