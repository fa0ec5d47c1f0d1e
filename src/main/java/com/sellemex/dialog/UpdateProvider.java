/*
 * A read-only ContentProvider that serves exactly one file, the downloaded update package, for
 * whatever URI is asked. query, insert, delete and update do nothing. The path is
 * UpdateDialog.apkDir and apkName under the app's private files directory.
 */
package com.sellemex.dialog;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 把下载好的新版本交给安装程序：只读，只有 UpdateDialog 授权的 URI 能打开，且只给这一个文件。
 */
public class UpdateProvider extends ContentProvider {

	@Override
	public boolean onCreate() {
		// Nothing to set up; true reports a successful load.
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// uri and mode are ignored: every call opens this same file read-only, and open throws
		// FileNotFoundException if it is missing.
		File file = new File(getContext().getFilesDir().getPath() + UpdateDialog.apkDir, UpdateDialog.apkName);
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		// The APK MIME type lets the installer recognise the content.
		return "application/vnd.android.package-archive";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
