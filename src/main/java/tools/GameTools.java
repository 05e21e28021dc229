/*
 * Static helpers that connect the Cocos2d-x game to Android services, and most of them reach the
 * running activity through Cocos2dxActivity.getContext(). Asset copying runs copyAssetFolder, then
 * copyAsset, then copyFile, and reports false if any single copy fails. Intent-launching calls are
 * posted to the UI thread, while sendNotificaiton posts to the GL thread so the native
 * postNotification runs there. The other methods read build, package, telephony and asset-file
 * data, and return empty strings or null when that data is missing.
 */
package tools;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class GameTools {

	/**
	 * Returns true only when the whole asset was written; the false append flag means an existing
	 * file at toPath is overwritten rather than extended. Any exception is printed and yields
	 * false.
	 */
	private static boolean copyAsset(AssetManager assetManager,
			String fromAssetPath, String toPath) {
		InputStream in = null;
		OutputStream out = null;
		try {

			in = assetManager.open(fromAssetPath);
			File outFile = new File(toPath);
			outFile.createNewFile();
			out = new FileOutputStream(toPath, false/* 覆盖*/);
			copyFile(in, out);
			in.close();
			out.flush();
			out.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * AND-ing each result into res keeps copying the remaining entries after a failure, so the
	 * other files still arrive but the overall result is false. For example, "data" holding
	 * "a.png" and "sub" copies data/a.png and then recurses into data/sub. If listing throws,
	 * nothing is copied and false is returned.
	 */
	public static boolean copyAssetFolder(AssetManager assetManager,
			String fromAssetPath, String toPath) {
		try {
			String[] files = assetManager.list(fromAssetPath);
			new File(toPath).mkdirs();
			boolean res = true;
			// entries with a dot are treated as files, the rest as folders
			for (String file : files)
				if (file.contains("."))
					res &= copyAsset(assetManager, fromAssetPath + "/" + file,
							toPath + "/" + file);
				else
					res &= copyAssetFolder(assetManager, fromAssetPath + "/"
							+ file, toPath + "/" + file);
			return res;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private static void copyFile(InputStream in, OutputStream out)
			throws IOException {
		// Streams in 1024-byte chunks; read returns -1 only at end of stream, and writing just the
		// bytes read handles a short final chunk.
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	public static void copyFileToPath(String fileName, String path) {
		AssetManager assetManager = Cocos2dxActivity.getContext()
				.getAssets();
		copyAssetFolder(assetManager, fileName, path);
	}



	/**
	 * trim strips leading and trailing whitespace before the text is placed on the clipboard; a
	 * null string throws here.
	 */
	public static void copyStringToClipBoard(String string) {
		ClipboardManager cmb = (ClipboardManager) Cocos2dxActivity.getContext()
													.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(string.trim());
	}


	/**
	 * Builds a JSON-shaped object by string concatenation, e.g. {"Product":
	 * "x","CPU_ABI":"y",...}, with each build field inserted as is.
	 */
	public static String deviceInfo() {
		String str = "";

		str += "{\"Product\": \"" + android.os.Build.PRODUCT + "\"";
		str += ",\"CPU_ABI\":\"" + android.os.Build.CPU_ABI + "\"";
		str += ",\"MODEL\":\"" + android.os.Build.MODEL + "\"";
		str += ",\"VER_RELEASE\":\"" + Build.VERSION.RELEASE + "\"";
		str += ",\"DEVICE\":\"" + android.os.Build.DEVICE + "\"";
		str += ",\"DISPLAY\":\"" + android.os.Build.DISPLAY + "\"";
		str += "}";

		return str;
	}


	/**
	 * Reads only the first line of the channel.txt asset; an empty file gives "", while a missing
	 * or unreadable asset gives null, unlike getChannelPfid, which gives "" in that case.
	 */
	public static String getChannel() {
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(
			getCocos2dxActivity().getAssets().open("channel.txt"),"UTF-8"));
			String intactLine = br.readLine();
			if (intactLine == null) intactLine = "";
			br.close();
			return intactLine;
		} catch (IOException e) {
			return null;
		}
	}

	public static String getChannelPfid() {
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(
					getCocos2dxActivity().getAssets().open("channelname"),"UTF-8"));
			String intactLine = br.readLine();
			if (intactLine == null) intactLine = "";
			br.close();
			return intactLine;
		} catch (IOException e) {
			return "";
		}
	}

	/**
	 * The cast assumes the Cocos2d-x context is the activity itself; any other context type throws
	 * ClassCastException.
	 */
	public static Cocos2dxActivity getCocos2dxActivity() {
		return (Cocos2dxActivity) Cocos2dxActivity.getContext();
	}

	public static String getPackageName() {
		try {
			return Cocos2dxActivity.getContext().getPackageName();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Falls back to "" both when no telephony service exists and when getDeviceId returns null, so
	 * the returned value is never null.
	 */
	public static String getUdid() {
		TelephonyManager tm = (TelephonyManager) Cocos2dxActivity.getContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		String udid = tm == null ? "" : tm.getDeviceId();
		if (udid == null) {
			udid = "";
		}
		return udid;
	}

	/**
	 * Concatenation with "" turns the integer versionCode into text, e.g. 12 becomes "12"; any
	 * failure in the lookup yields null.
	 */
	public static String getVersionCode() {
		try {
			String pkName = Cocos2dxActivity.getContext().getPackageName();
			return "" + Cocos2dxActivity.getContext().getPackageManager()
					.getPackageInfo(pkName, 0).versionCode;
		} catch (Exception e) {
			return null;
		}
	}

	public static String getVersionName() {
		try {
			String pkName = Cocos2dxActivity.getContext().getPackageName();
			return Cocos2dxActivity.getContext().getPackageManager()
					.getPackageInfo(pkName, 0).versionName;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Tags the file with the package-archive MIME type so the system installer handles it;
	 * startActivity runs inside a UI-thread Runnable.
	 */
	public static void installApp(final String appPath) {
		((Activity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(Intent.ACTION_VIEW);   
				String type = "application/vnd.android.package-archive";   
				File file = new File(appPath);         
				intent.setDataAndType(Uri.fromFile(file), type);
				Cocos2dxActivity.getContext().startActivity(intent);
			}
		});
	}

	public static void openUrl(final String url) {
		((Activity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				Cocos2dxActivity.getContext().startActivity(browserIntent);
			}
		});
	}

	/**
	 * Parses the plain path string instead of building a file URI, so "/sdcard/a.apk" comes back
	 * unchanged, without a file scheme.
	 */
	public static String pathToUri(String path) {
		File file = new File(path);
		Uri uri = Uri.parse(file.toString());
		return uri.toString();
	}

	public static native void postNotification(
			String notificationName, Map<String, String> params);

	/**
	 * queueEvent defers the native call to the GL thread's event queue, so the notification is
	 * delivered after this method has returned.
	 */
	public static void sendNotificaiton(final String notificaitonName,
			final Map<String, String> map) {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				GameTools.postNotification(notificaitonName, map);
			}
		});

	}

	public static void sendUmengCustomEvent(String eventId) {
		MobclickAgent.onEvent(Cocos2dxActivity.getContext(),eventId);
	}

}
