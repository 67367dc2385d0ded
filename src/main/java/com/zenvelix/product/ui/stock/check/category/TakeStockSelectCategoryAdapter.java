/*
 * Renders a two-level, expandable category list. Top-level rows show a three-state selection icon,
 * and sub-category rows show a checkbox. Selection lives on the item objects themselves: a sub row
 * tap flips its check flag, a top icon tap sets every child at once, and each rebind recomputes
 * the parent's select_status from its children. After every change the adapter redraws all rows
 * and posts a CategoryButtonEvent, so the presenter can re-evaluate the next-step button.
 */
package com.zenvelix.product.ui.stock.check.category;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.CategorySecondEntity;
import com.zenvelix.product.data.entity.CategoryTopEntity;
import com.zenvelix.product.event.CategoryButtonEvent;
import com.zenvelix.product.event.EventManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class TakeStockSelectCategoryAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    /**
     * Holds the same list reference given to the base adapter, which the presenter fills.
     */
    private List<MultiItemEntity> entities;
    private int selectedIndex = 0;

    public TakeStockSelectCategoryAdapter(List<MultiItemEntity> data) {
        super(data);
        this.entities = data;
        //0：一级品类，1：二级品类
        addItemType(0, R.layout.product_item_select_category_top);
        addItemType(1, R.layout.product_item_select_category_second);
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        bindItem(helper, item);
    }


    protected void bindItem(final BaseViewHolder holder, final MultiItemEntity item) {
        // The view type comes from each item's MultiItemEntity type and is matched to the layouts
        // registered in the constructor.
        switch (holder.getItemViewType()) {
            case 0:
                final CategoryTopEntity topEntity = (CategoryTopEntity) item;
                holder.setText(R.id.tv_name, topEntity.getCategoryName());
                holder.setText(R.id.tv_num, topEntity.getCount() + "");

                holder.getLayoutPosition();

                holder.setImageResource(R.id.iv_arrow, topEntity.isExpanded() ? R.mipmap.product_icon_down_arrow : R.mipmap.product_icon_right_arrow);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the position at click time, because expanding or collapsing an
                        // earlier group shifts this row after it was bound.
                        int position = holder.getAdapterPosition();
                        if (topEntity.hasSubItem()) {
                            if (topEntity.isExpanded()) {
                                collapse(position);
                            } else {
                                expand(position);
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                holder.setVisible(R.id.iv_arrow, topEntity.hasSubItem());

                //增加选中状态，然后判断当前子选项的选中情况更改父类选中状态
                if (topEntity.hasSubItem()) {
                    // Derives the parent state from its children on every bind. For example, with
                    // 3 children of which 2 are checked, count is 2, which is above 0 and below 3,
                    // so status becomes 1 and the partial icon shows. A top row without children
                    // keeps whatever status a tap last set.
                    int count = 0;
                    for (int i = 0; i < topEntity.getSubItems().size(); i++) {
                        CategorySecondEntity secondEntity = (CategorySecondEntity) topEntity.getSubItems().get(i);
                        if (secondEntity.check) {
                            count++;
                        }
                    }
                    if (count == 0) {
                        topEntity.setSelect_status(0);
                    } else if (count > 0 && count < topEntity.getSubItems().size()) {
                        topEntity.setSelect_status(1);
                    } else {
                        topEntity.setSelect_status(2);
                    }
                }


                // The second argument is true only for a collapsed row marked as a divider; the
                // presenter marks every row except the last.
                holder.setGone(R.id.iv_divider, topEntity.isExpanded() ? false : (topEntity.isDivider() ? true : false));

                //分类的选中\未选择\部分选中
                if (topEntity.getSelect_status() == 0) {
                    holder.setImageResource(R.id.iv_select, R.mipmap.product_icon_category_un_select);
                } else if (topEntity.getSelect_status() == 1) {
                    holder.setImageResource(R.id.iv_select, R.mipmap.product_icon_category_not_all);
                } else if (topEntity.getSelect_status() == 2) {
                    holder.setImageResource(R.id.iv_select, R.mipmap.product_icon_category_select);
                }
                holder.getView(R.id.iv_select).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CategoryTopEntity topEntity = (CategoryTopEntity) item;
                        // Statuses 0 and 1 both select all, so tapping a partly selected group
                        // completes it; only a fully selected group is cleared.
                        if (topEntity.getSelect_status() == 0 || topEntity.getSelect_status() == 1) {
                            //全选
                            topEntity.setSelect_status(2);
                            if (topEntity.hasSubItem()) {
                                for (int i = 0; i < topEntity.getSubItems().size(); i++) {
                                    CategorySecondEntity secondEntity = (CategorySecondEntity) topEntity.getSubItems().get(i);
                                    secondEntity.check = true;
                                }
                            }
                        } else {
                            //全不选
                            topEntity.setSelect_status(0);
                            if (topEntity.hasSubItem()) {
                                for (int i = 0; i < topEntity.getSubItems().size(); i++) {
                                    CategorySecondEntity secondEntity = (CategorySecondEntity) topEntity.getSubItems().get(i);
                                    secondEntity.check = false;
                                }
                            }
                        }
                        // A full redraw is needed because the children may be on screen as
                        // separate rows whose checkboxes must change too.
                        notifyDataSetChanged();

                        // Lets the presenter recompute whether anything is selected and enable or
                        // disable the next-step button.
                        EventManager.getInstance().postCategoryButtonEvent(new CategoryButtonEvent());
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                break;
            case 1:
                final CategorySecondEntity secondEntity = (CategorySecondEntity) item;
                holder.setText(R.id.tv_name, secondEntity.categoryName);
                holder.setText(R.id.tv_num, secondEntity.count + "");
                // Style picks the corner rounding so that a group's children look like one card: 0
                // for a lone child, 1 for the first, 2 for the last, and anything else a square
                // middle row. For 4 children the presenter assigns 1, 3, 3, 2.
                if (secondEntity.style == 0) {
                    holder.setBackgroundRes(R.id.layout_content, R.drawable.product_shape_f5f5f5_12dp);
                } else if (secondEntity.style == 1) {
                    holder.setBackgroundRes(R.id.layout_content, R.drawable.product_shape_f5f5f5_top_12dp);
                } else if (secondEntity.style == 2) {
                    holder.setBackgroundRes(R.id.layout_content, R.drawable.product_shape_f5f5f5_bottom_12dp);
                } else {
                    holder.setBackgroundColor(R.id.layout_content, ContextCompat.getColor(mContext, R.color.product_color_F5F5F5));
                }
                holder.getView(R.id.iv_sub_select).setSelected(secondEntity.check);
                holder.getView(R.id.layout_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CategorySecondEntity newSecondEntity = (CategorySecondEntity) item;
                        newSecondEntity.check = !newSecondEntity.check;
                        // Redraws all rows so the parent row above recomputes its three-state icon
                        // from the new flags.
                        notifyDataSetChanged();

                        EventManager.getInstance().postCategoryButtonEvent(new CategoryButtonEvent());
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                break;
        }

    }


}
