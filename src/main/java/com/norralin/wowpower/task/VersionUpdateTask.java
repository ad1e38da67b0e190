/*
 * Fetches the latest Android version record, parses its "data" object into a VersionUpdate, and
 * compares its versionCode with the installed one. If the server version is higher, a dialog sized
 * to 80% of the screen width and 60% of its height shows the description. Tapping the button
 * downloads the APK into external storage in a nested task, showing percent progress, then opens
 * the package installer and finishes the activity. The shared isCancelled flag is set when the
 * dialog is closed or dismissed; it stops the download loop and silences the nested callbacks.
 * When isForceUpdate is "1", every failure or close path finishes the activity.
 */
package com.norralin.wowpower.task;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norralin.wowpower.R;
import com.norralin.wowpower.fragment.BaseFragment;
import com.norralin.wowpower.loader.BaseNetController;
import com.norralin.wowpower.model.VersionUpdate;
import com.norralin.wowpower.view.activity.BaseActivity;
import com.wowpower.tools.httphelper.HttpResponseResultStream;
import com.wowpower.tools.util.AsyncWeakTask;
import com.wowpower.tools.util.LogManager;
import com.wowpower.tools.util.TelephonyMgr;
import com.wowpower.tools.view.customview.TextProgress;
import com.wowpower.tools.view.customview.ToastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VersionUpdateTask extends AsyncWeakTask<Object, Integer, Object>
{
	/**
	 * Written by dialog listeners on the UI thread and read by the download loop on a background
	 * thread, so volatile makes the write visible there.
	 */
	private volatile boolean isCancelled = false;

	/**
	 * The fragment given here is read back as objs[0] in onPostExecute.
	 */
	public VersionUpdateTask(BaseFragment fragment)
	{
		super(fragment);
	}

	@Override
	protected Object doInBackgroundImpl(Object... params) throws Exception
	{
		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("osType", "android");
		String rsp = BaseNetController.request("http://api.example/app/getLastVersion", "GET", null,
				requestParams);
		JSONObject json = new JSONObject(rsp);
		Gson gson = new Gson();
		// Only the "data" object is mapped; if it is missing, a JSONException goes to onException,
		// which just logs it.
		return gson.fromJson(json.getJSONObject("data").toString(), new TypeToken<VersionUpdate>()
		{
		}.getType());
	}

	@Override
	protected void onPostExecute(Object[] objs, Object result)
	{
		super.onPostExecute(objs, result);
		// Without a result, or once cancelled, nothing is shown.
		final BaseFragment fragment = (BaseFragment) objs[0];
		if (!isCancelled)
		{
			if (null != result)
			{
				final VersionUpdate versionUpdate = (VersionUpdate) result;
				// 获取当前版本号
				int currentVersionCode = 0;
				try
				{
					// If the package lookup fails, currentVersionCode stays 0, so any positive
					// server code triggers the prompt.
					currentVersionCode = fragment.getActivity().getPackageManager()
							.getPackageInfo(fragment.getActivity().getPackageName(), 0).versionCode;
				}
				catch (PackageManager.NameNotFoundException e1)
				{
					e1.printStackTrace();
				}

				// 服务器最新版本
				int lastestVersionCode = Integer.parseInt(versionUpdate.getVersionCode());
				// 如果服务的版本号较高，则需要在客户端进行更新
				if (currentVersionCode < lastestVersionCode)
				{
					final Dialog dialog = new Dialog(fragment.getActivity(), R.style.Transparent);
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
					Window window = dialog.getWindow();
					WindowManager.LayoutParams lp = window.getAttributes();
					DisplayMetrics metric = new DisplayMetrics();			
					fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
					// For example, a 1080x1920 screen gives a dialog of 864 by 1152 pixels.
					lp.width = (int) (metric.widthPixels * 0.8);				
					lp.height = (int) (metric.heightPixels * 0.6);             //设置高宽
					window.setAttributes(lp);
					View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.version_update, null);
					window.setContentView(view);

					TextView tvClient = (TextView) view.findViewById(R.id.tvClientInfo);
					tvClient.setVisibility(View.VISIBLE);
					tvClient.setText(versionUpdate.getDescription());
					final TextProgress tpClient = (TextProgress) view.findViewById(R.id.tpClientInfo);
					tpClient.setVisibility(View.GONE);
					final Button btn = (Button) view.findViewById(R.id.btnClientInfo);
					ImageView ivClose = (ImageView)view.findViewById(R.id.ivClientInfoTop);
					btn.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// The download needs external storage; without it the dialog closes
							// with a toast.
							if (TelephonyMgr.isExternalStorageValid())
							{
								btn.setVisibility(View.GONE);
								tpClient.setVisibility(View.VISIBLE);
								tpClient.setTextSize(16);
								// The nested task targets the activity, which its callbacks read
								// back as objs[0].
								new AsyncWeakTask<Object, Integer, Object>(fragment.getActivity())
								{
									@Override
									protected void onPreExecute(Object[] objs)
									{
										super.onPreExecute(objs);
									}

									@Override
									protected Object doInBackgroundImpl(Object... params) throws Exception
									{
										HttpResponseResultStream inputResult = null;
										OutputStream output = null;
										long curAllSize = 0;
										File parent = new File(Environment.getExternalStorageDirectory(),
												"WowPower/VersionUpdate");
										if (!parent.exists())
											parent.mkdirs();
										// The APK is saved as
										// WowPower/VersionUpdate/<app_name>.apk, replacing any
										// earlier file of that name.
										File file = new File(parent, fragment.getString(R.string.app_name) + ".apk");
										long mAllSize = 0;
										try
										{
											inputResult = BaseNetController.requestUpdate("http://api.example/"
													+ versionUpdate.getDownloadPath(), true);
											InputStream input = inputResult.getResultStream();
											output = new FileOutputStream(file);
											final byte[] cache = new byte[1024 * 2];
											// The total size comes from the content-length header
											// and is the base for every percent value.
											mAllSize = Long.parseLong(inputResult.getResponseHeaders().get(
													"content-length").get(0));
											publishProgress(0);
											int stepSize;
											int cacheIndex;
											// Each pass fills the 2048-byte cache; if the flag is
											// set, the loop ends and the callbacks below then do
											// nothing.
											while (!VersionUpdateTask.this.isCancelled)
											{
												cacheIndex = 0;
												// Keeps reading until the cache is full or the
												// stream ends, so a partly filled cache always means
												// end of stream.
												do
												{
													stepSize = input.read(cache, cacheIndex, cache.length - cacheIndex);
													if (stepSize == -1)
														break;
													cacheIndex += stepSize;
												}
												while (cacheIndex != cache.length);

												if (cacheIndex > 0)
												{
													output.write(cache, 0, cacheIndex);
													curAllSize += cacheIndex;
													// For example, 4096 bytes written out of 8192 gives
													// 50.
													int percent = (int) (curAllSize * 100 / mAllSize);
													publishProgress(percent);
												}

												// A short block means the stream ended: fewer bytes
												// than content-length is an IOException, otherwise
												// the file is complete and 100 is published.
												if (cacheIndex < cache.length)
												{
													if (curAllSize < mAllSize)
														throw new IOException(
																"the input read stream has been interrupted");
													else
													{
														output.flush();
														publishProgress(100);
														break;
													}
												}
											}
										}
										finally
										{
											// The nested finally closes the output stream even if
											// closing the response throws.
											try
											{
												if (null != inputResult)
													inputResult.close();
											}
											finally
											{
												if (null != output)
													output.close();
											}
										}
										return file;
									}

									@Override
									protected void onProgressUpdate(Object[] objs, Integer... values)
									{
										super.onProgressUpdate(objs, values);
										tpClient.setProgress(values[0]);
										tpClient.setText(values[0] + "%");
									}

									@Override
									protected void onPostExecute(Object[] objs, Object result)
									{
										super.onPostExecute(objs, result);
										BaseActivity activity = (BaseActivity) objs[0];
										if (!VersionUpdateTask.this.isCancelled)
										{
											dialog.dismiss();
											File file = (File) result;
											// A path that is not a regular file counts as an
											// install error.
											if (!file.isFile())
											{
												ToastManager.showLong(fragment.getActivity(),R.string.update_version_install_error);
												if ("1".equals(versionUpdate.getIsForceUpdate()))
													fragment.getActivity().finish();
											}
											else
											{
												// Opens the installer with the APK MIME type, then
												// finishes the current activity.
												Uri uri = Uri.fromFile(file);
												Intent intent = new Intent(Intent.ACTION_VIEW);
												intent.setDataAndType(uri, "application/vnd.android.package-archive");
												fragment.getActivity().startActivity(intent);
												fragment.getActivity().finish();
											}
										}
									}

									@Override
									protected void onException(Object[] objs, Exception e)
									{
										BaseActivity activity = (BaseActivity) objs[0];
										if (!VersionUpdateTask.this.isCancelled)
										{
											dialog.dismiss();
											// Download errors, including a short stream, are
											// logged and reported with a toast.
											LogManager.logE(VersionUpdateTask.class, e.getMessage(), e);
											ToastManager.showLong(fragment.getActivity(), R.string.update_version_download_failed);
											if ("1".equals(versionUpdate.getIsForceUpdate()))
												fragment.getActivity().finish();
										}
									}

								}.execute("");
							}
							else
							{
								ToastManager.showShort(fragment.getActivity(), R.string.update_version_no_sdcard);
								dialog.dismiss();
								if ("1".equals(versionUpdate.getIsForceUpdate()))
									fragment.getActivity().finish();
							}
						}
					});
					ivClose.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							dialog.dismiss();
							// Sets the flag so that a running download loop stops and its
							// callbacks are skipped.
							isCancelled = true;
							if ("1".equals(versionUpdate.getIsForceUpdate()))
								fragment.getActivity().finish();
						}
					});

					// Any dismissal, including the ones done in the nested task's callbacks, sets
					// the flag and ends a forced update by finishing the activity.
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
					{
						@Override
						public void onDismiss(DialogInterface dialogInterface)
						{
							isCancelled = true;
							if ("1".equals(versionUpdate.getIsForceUpdate()))
								fragment.getActivity().finish();
						}
					});
				}
			}
		}
	}

	@Override
	protected void onException(Object[] objs, Exception e)
	{
		super.onException(objs, e);
		// A failed version check is only logged; the user sees nothing.
		LogManager.logE(VersionUpdateTask.class, "check version failed", e);
		if (isCancelled)
		{
		}
	}
}
