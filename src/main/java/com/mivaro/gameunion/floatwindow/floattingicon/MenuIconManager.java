/*
 * Lays out up to five floating-menu item slots plus a toggle button, and drives their open and
 * close animations through MenuItemHolder objects. The expected order to open is initMenuList to
 * bind items, getShowWidth to set sizes, then readyOpen, then goOpenLeft or goOpenRight. To close,
 * call readyClose, then goCloseLeft or goCloseRight, repeated until it returns true. layoutReady
 * links one readyOpen to one open pass, and closePending stays set until no item view is visible.
 */
package com.mivaro.gameunion.floatwindow.floattingicon;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.common.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class MenuIconManager extends FrameLayout
{

    private Context context = null;

    private MenuActionListener menuListener = null;

    private View toggleButton = null;

    /**
     * Holders in menu-list order, so holder i belongs to menu item i; null until an item is bound.
     */
    private List menuItems = null;

    private int itemWidth = 0, itemHeight = 0, menuWidth = 0;

    /**
     * readyOpen sets layoutReady and one open pass clears it. readyClose sets closePending, and
     * goClose clears it once all items are hidden.
     */
    private boolean layoutReady = false, closePending = false;

    FloatingIconManager iconController = null;

    public MenuIconManager(Context context)
    {
        super(context);
        crateView(context);
    }

    public MenuIconManager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        crateView(context);
    }

    public MenuIconManager(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        crateView(context);
    }

    protected void crateView(Context context)
    {
        if (context != null)
            this.context = context;
    }

    public void initMenuList(FloatingIconManager iconController, List menuList,
                             MenuActionListener listener)
    {
        this.menuListener = listener;
        this.iconController = iconController;

        // An empty list leaves the slots untouched, menuItems null and the toggle button without a
        // listener, so readyOpen later just hides this view.
        if (ListUtil.isEmpty(menuList))
            return;

        View itemView = null;
        // Each call hides its slot first and binds it only if the list has an entry at that index,
        // so slots beyond the list size stay hidden.
        itemView = this.getMenuItemView(this, 0, R.id.menu_item_1, menuList);
        itemView = this.getMenuItemView(this, 1, R.id.menu_item_2, menuList);
        itemView = this.getMenuItemView(this, 2, R.id.menu_item_3, menuList);
        itemView = this.getMenuItemView(this, 3, R.id.menu_item_4, menuList);
        itemView = this.getMenuItemView(this, 4, R.id.menu_item_5, menuList);

        itemView = this.findViewById(R.id.menu_toggle_button);
        toggleButton = itemView;
        this.toggleButton.setOnClickListener(new MenuToggleClickListener(this));
    }

    private View getMenuItemView(View viewContainer, int index, int vid,
                                 List menuList)
    {
        View itemView = null;
        // Only five slots exist, so list entries past index 4 are never shown.
        if (index < 0 || index >= 5 || viewContainer == null)
            return itemView;

        itemView = viewContainer.findViewById(vid);
        if (itemView == null)
            return itemView;

        itemView.setVisibility(View.GONE);

        // 没有列表项或索引值超过了列表项的长度
        if (ListUtil.isEmpty(menuList) || index >= menuList.size())
            return itemView;

        if (this.menuItems == null)
        {
            this.menuItems = new ArrayList();
        }

        FloatMenuItem item = (FloatMenuItem)menuList.get(index);
        if (item != null)
        {
            MenuItemHolder holder = new MenuItemHolder();
            Context context = this.context;
            MenuActionListener listener = this.menuListener;
            if (context != null && item != null && itemView != null)
            {
                holder.context = context;
                holder.listener = listener;
                holder.item = item;
                holder.itemView = itemView;
                holder.iconView = (ImageView)holder.itemView.findViewById(R.id.menu_item_icon);
                holder.labelView = (TextView)holder.itemView.findViewById(R.id.menu_item_label);
                holder.iconView.setImageResource(item.iconRes);
                if (!TextUtils.isEmpty(holder.item.label))
                    holder.labelView.setText(holder.item.label);
                holder.itemView.setOnClickListener(new MenuItemClickListener(holder));
            }
            this.menuItems.add(holder);
        }

        return itemView;
    }

    /**
     * Returns the width the open menu needs: one itemWidth per item plus one for the toggle
     * button, e.g. 3 items at 60 px give 240. It returns 0 with no items. It also stores height
     * and width for readyOpen and the open passes, and keeps itemWidth after the first nonzero
     * lookup.
     */
    public int getShowWidth(int height, int width)
    {
        int result = 0;
        if (ListUtil.isEmpty(this.menuItems))
            return result;

        if (this.itemWidth == 0)
        {
            this.itemWidth = MenuLayoutUtils.getItemWidth(this.context);
        }

        this.itemHeight = height;
        this.menuWidth = width;
        // 多出的一项是开关按钮的宽度
        result = this.itemWidth * (this.menuItems.size() + 1);

        return result;
    }

    /**
     * True from the moment readyOpen makes this view visible until hide, or an open or close with
     * no items, sets it gone.
     */
    public boolean isReadyOpen()
    {
        return this.getVisibility() == View.VISIBLE;
    }

    /**
     * Sizes the toggle button to menuWidth by itemHeight and pins it left for LEFT|TOP, right for
     * any other gravity.
     */
    public void readyOpen(int menuGravity)
    {
        if (ListUtil.isEmpty(this.menuItems) || this.toggleButton == null)
        {
            this.setVisibility(View.GONE);
            return;
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                this.menuWidth, this.itemHeight);
        if (menuGravity == (Gravity.LEFT | Gravity.TOP))
        {
            params.gravity = Gravity.LEFT | Gravity.TOP;
            params.leftMargin = 0;
        }
        else
        {
            params.gravity = Gravity.RIGHT | Gravity.TOP;
            params.rightMargin = 0;
        }
        this.toggleButton.setLayoutParams(params);

        // The toggle is repositioned on every call, but the item reset runs only when no open is
        // pending and no close is in progress.
        if (this.layoutReady || this.closePending)
            return;

        this.layoutReady = true;
        MenuItemHolder holder = null;
        for (int i = 0; i < this.menuItems.size(); i++)
        {
            holder = (MenuItemHolder)this.menuItems.get(i);
            if (holder != null)
            {
                if (holder.itemView != null && holder.bounds != null)
                {
                    Rect rect = holder.bounds;
                    rect.left = rect.right = 0;
                    rect.top = rect.bottom = 0;

                    holder.itemView.setVisibility(View.GONE);
                }
            }
        }

        this.setVisibility(View.VISIBLE);
    }

    public void goOpenRight()
    {
        if (ListUtil.isEmpty(this.menuItems))
        {
            this.setVisibility(View.GONE);
            return;
        }

        // Without a preceding readyOpen this does nothing, so each readyOpen allows one open pass.
        if (!this.layoutReady)
            return;

        MenuItemHolder holder = null;
        for (int i = 0; i < this.menuItems.size(); i++)
        {
            holder = (MenuItemHolder)this.menuItems.get(i);
            if (holder != null)
            {
                Rect rect = holder.bounds;
                rect.top = 0;
                rect.bottom = this.itemHeight;
                // Items start stacked from the right. With itemWidth 60, menuWidth 80 and 3 items,
                // item 0 starts at left 180 and targets 60 + (40 - 30) = 70; item 2 starts at 60
                // and targets 190.
                rect.left = this.itemWidth * (this.menuItems.size() - i);
                rect.right = rect.left + this.itemWidth;
                int targetLeft = (i + 1) * itemWidth
                        + (menuWidth / 2 - itemWidth / 2);

                // Skips items whose rect has zero size, as happens while itemWidth or itemHeight
                // is still 0.
                if (holder.itemView == null
                        || rect == null
                        || holder.bounds == null
                        || rect.width() <= 0
                        || rect.height() <= 0)
                    continue;

                holder.rightPos = targetLeft;

                holder.applyBounds(rect);
                holder.animateOpen(holder.rightPos);
            }
        }

        this.layoutReady = false;
        this.invalidate();
    }

    public void goOpenLeft()
    {
        if (ListUtil.isEmpty(this.menuItems))
        {
            this.setVisibility(View.GONE);
            return;
        }

        if (!this.layoutReady)
            return;

        MenuItemHolder holder = null;
        for (int i = 0; i < this.menuItems.size(); i++)
        {
            holder = (MenuItemHolder)this.menuItems.get(i);
            if (holder != null)
            {
                Rect rect = holder.bounds;
                rect.top = 0;
                rect.bottom = this.itemHeight;
                // Items start past the toggle and share one target; animateOpen receives the
                // offset to it. With itemWidth 60 and menuWidth 80, item 1 starts at 140 and
                // targets 10, an offset of -130.
                rect.left = this.itemWidth * i + this.menuWidth;
                rect.right = rect.left + this.itemWidth;
                int targetLeft = menuWidth / 2 - itemWidth / 2;

                if (holder.itemView == null
                        || rect == null
                        || holder.bounds == null
                        || rect.width() <= 0
                        || rect.height() <= 0)
                    continue;

                holder.leftPos = targetLeft;

                holder.applyBounds(holder.bounds);
                holder.animateOpen(holder.leftPos - holder.bounds.left);
            }
        }

        this.layoutReady = false;
    }

    public void hide()
    {
        this.setVisibility(View.GONE);
    }

    public void readyClose()
    {
        if (ListUtil.isEmpty(this.menuItems))
        {
            this.setVisibility(View.GONE);
            return;
        }

        // Ignored while an open is pending or a close is already in progress.
        if (this.layoutReady || this.closePending)
            return;

        // 设置待关闭标识
        this.closePending = true;
    }

    public boolean goCloseLeft()
    {
        return this.goClose(true);
    }

    public boolean goCloseRight()
    {
        return this.goClose(false);
    }

    /**
     * Returns true when there is nothing to close or the close has finished, and false while items
     * are still visible, so callers repeat it until true. The offsets passed to animateClose match
     * those given to animateOpen on the same side.
     */
    private boolean goClose(boolean fromLeft)
    {
        boolean result = false;
        if (ListUtil.isEmpty(this.menuItems))
        {
            this.setVisibility(View.GONE);
            result = true;
            return result;
        }

        if (!this.closePending)
        {
            result = true;
            return result;
        }

        int hiddenCount = 0;
        MenuItemHolder holder = null;
        // 分两次循环，先统计已隐藏的项，再做关闭动画
        for (int i = 0; i < this.menuItems.size(); i++)
        {
            holder = (MenuItemHolder)this.menuItems.get(i);
            if (holder != null)
            {
                // A holder with no view counts as hidden.
                boolean hidden = (holder.itemView == null)
                        || (holder.itemView.getVisibility() != View.VISIBLE);
                if (hidden)
                {
                    hiddenCount++;
                }
            }
        }

        // 是否所有的View都已经执行了关闭操作
        if (hiddenCount >= this.menuItems.size())
        {
            this.closePending = false;
        }
        else
        {
            for (int i = 0; i < this.menuItems.size(); i++)
            {
                holder = (MenuItemHolder)this.menuItems.get(i);
                if (holder != null)
                {
                    if (fromLeft)
                    {
                        holder.animateClose(holder.leftPos - holder.bounds.left);
                    }
                    else
                    {
                        holder.animateClose(holder.rightPos);
                    }
                }
            }
        }

        if (!this.closePending)
        {
            result = true;
        }
        return result;
    }
}
