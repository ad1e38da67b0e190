/*
 * Static helpers with no shared state. Three builders produce Universal Image Loader display
 * options that differ only in the displayer that draws the finished bitmap. The rest crop a bitmap
 * to a round mask, shrink a bitmap through JPEG re-encoding to about 50 KB, read a whole stream
 * into a string, ask the launcher to add a home-screen shortcut, and parse hex colour strings.
 */
package com.norralin.wowpower;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.norralin.wowpower.view.activity.WelcomeActivity;
import com.wowpower.tools.view.imageloader.AllAwareRoundedBitmapDisplayer;
import com.wowpower.tools.view.imageloader.TransitionBitmapDisplayer;
import com.wowpower.tools.view.imageloader.TransitionCircleBitmapDisplayer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public final class Utilities {
	//一次在页面中动态搜索添加较新内容的数量
    public static final int LAZYLOADING_EACH_COUNT = 10;
    
    /**
     * One drawable covers loading, empty URI and failure. RGB_565 uses 2 bytes per pixel instead
     * of the 4 of ARGB_8888 but keeps no alpha, so transparent images lose their transparency.
     */
    public static DisplayImageOptions createNoRoundedDisplayImageOptions(int loadingDrawableResId, boolean cacheInMemory,
            boolean cacheOnDisc) {

        return new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingDrawableResId) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(loadingDrawableResId)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(loadingDrawableResId) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(cacheInMemory) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(cacheOnDisc) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                .displayer(new TransitionBitmapDisplayer(loadingDrawableResId, 300, true, true, false))// 是否图片加载好后渐入的动画时间
                .build();
    }
    
    /**
     * Same options as the method above, except that AllAwareRoundedBitmapDisplayer draws the
     * result with the given corner_radius and gets no loading drawable or 300 ms argument.
     */
    public static DisplayImageOptions createRoundedDisplayImageOptions(int loadingDrawableResId, boolean cacheInMemory,
            boolean cacheOnDisc, int corner_radius) {

        return new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingDrawableResId) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(loadingDrawableResId)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(loadingDrawableResId) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(cacheInMemory) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(cacheOnDisc) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                .displayer(new AllAwareRoundedBitmapDisplayer(corner_radius))// 以圆角方式显示图片
                .build();
    }
    
    public static DisplayImageOptions createCircledDisplayImageOptions(int loadingDrawableResId, boolean cacheInMemory,
            boolean cacheOnDisc) {

        return new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingDrawableResId) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(loadingDrawableResId)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(loadingDrawableResId) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(cacheInMemory) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(cacheOnDisc) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                .displayer(new TransitionCircleBitmapDisplayer(loadingDrawableResId, 300))// 是否图片加载好后渐入的动画时间
                .build();
    }
    
    /** 
     * 获取自身圆角图片 
     * @param bitmap 原图
     * @param recycle 是否回收原图
     * @return 圆形图片
     */  
    public static Bitmap getCircleBitmap(Bitmap bitmap, boolean recycle){  
        // The output is a new ARGB_8888 bitmap of the same size, so the corners outside the mask
        // stay transparent.
        final int w = bitmap.getWidth();  
        final int h = bitmap.getHeight();  
        final Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);  
        final Canvas canvas = new Canvas(output);  
        final Paint paint = new Paint();  
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());  
        final RectF rectF = new RectF(rect);  
        // Integer division runs before the float conversion, so a 101x101 image gives radius 50. A
        // 200x100 image gives radius 50, so the mask is a pill shape rather than a circle.
        final float roundPx = ((w >= h) ? h : w) / 2;//半径，取宽与高短的一边。  
        paint.setAntiAlias(true);  
        canvas.drawARGB(0, 0, 0, 0);  
        // Only the alpha of this colour matters, because the rectangle serves as the mask for the
        // next draw.
        paint.setColor(0xff424242);  
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);  
        // SRC_IN keeps source pixels only where the mask already drew, which crops the bitmap to
        // the rounded shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));  
        canvas.drawBitmap(bitmap, rect, rect, paint);  
        
        // The source is recycled only after it has been drawn into the output. A caller that
        // passes true must not use the source bitmap again.
        if(recycle){
        	bitmap.recycle();
        }
        return output;  
    }  
    
    /**
     * Returns a new bitmap decoded from the JPEG bytes, or null for null input, a failed decode or
     * any exception. The input bitmap is never recycled.
     */
    public static Bitmap compressImage(Bitmap image) {  
        Bitmap bitmap = null;
    	if(null != image) {
    		ByteArrayOutputStream baos = null;
    		ByteArrayInputStream isBm = null;
    		try {
    			baos = new ByteArrayOutputStream();
    			int quality = 100;
    			image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
    			if (null != baos) {
    				// Quality drops only after compressing, so the sequence is 100, 100, 90, 80
    				// and so on. The loop stops when length/1024 is at most 50, so up to 52223
    				// bytes is accepted, or once quality 0 has been tried.
    				while (( baos.toByteArray().length / 1024)>50 && quality >= 0) {// 循环判断如果压缩后图片是否大于50kb,大于继续压缩         
    		            baos.reset();// 重置baos即清空baos
    		            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
    		            quality -= 10;// 每次减少10
    		        }
    			}
    			if(null != baos) {
    				// The returned bitmap is decoded from JPEG, so any alpha in the input is lost.
    				isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中  
    				if(null != isBm) {
    					bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片  
    				}
    			}
			} catch (Exception e) {
				// Exceptions are printed and swallowed, which leaves bitmap null, so callers must
				// handle a null result.
				e.printStackTrace();
			} finally {
				try {
					if(null != baos) {
						baos.close();
					}
					
					if(null != isBm) {
						isBm.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			}
    	}
    	return bitmap;   
    }
	
	/**
	 * Reads in 1 KB chunks until read returns -1, then decodes the bytes with the platform default
	 * charset. If read throws IOException, null is returned and the stream is not closed here.
	 */
	public static String readTextFromAssets(InputStream inputStream) {  
		ByteArrayOutputStream bos = new ByteArrayOutputStream();  
        byte[] buf = new byte[1024];  
        int len = 0;  
        
        String readContent = null;
        try {  
            while ((len = inputStream.read(buf)) != -1) {  
                bos.write(buf, 0, len);  
            }  
            bos.close();  
            inputStream.close();
            
            readContent = bos.toString();  
            
            return readContent;
        } catch (IOException e) {  
            return readContent;
        } 
    } 
	
	public static void addShortCut(final Context context){  
	    // Sends the launcher's install-shortcut broadcast. Whether an icon appears depends on the
	    // launcher that receives it.
	    Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");  
	    // 获取当前应用名称  
	    String title = context.getString(R.string.app_name);  
	  
	    // 快捷方式名称  
	    shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);  
	  
	    Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(context, R.drawable.ic_launcher);  
	    shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);  
	  
	    // Asks the launcher not to add a second icon when one with this name already exists.
	    shortcutIntent.putExtra("duplicate", false);  
	  
	    //点击一次就进入应用  
	    Intent intent = new Intent(Intent.ACTION_MAIN);  
	    // Uses MAIN plus the LAUNCHER category with WelcomeActivity, so the shortcut starts the
	    // app the way its launcher icon does.
	    intent.setComponent(new ComponentName(context, WelcomeActivity.class));  
	    intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);  
	  
	    // addFlags runs after setFlags. Calling setFlags later would wipe out
	    // RESET_TASK_IF_NEEDED.
	    intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);  
	    intent.addCategory(Intent.CATEGORY_LAUNCHER);  
	    shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);  
	  
	    context.sendBroadcast(shortcutIntent);  
	}  
	
	/** 
	 * 解析16进制颜色字符串成原生颜色值
	 * @param hexColor 储存如:
	 * 			1. FF3568BA或8位，等同于ff3568ba
	 * 			2. 3568BA或者6位，等同于ff3568ba
	 * 			3. 其他长度时返回随机颜色
	 * @return 颜色值
	 */
	public static int getColor(String hexColor) {
		// Only the first character is dropped, so '#' is expected only as a prefix. Null input
		// throws NullPointerException, and non-hex digits throw NumberFormatException.
		if(hexColor.contains("#")){
			hexColor = hexColor.substring(1);
		}
		
		Integer alpha,red,green,blue;
		if(hexColor.length() == 8){
			String alphaStr = hexColor.substring(0,2);
			String redStr = hexColor.substring(2,4);
			String greenStr = hexColor.substring(4,6);
			String blueStr = hexColor.substring(6,8);
			alpha = Integer.valueOf(alphaStr, 16);
			red =  Integer.valueOf(redStr, 16);
			green =  Integer.valueOf(greenStr, 16);
			blue =  Integer.valueOf(blueStr, 16);
		}else if(hexColor.length() == 6){
			// For example, "#3568BA" becomes "3568BA", which gives red 0x35=53, green 0x68=104,
			// blue 0xBA=186, and alpha is fixed at 255.
			String redStr = hexColor.substring(0,2);
			String greenStr = hexColor.substring(2,4);
			String blueStr = hexColor.substring(4,6);
			//默认是不透明的色值
			alpha = 255;
			red =  Integer.valueOf(redStr, 16);
			green =  Integer.valueOf(greenStr, 16);
			blue =  Integer.valueOf(blueStr, 16);
		}else{//直接用随机颜色
			Random random = new Random();
			//默认是不透明的色值
			alpha = 255;
			// nextInt(255) returns 0 to 254, so a random channel never reaches 255.
			red =  random.nextInt(255);
			green =  random.nextInt(255);
			blue =  random.nextInt(255);
		}
		
		// Color.argb packs the four 0 to 255 channels into one int, giving 0xFF3568BA for the
		// example above.
		return Color.argb(alpha, red, green, blue);
	}
}
