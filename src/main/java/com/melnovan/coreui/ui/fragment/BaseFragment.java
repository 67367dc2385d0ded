package com.melnovan.coreui.ui.fragment;

/**
 * 功能描述： Fragment基类
 * <br/>1、使用ButterKnife
 * <br/>2、内置懒加载工具类
 */
public abstract class BaseFragment extends BaseCoreFragment {

}
