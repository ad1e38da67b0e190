/*
 * Shows one address level as a single text row, picking the name by the item's runtime type:
 * province, city or area. onCreateView inflates the row and keeps its only TextView in a
 * ViewHolder tag. onUpdateView reads it back at index 0 and sets the text by the same type check.
 */
package com.norralin.wowpower.view.adapterview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.norralin.wowpower.R;
import com.norralin.wowpower.model.Area;
import com.norralin.wowpower.model.City;
import com.norralin.wowpower.model.Province;
import com.wowpower.tools.view.adapterview.DataHolder;
import com.wowpower.tools.view.adapterview.ViewHolder;

public class PersonalAddressDataHolder extends DataHolder{

    public PersonalAddressDataHolder(Object data,
            DisplayImageOptions[] imageOptions) {
        super(data, imageOptions);
    }

    @Override
    public View onCreateView(Context context, int position, Object data) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_personal_address, null);
        TextView tv = (TextView)view.findViewById(R.id.tvPersonalAddressItem);
        
        // Any other type, null included, leaves the text as inflated from the layout.
        if (data instanceof Province) {
            Province province = (Province)data;
            tv.setText(province.getProvince());
        } else if (data instanceof City) {
            City city= (City)data;
            tv.setText(city.getCity());
        } else if (data instanceof Area) {
            Area area= (Area)data;
            tv.setText(area.getArea());
        }
        
        ViewHolder viewHolder = new ViewHolder(tv);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void onUpdateView(Context context, int position, View view,
            Object data) {
        ViewHolder viewHolder = (ViewHolder)view.getTag();
        TextView tv = (TextView)viewHolder.getParams()[0];
        // An unmatched type leaves whatever text the recycled row showed before.
        if (data instanceof Province) {
            Province province = (Province)data;
            tv.setText(province.getProvince());
        } else if (data instanceof City) {
            City city= (City)data;
            tv.setText(city.getCity());
        } else if (data instanceof Area) {
            Area area= (Area)data;
            tv.setText(area.getArea());
        }
    }
    
}
