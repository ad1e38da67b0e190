/*
 * Supplies the cards of a cover-flow list of hot tasks. The count and items come straight from the
 * task list, and the position serves as the id. Each card shows the reward, deposit, clicks, hot
 * score and a rectangular cover image. Card size is derived from the screen, so the cards scale
 * with the display.
 */
package com.norralin.wowpower.view.adapterview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norralin.wowpower.R;
import com.norralin.wowpower.Utilities;
import com.norralin.wowpower.model.TaskModel;
import com.norralin.wowpower.view.customview.FancyCoverFlow;

import java.util.ArrayList;

public class TaskHotAdapter extends BaseAdapter {

    /**
     * Options that are not rounded, with default_task_icon as the placeholder, used for every card
     * image.
     */
    private DisplayImageOptions mDefalutNoRoundAdvImageOptions = Utilities
            .createNoRoundedDisplayImageOptions(
                    R.drawable.default_task_icon, true, true);
    private Context context;
    /**
     * These text views are adapter fields rather than a per-row holder, so they point at the views
     * of the most recently inflated card.
     */
    private TextView buyBtn;
    private TextView income;
    private TextView need_money;
    private TextView task_num;
    private TextView task_time;
    /**
     * The constructor replaces this empty list with the caller's list itself. Later changes the
     * caller makes to that list show up in getCount and getItem.
     */
    private ArrayList<TaskModel> tastList = new ArrayList<TaskModel>();

    public TaskHotAdapter(Context context, ArrayList<TaskModel> tastList) {
        this.context = context;
        this.tastList =tastList;
    }

    @Override
    public int getCount() {
        return tastList.size();
    }

    @Override
    public TaskModel getItem(int i) {
        return tastList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_task_hot, null);
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // The card takes 63% of the screen width and 55% of its height; on a 1080 by 1920
            // screen that is 680 by 1056 pixels after truncation. The parameters use the
            // FancyCoverFlow type.
            int width = (int)(wm.getDefaultDisplay().getWidth() * 0.63f);
            int height = (int)(wm.getDefaultDisplay().getHeight() * 0.55f);
            convertView.setLayoutParams(new FancyCoverFlow.LayoutParams(width, height));
            buyBtn = (TextView) convertView.findViewById(R.id.text);
            income = (TextView) convertView.findViewById(R.id.task_income_num);
            need_money= (TextView) convertView.findViewById(R.id.all_need_money);
            task_time= (TextView) convertView.findViewById(R.id.task_time);
            task_num= (TextView) convertView.findViewById(R.id.task_num);

            income.setText(this.getItem(position).getReward());
            // Non-numeric or null deposits throw. At 10000 or more the value is shown in
            // ten-thousands with "w", so "30000" becomes "3.0w". Smaller values show as given.
            double needmoney=Double.parseDouble(getItem(position).getDeposit());
            if(needmoney>=10000){
                need_money.setText(needmoney/10000+"w");
            }else{
                need_money.setText(getItem(position).getDeposit()); 
            }       
            task_time.setText(getItem(position).getClicks());
            task_num.setText(getItem(position).getHotScore());
            ImageView image = (ImageView) convertView.findViewById(R.id.imageview);
            // A null cover path falls back to the rectangle game picture built from getRectangle.
            // Any other path, empty included, is loaded as given.
            if(this.getItem(position).getGameCoverPicPath() == null){
            ImageLoader.getInstance()
                    .displayImage(
                            "http://www.taskapp.example/showRectangleGamePic?id=" + getItem(position).getRectangle(),
                            image, mDefalutNoRoundAdvImageOptions);
            
            }else{
                ImageLoader.getInstance()
                .displayImage(
                        this.getItem(position).getGameCoverPicPath(),
                        image, mDefalutNoRoundAdvImageOptions);
            }
            
        }
        return convertView;
    }
}
