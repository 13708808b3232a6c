/*
 * Supplies the rows of a navigation drawer list. setDrawerMenuList fills one shared list with
 * MenuDrawerItem entries, each holding an id, a localized title and an icon, then notifies
 * observers. getView binds each entry's title and icon into a menu_drawer_row layout. The list is
 * empty after construction, so the drawer shows nothing until setDrawerMenuList runs. getArrayList
 * hands out the same backing list, so changes made through it change what is drawn.
 */
package com.syrotra.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrotra.util.HeartRateConstants;
import com.syrotra.hotbit.R;
import com.syrotra.hotbit.MenuDrawerItem;

import java.util.ArrayList;

public class MenuDrawerAdapter extends BaseAdapter implements HeartRateConstants{

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Raw list whose elements getView casts to MenuDrawerItem, so anything else added through
     * getArrayList fails when its row is drawn.
     */
    private ArrayList mMenuList;

    public MenuDrawerAdapter(Context pContext) {
        mContext = pContext;
        mMenuList = new ArrayList();
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public ArrayList getArrayList() {
        return mMenuList;
    }


    @Override
    public int getCount() {
        return mMenuList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMenuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the list position, not the id stored in the MenuDrawerItem.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // A recycled row is reused as is. A new row is inflated against the parent for its layout
        // params but not attached, because the list attaches rows itself.
        if(v == null) {
            v = mLayoutInflater.inflate(R.layout.menu_drawer_row, parent, false);
        }

        TextView menuName = (TextView)v.findViewById(R.id.drawer_item);
        ImageView menuIcon = (ImageView)v.findViewById(R.id.menu_icon);

        menuName.setText(((MenuDrawerItem)mMenuList.get(position)).getTitle());
        // Marks the title selected, which a TextView needs before it will marquee-scroll a long
        // title if the layout enables marquee.
        menuName.setSelected(true);
        // The icon is set as the view's background, not as its image source.
        menuIcon.setBackgroundResource(((MenuDrawerItem)mMenuList.get(position)).getIconResource());

        return v;
    }

    public void setDrawerMenuList(boolean pModeFlag) {
        Resources mResources = mContext.getResources();

        // Clearing first makes repeated calls replace the entries instead of appending a second
        // copy.
        mMenuList.clear();
        // A true flag gives only the three entries with ids 4 to 6. False gives all seven, with
        // ids 0 to 6. The ids stay the same in both modes, but the positions shift: position 0 is
        // mini mode (id 4) when the flag is true and the exercise list (id 0) when it is false.
        if (pModeFlag) {
            mMenuList.add(new MenuDrawerItem(
                    4, mResources.getString(R.string.mini_mode), R.drawable.icon_mini_setting));
            mMenuList.add(new MenuDrawerItem(
                    5, mResources.getString(R.string.terms_review_title), R.drawable.icon_clause));
            mMenuList.add(new MenuDrawerItem(
                    6, mResources.getString(R.string.open_license), R.drawable.icon_license));
        } else {
            mMenuList.add(new MenuDrawerItem(
                    0, mResources.getString(R.string.exercise_list), R.drawable.icon_sportslist));
            mMenuList.add(new MenuDrawerItem(
                    1, mResources.getString(R.string.user_info_change), R.drawable.icon_info));
            mMenuList.add(new MenuDrawerItem(
                    2, mResources.getString(R.string.actionbar_exercise_goal), R.drawable.icon_target_setting));
            mMenuList.add(new MenuDrawerItem(
                    3, mResources.getString(R.string.ant_device_setting), R.drawable.icon_change));
            mMenuList.add(new MenuDrawerItem(
                    4, mResources.getString(R.string.mini_mode), R.drawable.icon_mini_setting));
            mMenuList.add(new MenuDrawerItem(
                    5, mResources.getString(R.string.terms_review_title), R.drawable.icon_clause));
            mMenuList.add(new MenuDrawerItem(
                    6, mResources.getString(R.string.open_license), R.drawable.icon_license));
        }
        // Tells the attached list to redraw, since the content was rebuilt in place.
        notifyDataSetChanged();
    }



}
