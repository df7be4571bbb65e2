package com.ralrovo.smallpig.base;

import gao.ghqlibrary.base.BaseFragment;

/**
 * 所有的Fragment都在此处实例化
 */
public class MyFragment extends BaseFragment {

}
