/*
 * Binds a task to a list row: game name, reward, deposit, two click figures and a rounded cover
 * image. Tapping the content area opens TaskDetailActivity for the task's id. onCreateView
 * inflates the row and stores seven views in a ViewHolder tag, and onUpdateView reads them back by
 * index 0 to 6, so the order must match in both. The detail screen is started from the Activity
 * given to the constructor, not from the bind context.
 */
package com.norralin.wowpower.view.adapterview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norralin.wowpower.R;
import com.norralin.wowpower.Utilities;
import com.norralin.wowpower.model.TaskModel;
import com.norralin.wowpower.view.activity.taskmall.TaskDetailActivity;
import com.wowpower.tools.view.adapterview.DataHolder;
import com.wowpower.tools.view.adapterview.GenericAdapter;
import com.wowpower.tools.view.adapterview.ViewHolder;

public class TaskAllHolder extends DataHolder{
	
    /**
     * Rounded-corner options with radius 25 and default_icon as the placeholder, used for every
     * cover this holder shows.
     */
    private DisplayImageOptions mRoundedImageOptions = Utilities
            .createRoundedDisplayImageOptions(R.drawable.default_icon, true,
                    true, 25); 
    
    @SuppressWarnings("unused")
    private GenericAdapter lvAdapter = null;
    
    /**
     * Used to build and start the detail intent, so it must be non-null by the time a row is
     * tapped.
     */
    private Activity mActivity = null;
	
    public TaskAllHolder(Object data, DisplayImageOptions[] imageOptions, Activity activity) {
		super(data, imageOptions);
		this.mActivity = activity;
	}

	@Override 
	public View onCreateView(final Context context, int position, Object data) {
		
		final TaskModel task = (TaskModel) data;
		View view = LayoutInflater.from(context).inflate(R.layout.item_task_all, null);
		
        TextView title = (TextView) view.findViewById(R.id.tv_good_title);
        TextView all_incom = (TextView) view.findViewById(R.id.all_incom);
        TextView need_money = (TextView) view.findViewById(R.id.need_money);
        TextView task_time = (TextView) view.findViewById(R.id.task_time);
        TextView task_num = (TextView) view.findViewById(R.id.task_num);
        
        title.setText(task.getGameName());
        all_incom.setText(task.getReward());
        // The deposit must parse as a number: null throws NullPointerException and non-numeric
        // text throws NumberFormatException. At 10000 or more it is shown in units of ten thousand
        // with a "w" suffix, so "25000" becomes "2.5w" and "10000" becomes "1.0w". Below that the
        // raw string is shown, such as "800".
        double needmoney=Double.parseDouble(task.getDeposit());
        if(needmoney>=10000){
            need_money.setText(needmoney/10000+"w");
        }else{
            need_money.setText(task.getDeposit()); 
        }    
        task_time.setText(task.getClicks());
        task_num.setText(task.getClickNum());
        RelativeLayout content= (RelativeLayout) view.findViewById(R.id.rl_content);
        content.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, TaskDetailActivity.class);
                // The id travels under the extra key "TASK_ID", which the receiving screen must
                // read by that same key.
                intent.putExtra("TASK_ID", task.getId());
                mActivity.startActivity(intent);
            }
        });
        ImageView image = (ImageView) view.findViewById(R.id.iv_good_pic);       
        // Only a null cover path falls back to the square game picture built from getSquare. An
        // empty path is passed to ImageLoader unchanged.
        if(task.getGameCoverPicPath() == null){
            ImageLoader.getInstance().displayImage(
                    "http://www.taskapp.example/showSquareGamePic?id="+task.getSquare(), image,
                    mRoundedImageOptions);
        }else{
            ImageLoader.getInstance().displayImage(
                    task.getGameCoverPicPath(), image,
                    mRoundedImageOptions);
        }
      
        // Index order read by onUpdateView: 0 title, 1 reward, 2 deposit, 3 clicks, 4 click count,
        // 5 content area, 6 image.
        ViewHolder viewHolder = new ViewHolder(title,all_incom,need_money,task_time,task_num,content,image);
        view.setTag(viewHolder);
        return view;
	}
	
	@Override
	public void onUpdateView(Context context, int position, View view, Object data){
        final TaskModel task = (TaskModel) data;
        ViewHolder viewHolder = (ViewHolder)view.getTag();
        TextView title = (TextView) viewHolder.getParams()[0];
        TextView all_incom = (TextView) viewHolder.getParams()[1];
        TextView need_money = (TextView) viewHolder.getParams()[2];
        TextView task_time = (TextView) viewHolder.getParams()[3];
        TextView task_num = (TextView) viewHolder.getParams()[4];
        RelativeLayout content= (RelativeLayout)viewHolder.getParams()[5];
        // Replaced on every bind because the listener captures this row's task. Without this, a
        // recycled row would open the earlier task.
        content.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, TaskDetailActivity.class);
                intent.putExtra("TASK_ID", task.getId());
                mActivity.startActivity(intent);
            }
        });

		title.setText(task.getGameName());
        all_incom.setText(task.getReward());
        // Same deposit rule as in onCreateView: "25000" shows "2.5w", and smaller values show as
        // given.
        double needmoney=Double.parseDouble(task.getDeposit());
        if(needmoney>=10000){
            need_money.setText(needmoney/10000+"w");
        }else{
            need_money.setText(task.getDeposit()); 
        }    
       
        task_time.setText(task.getClicks());
        task_num.setText(task.getClickNum());
        ImageView image = (ImageView)viewHolder.getParams()[6];
        
        // A null cover path again falls back to the square picture URL built from getSquare.
        if(task.getGameCoverPicPath() == null){
            ImageLoader.getInstance().displayImage(
                    "http://www.taskapp.example/showSquareGamePic?id="+task.getSquare(), image,
                    mRoundedImageOptions);
        }else{
            ImageLoader.getInstance().displayImage(
                    task.getGameCoverPicPath(), image,
                    mRoundedImageOptions);
        }
        
    }
    
	

}
