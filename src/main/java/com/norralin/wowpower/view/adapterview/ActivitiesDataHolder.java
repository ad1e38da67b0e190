/*
 * Renders one activity as a list row: a banner image loaded by the activity id, its name, a
 * "start-end" date range, and a color style chosen by whether the end time has passed. Tapping the
 * row opens the activity's web page. onCreateView inflates the row, fills it and stores its nine
 * child views in a ViewHolder tag in a fixed order. onUpdateView takes those views back from that
 * tag by index and repeats the same filling, so the two methods must keep the same order and the
 * same logic.
 */
package com.norralin.wowpower.view.adapterview;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norralin.wowpower.R;
import com.norralin.wowpower.Utilities;
import com.norralin.wowpower.model.Activities;
import com.wowpower.tools.view.adapterview.DataHolder;
import com.wowpower.tools.view.adapterview.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivitiesDataHolder extends DataHolder {
    /**
     * Banner options: not rounded, with default_icon as the placeholder. Both methods of this
     * holder use it.
     */
    private DisplayImageOptions mDisplayPersonalIconOptions = Utilities
            .createNoRoundedDisplayImageOptions(R.drawable.default_icon,
                    true, true);

    public ActivitiesDataHolder(Object data,
            DisplayImageOptions[] imageOptions) {
        super(data, imageOptions);
    }

    @Override
    public View onCreateView(final Context context, int position, Object data) {
        final Activities activities = (Activities) data;
        long startLong;
        String start = "";
        long endLong = 0;
        String end = "";
        // Both time strings must be present. They are parsed as epoch milliseconds, so a
        // non-numeric value throws NumberFormatException. If either is empty, start and end stay
        // "" and endLong stays 0. The center text then reads just "-", and the row takes the ended
        // style below, since any current time exceeds 0.
        if (!TextUtils.isEmpty(activities.getStartTime())
                && !TextUtils.isEmpty(activities.getEndTime())) {
            startLong = Long.parseLong(activities.getStartTime());
            endLong = Long.parseLong(activities.getEndTime());
            // The pattern gives year.month.day joined by dots, in the device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            Date startDate = new Date(startLong);
            Date endDate = new Date(endLong);
            start = sdf.format(startDate);
            end = sdf.format(endDate);
        }

        RelativeLayout rlTotal = (RelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.list_item_activities, null);
        // The row is inflated without a parent, so its size is set here as an AbsListView item:
        // full width, and the fixed height from activities_bg_height.
        rlTotal.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, context.getResources()
                        .getDimensionPixelOffset(
                                R.dimen.activities_bg_height)));
        // The banner URL is the activity-picture endpoint with the id appended. ImageLoader
        // fetches it into ivBg without blocking this call.
        String iconUrl = "http://www.taskapp.example/showActivityPic?id="
                + activities.getId();
        ImageView ivBg = (ImageView) rlTotal
                .findViewById(R.id.ivItemActivitiesBg);
        
        ImageView ivBgDoing = (ImageView) rlTotal
                .findViewById(R.id.ivItemActivitiesBgDoing);

        // setAlpha takes 0 to 255, so 51 makes the overlay about 20% opaque. The branches below
        // repeat the call right after changing the overlay color.
        ivBgDoing.getBackground().setAlpha(51);
        
        ImageLoader.getInstance().displayImage(iconUrl, ivBg,
                mDisplayPersonalIconOptions);
        ImageView ivIcon = (ImageView) rlTotal
                .findViewById(R.id.ivItemActivitiesIcon);
        TextView tvTitle = (TextView) rlTotal
                .findViewById(R.id.tvActivitiesTitle);
        tvTitle.setText(activities.getName());

        View line = rlTotal.findViewById(R.id.line);

        TextView tvActivitiesCenter = (TextView) rlTotal
                .findViewById(R.id.tvActivitiesCenter);

        tvActivitiesCenter.setText(start + "-" + end);

        ImageView ivLeft = (ImageView) rlTotal
                .findViewById(R.id.ivActivitiesLeft);
        ImageView ivRight = (ImageView) rlTotal
                .findViewById(R.id.ivActivitiesRight);
        // Only the default color of the two background lists is used. The text lists are applied
        // whole, so any state colors they define still take effect.
        ColorStateList colorStart = context.getResources().getColorStateList(
                R.color.activities_start_bg);
        ColorStateList colorEnd = context.getResources().getColorStateList(
                R.color.activities_end_bg);
        ColorStateList colorTextStart = context.getResources()
                .getColorStateList(R.color.activities_start_text_color);
        ColorStateList colorTextEnd = context.getResources().getColorStateList(
                R.color.activities_end_text_color);
        // A past end time gives the ended style: divider hidden, end icon, and end colors for the
        // overlay, the center-line pieces and both texts. Any other case gives the running style
        // with the divider shown.
        if (System.currentTimeMillis() > endLong) {
            line.setVisibility(View.GONE);
            ivIcon.setImageResource(R.drawable.activities_end);
            
            ivBgDoing.setBackgroundColor(colorEnd.getDefaultColor());
            ivBgDoing.getBackground().setAlpha(51);
            
            ivLeft.setBackgroundResource(R.drawable.activities_center_line_end_left);
            ivRight.setBackgroundResource(R.drawable.activities_center_line_end_right);
            tvTitle.setTextColor(colorTextEnd);
            tvActivitiesCenter.setTextColor(colorTextEnd);
        } else {
            line.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(R.drawable.activities_doing);
            
            ivBgDoing.setBackgroundColor(colorStart.getDefaultColor());
            ivBgDoing.getBackground().setAlpha(51);
            
            ivLeft.setBackgroundResource(R.drawable.activities_center_line_start_left);
            ivRight.setBackgroundResource(R.drawable.activities_center_line_start_right);
            tvTitle.setTextColor(colorTextStart);
            tvActivitiesCenter.setTextColor(colorTextStart);
        }
        // The button gets no listener of its own; taps are handled on the whole row. It is kept
        // only as holder index 8.
        Button btn = (Button) rlTotal.findViewById(R.id.btnActivitiesGo);
        // The activity's getUrl path is appended to the site address and opened with ACTION_VIEW,
        // so whichever app handles web links shows it.
        rlTotal.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("http://www.taskapp.example/" + activities.getUrl());
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(it);
            }
        });
        // This order is what onUpdateView relies on: 0 banner, 1 overlay, 2 icon, 3 title, 4
        // divider, 5 date text, 6 left line, 7 right line, 8 button.
        ViewHolder viewHolder = new ViewHolder(ivBg, ivBgDoing,
                ivIcon, tvTitle, line, tvActivitiesCenter, ivLeft, ivRight, btn);
        rlTotal.setTag(viewHolder);
        return rlTotal;
    }

    @Override
    public void onUpdateView(final Context context, int position, View view,
            Object data) {
        // Expects a view built by onCreateView; a view with any other tag fails this cast.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        final Activities activities = (Activities) data;
        long startLong;
        String start = "";
        long endLong = 0;
        String end = "";
        if (!TextUtils.isEmpty(activities.getStartTime())
                && !TextUtils.isEmpty(activities.getEndTime())) {
            startLong = Long.parseLong(activities.getStartTime());
            endLong = Long.parseLong(activities.getEndTime());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            Date startDate = new Date(startLong);
            Date endDate = new Date(endLong);
            start = sdf.format(startDate);
            end = sdf.format(endDate);
        }

        String iconUrl = "http://www.taskapp.example/showActivityPic?id="
                + activities.getId();
        ImageView ivBg = (ImageView) viewHolder.getParams()[0];
        ImageView ivBgDoing = (ImageView) viewHolder.getParams()[1];
        
        ivBgDoing.getBackground().setAlpha(51);
        
        ImageLoader.getInstance().displayImage(iconUrl, ivBg,
                mDisplayPersonalIconOptions);
        ImageView ivIcon = (ImageView) viewHolder.getParams()[2];

        TextView tvTitle = (TextView) viewHolder.getParams()[3];
        tvTitle.setText(activities.getName());
        View line = viewHolder.getParams()[4];
        TextView tvActivitiesCenter = (TextView) viewHolder.getParams()[5];
        tvActivitiesCenter.setText(start + "-" + end);
        
        ImageView ivLeft = (ImageView) viewHolder.getParams()[6];
        ImageView ivRight = (ImageView) viewHolder.getParams()[7];

        ColorStateList colorStart = context.getResources().getColorStateList(
                R.color.activities_start_bg);
        ColorStateList colorEnd = context.getResources().getColorStateList(
                R.color.activities_end_bg);
        ColorStateList colorTextStart = context.getResources()
                .getColorStateList(R.color.activities_start_text_color);
        ColorStateList colorTextEnd = context.getResources().getColorStateList(
                R.color.activities_end_text_color);
        // Each branch sets every property it styles, so a recycled row that showed the other state
        // is fully restyled.
        if (System.currentTimeMillis() > endLong) {
            line.setVisibility(View.GONE);
            ivIcon.setImageResource(R.drawable.activities_end);
            
            ivBgDoing.setBackgroundColor(colorEnd.getDefaultColor());
            ivBgDoing.getBackground().setAlpha(51);
            
            ivLeft.setBackgroundResource(R.drawable.activities_center_line_end_left);
            ivRight.setBackgroundResource(R.drawable.activities_center_line_end_right);
            tvTitle.setTextColor(colorTextEnd);
            tvActivitiesCenter.setTextColor(colorTextEnd);
        } else {
            line.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(R.drawable.activities_doing);
            
            ivBgDoing.setBackgroundColor(colorStart.getDefaultColor());
            ivBgDoing.getBackground().setAlpha(51);
            
            ivLeft.setBackgroundResource(R.drawable.activities_center_line_start_left);
            ivRight.setBackgroundResource(R.drawable.activities_center_line_start_right);
            tvTitle.setTextColor(colorTextStart);
            tvActivitiesCenter.setTextColor(colorTextStart);
        }

        Button btn = (Button) viewHolder.getParams()[8];
        // The listener is replaced on every bind because it captures this row's activities. The
        // old listener would still open the previous item's page.
        view.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("http://www.taskapp.example/" + activities.getUrl());
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(it);
            }
        });
    }

}
