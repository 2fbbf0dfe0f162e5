/*
 * Packs a list of files into one zip under FileUtil.ZIP_UPLOADPATH, naming each entry by the bare
 * file name and copying contents through a 4 KB buffer. It returns false when the target path is
 * empty or when any step inside the try throws, and the zip stream is closed in the finally block
 * whenever it was opened.
 */
package com.ellator.exclusive.movie.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 文件压缩
 */
public class ZipFileUtil {

	/**
	 * 把files按顺序压缩到 zipUploadPath/zipName.zip，条目只用文件名；
	 * 不存在的文件跳过，重名的文件在名前加序号。成功返回true
	 */
	public static boolean fileToZip(List<File> files, String zipName) {
		String zipPath = FileUtil.getCurrentPath(FileUtil.ZIP_UPLOADPATH, zipName + ".zip");
		if (StringUtil.isEmpty(zipPath)) {
			return false;
		}
		File zipFile = new File(zipPath);
		// Creates the upload folder so FileOutputStream can open the zip inside it.
		zipFile.getParentFile().mkdirs();
		ZipOutputStream zos = null;
		try {
			zos = new ZipOutputStream(new FileOutputStream(zipFile));
			Set<String> names = new HashSet<String>();
			byte[] buffer = new byte[4096];
			for (File file : files) {
				if (!file.isFile()) {
					continue;
				}
				String name = file.getName();
				// The first name is used as is; a clash retries with the prefixes 2_, 3_, … until
				// one is unused, so two "a.jpg" files become "a.jpg" and "2_a.jpg".
				for (int n = 2; !names.add(name); n++) {
					name = n + "_" + file.getName();
				}
				zos.putNextEntry(new ZipEntry(name));
				InputStream in = new FileInputStream(file);
				try {
					int len;
					while ((len = in.read(buffer)) > 0) {
						zos.write(buffer, 0, len);
					}
				} finally {
					// Closed after each file, so a long list does not keep its inputs open.
					in.close();
				}
				zos.closeEntry();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (zos != null) {
					zos.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
