/*
 * Reads a cached update record and, when it names a version other than the running one, offers an
 * upgrade dialog; accepting downloads the package on a worker thread into the app's files
 * directory and then opens the system installer. The worker drives the shared progress dialog and
 * hands completion back to the constructing thread through the handler; on any failure it cancels
 * the bar and opens the URL with ACTION_VIEW instead. startUpdate must run before downFile, since
 * it creates the bar that downFile shows and advances.
 */
package com.sellemex.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import com.sellemex.json.JsonParser;
import com.sellemex.net.NetTool;
import com.sellemex.net.newtransaction.pojo.VersionUpRepInfo;
import com.sellemex.uitl.RWSharedPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateDialog {
	BaseDialog updateDialog;
	ProgressDialog pBar;
	private String version;
	Activity activity;
	// In the app's own files, where no other app can replace the package before it is installed.
	static final String apkDir = "/sellemex/";
	static final String apkName = "sellemex_update.apk";
	Handler handler;

	public UpdateDialog(Activity context) {
		activity = context;
		// new Handler() binds to the calling thread's Looper and throws if that thread has none,
		// so construct this on a thread with one; every runnable posted later runs there.
		handler = new Handler();
		version = NetTool.getVersion(context);
	}

	/**
	 * Shows the dialog only when the cached "updateInfo" text is non-empty, hasNewVersion is 1 and
	 * newVersion differs from version as a string, so an older advertised version also triggers
	 * it.
	 */
	public void isUpdate() {
		RWSharedPreferences preferences = new RWSharedPreferences(activity,
				"addInfo");
		String content = preferences.getStringValue("updateInfo");
		if (!content.equals("")) {
			VersionUpRepInfo versionInfo = JsonParser.versionUpParser(content);
			if(versionInfo.getHasNewVersion()==1){
				if(!versionInfo.getNewVersion().equals(version)){
					updateDialog(versionInfo.getNewFeture(), versionInfo.getVersionUrl());
				}
			}//hasNewVersion
		}
	}
	/**
	 * Same checks as isUpdate, returning the outcome instead of showing a dialog.
	 */
	public boolean isNewUpdate() {
		RWSharedPreferences preferences = new RWSharedPreferences(activity,
				"addInfo");
		String content = preferences.getStringValue("updateInfo");
		if (!content.equals("")) {
			VersionUpRepInfo versionInfo = JsonParser.versionUpParser(content);
			if(versionInfo.getHasNewVersion()==1){
				if(!versionInfo.getNewVersion().equals(version)){
					return true;
				}
			}//hasNewVersion
		}
		return false;
	}

	private void updateDialog(String feture, String url) {
		updateDialog = new BaseDialog(activity, "软件升级", feture) {
			@Override
			public void onOkButton() {
				startUpdate(url);
			}

			@Override
			public void onCancelButton() {
				updateDialog.dialogCancel();
			}
		};
		updateDialog.showDialog();
	        updateDialog.createMyDialog();
		updateDialog.setOkButtonStr("立即升级");
		updateDialog.setCancelButtonStr("稍后再说");
	}
	/**
	 * Here the roles are swapped: OK only closes the dialog and cancel restarts the download of
	 * url.
	 */
	private void deletDialog(String url) {
		BaseDialog browserDialog = new BaseDialog(activity, "浏览器下载", url) {
			@Override
			public void onOkButton() {
				dialogCancel();
			}

			@Override
			public void onCancelButton() {
				startUpdate(url);
			}
		};
		browserDialog.showDialog();
		browserDialog.createWrapDialog();
	}
	/**
	 * Proceeds only when external storage reports MEDIA_MOUNTED; otherwise a toast is shown and
	 * the upgrade dialog is dismissed through its cancel handler.
	 */
	public void startUpdate(String url) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			pBar = new ProgressDialog(activity);// 定义进度条
			pBar.setTitle("正在下载");
			pBar.setMessage("请稍候…");
			pBar.setCanceledOnTouchOutside(false);// 点击外部不关闭
			pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pBar.setIndeterminate(false);
			pBar.incrementProgressBy(0);
			downFile(url);	
		} else {
			Toast.makeText(activity, "你未插入SD卡，请插入SD卡之后再更新", Toast.LENGTH_SHORT)
					.show();
			updateDialog.onCancelButton();
		}
	}

	void downFile(final String urlStr) {
		pBar.show();

		new Thread() {
			public void run() {
				HttpURLConnection conn = null;
				FileOutputStream fos = null;
				try {
					URL url = new URL(urlStr);
					conn = (HttpURLConnection) url.openConnection();
					conn.connect();
					InputStream is = conn.getInputStream();
					// getContentLength gives -1 for an unknown size, and the length > 0 check
					// below then skips all progress. onePiece is one percent in bytes: 204800
					// bytes gives 2048.0, so the bar steps when count reaches 2048, again at 4096,
					// and so on, at most once per read.
					long length = conn.getContentLength();
					double onePiece = length / 100;
					
					int nextPercent = 1;
					if (is != null) {
						// Any earlier package is deleted so the new one starts from an empty file.
						File file = new File(getApkFile(), apkName);
						if (file.exists()) {
							file.delete();
						}
						fos = new FileOutputStream(file);

						byte[] buf = new byte[1024];
						int ch = -1;
						int count = 0;
						while ((ch = is.read(buf)) != -1) {
							fos.write(buf, 0, ch);
							count += ch;
							if (length > 0) {
								if(count/onePiece >= nextPercent){
									nextPercent++;
									pBar.incrementProgressBy(1);
								}
							
							}
						}
						fos.flush();
						if (fos != null)
							fos.close();
						// The installer starts only after every byte is written and the stream is
						// closed.
						down();
					}
				} catch (Exception e) {
					// Any failure, from a malformed URL to a broken read, is passed to
					// NetTool.notesLogException, the bar is cancelled and the URL is opened
					// through openBrowser instead.
					e.printStackTrace();
					try {
						NetTool.notesLogException(e, "-----------");
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					if (pBar.isShowing()) {
						pBar.cancel();
					}
					openBrowser(urlStr);
				} finally {
					try {
						if (fos != null)
							fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (conn != null)
						conn.disconnect();
				}

			}

		}.start();
	}
	/**
	 * ACTION_VIEW on the raw URL lets the system choose an app that handles that address to fetch
	 * the package.
	 */
	private void openBrowser(String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri contentUrl = Uri.parse(url);
		intent.setData(contentUrl);
		activity.startActivity(intent);
	}
	private void showPossgress() {
		handler.post(new Runnable() {
			public void run() {
				pBar.show();
			}
		});
	}

	/**
	 * Returns the sellemex directory under getFilesDir(), creating it on first use.
	 */
	private File getApkFile() {
		String updateApkDir = activity.getFilesDir().getPath() + apkDir;
		File file = new File(updateApkDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	private void updateFail() {
		handler.post(new Runnable() {
			public void run() {
				Toast.makeText(activity, "新版本更新失败，请稍后再试！", Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

	/**
	 * Called from the worker thread; closing the bar and starting the installer are posted to the
	 * handler's thread.
	 */
	void down() {
		handler.post(new Runnable() {
			public void run() {
				pBar.cancel();
				update();
			}
		});

	}

	void update() {
		activity.fileList();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// The installer reads the file through UpdateProvider, which this intent lets it open.
		Uri uri = Uri.parse("content://" + activity.getPackageName() + ".update/" + apkName);
		// The path segment is apkName, the same name downFile writes under getApkFile, and the
		// package-archive MIME type routes the intent to the installer.
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		activity.startActivity(intent);
	}

}
