/*
 * Declares the list screen's view, which redraws the whole list or a single row, and an empty
 * presenter contract built on the shared business presenter.
 */
package com.zenvelix.product.ui.discount.list;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface DiscountListContract {
    
    interface View extends BaseView {
        
        void notifyAdapter();
        
        void notifyAdapterByPosition(int position);
        
    }
    
    interface IPresenter extends IBusinessPresenter{
    
    }
}
