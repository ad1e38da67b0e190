/*
 * Shows the hot tasks of one category as a cover-flow carousel with a row of page dots under it.
 * The loader is built from the fragment's Action type. onCreateResult adds one dot per loaded
 * task, so dot index and carousel position line up. Selecting an item recolors the dots, and
 * clicking one opens TaskDetailActivity with that task's id.
 */
package com.norralin.wowpower.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norralin.wowpower.R;
import com.norralin.wowpower.loader.TaskHotLoader;
import com.norralin.wowpower.model.Action;
import com.norralin.wowpower.model.TaskModel;
import com.norralin.wowpower.view.activity.taskmall.TaskDetailActivity;
import com.norralin.wowpower.view.adapterview.TaskHotAdapter;
import com.norralin.wowpower.view.customview.FancyCoverFlow;
import com.wowpower.tools.view.adapterview.BaseTaskLoader;

import java.util.ArrayList;

public class TaskHotListChildFrament extends BaseLoaderFragment<ArrayList<TaskModel>>{
		private FancyCoverFlow fancyCoverFlow;
		private Context mContext;
    @Override
    protected String getRefreshType() {
        return null;
    }

    @Override
    protected BaseTaskLoader<ArrayList<TaskModel>> onCreateLoader() {
    	// mContext is set here and used in onCreateResult; onCreateResult sets it too, for a page
    	// the system restores, which may get its loader back without this running again.
    	mContext = getActivity();
        Action action = (Action) getSerializable();
        // The Action must be non-null; its type string picks the category the loader fetches.
        return new TaskHotLoader(mContext,getActivity(),action.getType());
    }

    @Override
    protected View onCreateResult(BaseTaskLoader<ArrayList<TaskModel>> loader, final ArrayList<TaskModel> data) {

        mContext = getActivity();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.fragment_task_hot_list, null);

    	//生成页数数量的小圆点
    	final LinearLayout pageNumBg = (LinearLayout) view.findViewById(R.id.page_num_bg);
    	// The bitmap is decoded only to read the dot size. Each dot is 80% of it, truncated to
    	// whole pixels, e.g. a 25×25 image gives 20×20 dots.
    	Bitmap dotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pagenum_1);
    	int widthPixels = (int) (dotBitmap.getWidth() * 0.8);
    	int heightPixels = (int) (dotBitmap.getHeight() * 0.8);
    	// An empty list adds no dots.
    	for (int i = 0; i < data.size(); i++) {
    		ImageView dot = new ImageView(getActivity());
    		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthPixels, heightPixels);
    		// These margins are raw pixels, not scaled for screen density.
    		params.setMargins(8, 10, 8, 10);
    		dot.setBackgroundResource(R.drawable.pagenum_1);
    		dot.setLayoutParams(params);
    		pageNumBg.addView(dot);
    	}
        fancyCoverFlow = (FancyCoverFlow) view.findViewById(R.id.fancyCoverFlow);
        fancyCoverFlow.setAdapter(new TaskHotAdapter(getActivity(), data));
        fancyCoverFlow.setUnselectedAlpha(0.5f);
        fancyCoverFlow.setUnselectedSaturation(0f);
        fancyCoverFlow.setUnselectedScale(0.7f);
        fancyCoverFlow.setSpacing(0);
        fancyCoverFlow.setMaxRotation(0);
        fancyCoverFlow.setScaleDownGravity(0.3f);
        fancyCoverFlow.setActionDistance(Integer.MAX_VALUE);
        fancyCoverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				//遍历所有小圆点，将当前选中的那个点设置图片为选中状态
				for(int i =0; i < pageNumBg.getChildCount(); i++){
					// Dots were added in the same order as data, so child i belongs to carousel
					// position i; pagenum_0 marks the selected dot and pagenum_1 all the others.
					ImageView dot = (ImageView) pageNumBg.getChildAt(i);
					if(i == position){
						dot.setBackgroundResource(R.drawable.pagenum_0);
					}else{
						dot.setBackgroundResource(R.drawable.pagenum_1);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
        fancyCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
				// Uses position directly as an index into data to get the id sent as TASK_ID.
				intent.putExtra("TASK_ID", data.get(position).getId());
				getActivity().startActivity(intent);
			}
		});
        return view;
    }
}
