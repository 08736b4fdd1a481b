/*
 * Appends a timestamped line to a text file on external storage, under a directory named for the
 * current day. It does nothing when external storage is not mounted, and every error during the
 * write is silently ignored.
 */
package com.veldaro.sdk.core.utils;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * <b>功能描述：</b>将日志写入到手机磁盘中<br>
 */
public final class LogFileUtils {
	// 存储日志文件的目录
	private static final String LOG_DIR_NAME = "/veldaro_sdk/";

	// 往日志文件中写入日志数据
	public static void writeLog(String fileName,String info)
	{
		// 首先判断sd卡是否挂载，存在才写入否则不作操作
		if(isExternalStorageMounted())
		{
			BufferedWriter bw = null;
			try
			{
				// The day directory comes from this time and the line prefix from a second clock
				// read, so a write just after midnight can carry the next day's time in the
				// previous day's file.
				long now = System.currentTimeMillis();
				String date = formatDate(now);
				//真正的存储目录应该是在SDRoot下面的appicplay_sdk目录下的以当天日期为名的目录
				File dir = new File(getExternalStoragePath() + LOG_DIR_NAME + date +"/");

				// 当前路径下如果不存在该文件夹则创建
				if (!dir.exists()) dir.mkdirs();
				File file = new File(dir, fileName);

				// 当前文件不存在则创建新文件
				if (!file.exists()) file.createNewFile();

				// The file is opened in append mode with the platform default charset; each call
				// adds one line such as "<14-05-09> - message".
				bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));
				String logInfo =  formatTime(System.currentTimeMillis())+info;
				bw.write(logInfo);
				bw.write("\n");
				bw.flush();
			} 
			catch (Exception e)
			{
			}
			finally
			{
				try
				{
					if (bw != null) bw.close();
				}
				catch (Exception e)
				{
				}
			}
		}
	}

	private static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	private static String getExternalStoragePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	private static String formatDate(long timestamp) {
		Date now = new Date(timestamp);
		return new SimpleDateFormat("yyyy-MM-dd").format(now);
	}

	private static String formatTime(long timestamp) {
		Date now = new Date(timestamp);
		return new SimpleDateFormat("<HH-mm-ss> - ").format(now);
	}
}
