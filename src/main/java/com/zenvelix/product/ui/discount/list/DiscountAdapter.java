/*
 * Renders the discount list in sections. Header rows show a count of discounts that can't be used,
 * taken from the section header. Item rows show a coupon or campaign discount with its tag, name,
 * time, description and select circle. Coupons and campaigns differ in tag text, background,
 * circle drawable, divider right margin and how the circle is anchored. Disabled items fade to 30%
 * and lose the circle. Taps on the circle, content and description go to the activity's
 * child-click listener.
 */
package com.zenvelix.product.ui.discount.list;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.DiscountEntity;
import com.zenvelix.product.data.entity.DiscountSection;

import java.util.List;

import unnamed.DensityUtil;
import unnamed.LogUtil;

public class DiscountAdapter extends BaseSectionQuickAdapter<DiscountSection, BaseViewHolder> {
    private static final String TAG = "DiscountAdapter";
    
    
    public DiscountAdapter(List<DiscountSection> data) {
        super(R.layout.product_item_discount, R.layout.product_item_discount_header, data);
    }
    
    @Override
    public void convertHead(BaseViewHolder baseViewHolder, DiscountSection discountSection) {
        bindHeader(baseViewHolder, discountSection);
    }
    
    @Override
    public void convert(BaseViewHolder baseViewHolder, DiscountSection discountSection) {
        bindDiscount(baseViewHolder, discountSection);
    }
    
    protected void bindHeader(BaseViewHolder helper, DiscountSection discountSection) {
        // The header text is the format string filled with discountSection.header.
        helper.setText(R.id.tv_unable_num, mContext.getString(R.string.product_discount_unable_num, discountSection.header));
    }
    
    protected void bindDiscount(BaseViewHolder helper, DiscountSection discountSection) {
        DiscountEntity item = discountSection.t;
        helper.setText(R.id.tv_tag, item.isCoupon() ? R.string.product_discount_tag : R.string.product_campaign_tag);
        helper.setBackgroundRes(R.id.tv_tag, item.isCoupon() ? R.drawable.product_shape_discount_tag_bg : R.drawable.product_shape_discount_activity_tag_bg);
        
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_time, item.getShowTime());
        helper.setText(R.id.tv_desc, item.desc_text);
        helper.setImageResource(R.id.iv_select,item.isCoupon() ? R.drawable.product_selector_grey_circle : R.drawable.product_selector_white_circle);
    
        // setGone's flag means visible here, so the corner tag shows only for campaigns.
        helper.setGone(R.id.iv_tag,!item.isCoupon());
    
        // A TextView's line count is known only after layout, so the tag icon is chosen in a post.
        // Two lines pick the taller variant, and disabled items use the grey ones.
        helper.getView(R.id.tv_name).post(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, ((TextView)helper.getView(R.id.tv_name)).getLineCount());
                helper.setImageResource(R.id.iv_tag, item.isEnable() ? (((TextView)helper.getView(R.id.tv_name)).getLineCount() == 2 ? R.mipmap.product_campaign_icon2 : R.mipmap.product_campaign_icon) : (((TextView)helper.getView(R.id.tv_name)).getLineCount() == 2 ? R.mipmap.product_campaign_grey_icon2 : R.mipmap.product_campaign_grey_icon));
            }
        });
        
        // The selected state drives the circle's selector drawable.
        helper.getView(R.id.iv_select).setSelected(item.isSelect());
    
        helper.addOnClickListener(R.id.iv_select,R.id.layout_content,R.id.tv_desc);
    
        // Every faded view is also reset to full alpha in the enabled branch. A recycled holder
        // must not keep the fade from an earlier item.
        if (!item.isEnable()) {
            helper.getView(R.id.tv_tag).setAlpha(0.3f);
            helper.getView(R.id.tv_name).setAlpha(0.3f);
            helper.getView(R.id.tv_time).setAlpha(0.3f);
            helper.getView(R.id.iv_divider).setAlpha(0.3f);
            helper.getView(R.id.iv_select).setVisibility(View.GONE);
            helper.getView(R.id.tv_desc).setAlpha(0.3f);
        } else {
            helper.getView(R.id.tv_tag).setAlpha(1f);
            helper.getView(R.id.tv_name).setAlpha(1f);
            helper.getView(R.id.tv_time).setAlpha(1f);
            helper.getView(R.id.iv_divider).setAlpha(1f);
            helper.getView(R.id.iv_select).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_desc).setAlpha(1f);
        }
        // Coupon dividers end 17dp from the right and campaign dividers end 56dp from it. The left
        // and top margins are 17dp and 7dp for both.
        int itemPaddingRight = item.isCoupon() ? DensityUtil.dp2px(17) : DensityUtil.dp2px(56);
    
        ConstraintLayout.LayoutParams itemParams = (ConstraintLayout.LayoutParams) helper.getView(R.id.iv_divider).getLayoutParams();
        itemParams.setMargins(DensityUtil.dp2px(17), DensityUtil.dp2px(7), itemPaddingRight, 0);
        
        ConstraintLayout.LayoutParams selectParams = (ConstraintLayout.LayoutParams) helper.getView(R.id.iv_select).getLayoutParams();
        // Coupons pin the circle's bottom to the divider's top, and campaigns pin it to the
        // parent's bottom. The other constraint is UNSET each time, so a recycled view never keeps
        // both.
        if (item.isCoupon()) {
            selectParams.bottomToTop = R.id.iv_divider;
            selectParams.bottomToBottom = ConstraintSet.UNSET;
        } else {
            selectParams.bottomToBottom = ConstraintSet.PARENT_ID;
            selectParams.bottomToTop = ConstraintSet.UNSET;
        }
        // Setting the params again makes the layout apply the changed constraints.
        helper.getView(R.id.iv_select).setLayoutParams(selectParams);
    }
}
