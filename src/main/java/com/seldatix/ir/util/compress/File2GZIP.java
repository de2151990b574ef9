/*
 * Gzip-compresses the file held in _file, set by a constructor or by convert(File), into a target
 * path and then deletes the source. convert() derives the target by appending ".gz" to the
 * absolute path, so /data/a.txt becomes /data/a.txt.gz. The bytes are copied in 1024-byte chunks,
 * both streams are closed, and only then is the source deleted.
 */
package com.seldatix.ir.util.compress;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class File2GZIP {

	private File _file;
	
	public File2GZIP() {}
	
	public File2GZIP(File file) {
		_file = file;
	}
	
	public File2GZIP(String filepath) {
		_file = new File(filepath);
	}
	
	public File convert() throws IOException {
		return convert(getOutFileName());
	}
	
	/**
	 * Order matters here: the gzip stream must be finished and closed before deleteSource removes
	 * the input it was read from.
	 */
	public File convert(String outUri) throws IOException {
		GZIPOutputStream out = prepareOutputStream(outUri);
		FileInputStream in = openInputStream();
		readAndWrite(out, in);
		closeStream(out, in);
		File gzipFile = new File(outUri);
		deleteSource();
		
		return gzipFile;
	}
	
	public File convert(File file) throws IOException {
		reloadFile(file);
		return convert();
	}
	
	private void reloadFile(File file) {
		_file = file;
	}
	
	/**
	 * finish writes the remaining deflated bytes and the gzip trailer before the underlying file
	 * stream is closed.
	 */
	private void closeStream(GZIPOutputStream out, FileInputStream in) throws IOException {
		in.close();
		out.finish();
		out.close();
	}
	
	private void readAndWrite(GZIPOutputStream out, FileInputStream in) throws IOException {
		byte[] buf = new byte[1024];
		int len;
		
		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}
	}
	
	private String getOutFileName() {
		return new StringBuffer(_file.getAbsolutePath()).append(".gz").toString();
	}
	
	private FileInputStream openInputStream() throws FileNotFoundException {
		return new FileInputStream(_file);
	}
	
	private GZIPOutputStream prepareOutputStream(String outFileName) throws IOException {
		GZIPOutputStream out = null;		
		out = new GZIPOutputStream(new FileOutputStream(outFileName));

		return out;
	}
	
	public boolean deleteSource() {
		boolean isDeleted = false;
		if (_file != null) {
			isDeleted = _file.delete();
		}
		return isDeleted;
	}
}
