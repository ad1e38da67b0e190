/*
 * A horizontal LinearLayout that rebuilds all its children from a BaseAdapter. setAdapter
 * registers an observer, so every data change or invalidation calls fillChilds. fillChilds clears
 * the view and adds an optional header, one view per adapter item, and an optional footer.
 * Divider, header and footer settings are only stored in fields and read by fillChilds, so changes
 * made after the adapter is set show only at the next refill.
 */
package com.norralin.wowpower.view.customview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class HorizontalListView extends LinearLayout {
    private BaseAdapter adapter;
    private DataSetObserver observer;
    private View header;
    private View footer;

    /**
     * Adds no divider views; it only gives items after the first a left margin of dividerWidth.
     */
    private boolean dividerEnabled;
    private boolean footerDividersEnabled;
    private boolean headerDividersEnabled;
    private int dividerWidth;

    private Integer dividerColor = null;
    private int dividerResid = -1;
    private Drawable dividerDrawable;
    /**
     * Built once in newDivider if unset, and the same object is then set on every divider view
     * created afterwards.
     */
    private LayoutParams dividerLayoutParams;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HorizontalListView(Context context) {
        this(context, null);
    }

    private void initView(){
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setDividerWidth(int w){
        dividerWidth = w;
    }

    private View newDivider(){
        View view = new View(getContext());
        if(dividerLayoutParams == null){
            dividerLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        view.setLayoutParams(dividerLayoutParams);
        // A null color and a resource of -1 mean unset. Color is checked before resource, and
        // resource before drawable.
        if(dividerColor != null){
            view.setBackgroundColor(dividerColor);
        }else if(dividerResid != -1){
            view.setBackgroundResource(dividerResid);
        }else if(dividerDrawable != null){
            view.setBackgroundDrawable(dividerDrawable);
        }
        return view;
    }

    public void setDividerEnabled(boolean enabled){
        dividerEnabled = enabled;
    }

    public void setDivider(Drawable d){
        dividerDrawable = d;
        dividerResid = -1;
        dividerColor = null;
    }

    public void setDividerColor(int color){
        dividerColor = color;
        dividerDrawable = null;
        dividerResid = -1;
    }

    public void setDividerResource(int resid){
        dividerResid = resid;
        dividerColor = null;
        dividerDrawable = null;
    }

    public void setDividerLayoutParams(LayoutParams p){
        dividerLayoutParams = p;
    }


    public void setHeaderDividersEnabled(boolean enabled){
        headerDividersEnabled = enabled;
    }

    public void setFooterDividersEnabled(boolean enabled){
        footerDividersEnabled = enabled;
    }

    public void addFooterView(View footer){
        // Only detaches the old footer; the new one joins the layout at the next fillChilds, not
        // here.
        if(this.footer != null){
            removeView(this.footer);
        }
        this.footer = footer;
    }

    public void addHeaderView(View header){
        if(this.header != null){
            removeView(this.header);
        }
        this.header = header;
    }

    public void setAdapter(BaseAdapter adapter){
        // The adapter given before stops refilling this view.
        if(this.adapter != null){
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // A null adapter clears every child, header and footer included, and leaves no observer
        // registered.
        if(this.adapter == null){
            removeAllViews();
        }else{
            this.adapter.registerDataSetObserver(observer = new DataSetObserver() {
                @Override
                public void onChanged() {
                    fillChilds();
                }

                @Override
                public void onInvalidated() {
                    fillChilds();
                }
            });
            fillChilds();
        }
    }

    private void fillChilds(){
        // Each refill starts from empty so header, items and footer are never added twice.
        removeAllViews();
        if(header != null){
            addView(header);
            if(headerDividersEnabled){
                addView(newDivider());
            }
        }
        for(int i=0;i<adapter.getCount();i++){
            // With null convertView and parent, the adapter builds a fresh view for every item on
            // every refill, and nothing is recycled.
            View view = adapter.getView(i, null, null);
            LayoutParams p = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            p.gravity = Gravity.CENTER_VERTICAL;
            // Example: with dividerWidth 8 and three items, items 1 and 2 get an 8 pixel left
            // margin and item 0 gets none.
            if(dividerEnabled && i > 0){
                p.leftMargin = dividerWidth;
            }
            addView(view, p);
        }
        if(footer != null){
            // The footer divider goes before the footer, just as the header divider goes after the
            // header, so each sits between the items and the extra view.
            if(footerDividersEnabled){
                addView(newDivider());
            }
            addView(footer);
        }
    }

}
