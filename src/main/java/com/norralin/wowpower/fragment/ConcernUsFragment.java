/*
 * Shows the follow-us page with three QR images. Long-pressing either WeChat image only shows a
 * toast asking the user to scan it with WeChat. Long-pressing the Weibo image decodes the code
 * from the view's drawing cache with ZXing and opens the decoded text as a URI in whatever
 * activity handles ACTION_VIEW. When decoding fails, nothing opens.
 */
package com.norralin.wowpower.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.norralin.wowpower.R;
import com.norralin.wowpower.view.customview.RGBLuminanceSource;
import com.wowpower.tools.view.customview.ToastManager;

/**
 * 关注我们界面
 */
public class ConcernUsFragment extends BaseFragment {
	
	/*二维码图标变量*/
	private ImageView image_wx ;
	private ImageView image_wx1 ;
	private ImageView image_weibo ;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_concern_us, null);
		ImageView ivBack = (ImageView) view.findViewById(R.id.gen_back_iv);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		((TextView) view.findViewById(R.id.gen_title_tv)).setText(R.string.concern_us_title);

		// 填充内容视图
		image_wx = (ImageView)view.findViewById(R.id.scan_wx_icon) ;
		image_wx1 = (ImageView)view.findViewById(R.id.scan_wx2);
		image_weibo = (ImageView)view.findViewById(R.id.wowpow_3);
		image_wx.setOnLongClickListener(new View.OnLongClickListener() {            //长按二维码监听事件
		
            @Override
            public boolean onLongClick(View v) {
            	ToastManager.showShort(getActivity(), "请使用微信扫描");
                // Returning false leaves the long press unconsumed.
                return false;
            }
        }) ;
		
		
		image_wx1.setOnLongClickListener(new View.OnLongClickListener() {            //长按二维码监听事件
			
            @Override
            public boolean onLongClick(View v) {
            	ToastManager.showShort(getActivity(), "请使用微信扫描");
                return false;
            }
        }) ;
		
		
		image_weibo.setOnLongClickListener(new View.OnLongClickListener() {            //长按二维码监听事件
			
            @Override
            public boolean onLongClick(View v) {
            	// The drawing cache holds the image as drawn on screen, so decoding works on the
            	// scaled, displayed picture rather than on the resource.
            	image_weibo.buildDrawingCache() ;        //当前的imageview的图片生成缓存
            	Bitmap bmap = image_weibo.getDrawingCache();   //拿到当前的视图的位图的信息
            	String url = parseQRcodeBitmap(bmap);
            	// Null means no QR code could be read, and the press is then ignored.
            	if (url == null) {
            		return false;
            	}
            	
            	Uri uri = Uri.parse(url);
            	
            	Intent it = new Intent(Intent.ACTION_VIEW, uri);
            	
            	startActivity(it);
            	
                return false;
            }

        }) ;
		
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return view;
	}

	@Override
	protected String getRefreshType() {
		return null;
	}


	/** 
	 * 通过bitmap解析二维码图片
	 * @param bitmap 被解析的Bitmap源
	 * @return 解析后的字符串,解析失败时为null
	 */
	private String parseQRcodeBitmap(Bitmap bitmap){
	    // Pixels become luminance values, HybridBinarizer turns them into black and white, and
	    // QRCodeReader looks for one QR code in the result.
	    RGBLuminanceSource source=new RGBLuminanceSource(bitmap);
	 
	    BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
	 
	    QRCodeReader reader=new QRCodeReader();
	    Result result = null;
	 
	    try {
			// Any decoding error, such as no code found or a failed checksum, is swallowed and
			// leaves result null.
			result = reader.decode(binaryBitmap);
		} catch (Exception e) {
		}
	 
	    // Result.toString() gives the decoded text.
	    return result == null ? null : result.toString();
 	 
	}
  

}
