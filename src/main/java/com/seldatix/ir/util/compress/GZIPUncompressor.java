/*
 * Decompresses a gzip file either into a sibling file or into a String. Every public method works
 * on _file, and the overloads taking a File or a path first replace it through reloadFile, so
 * later no-argument calls reuse that file. Each one opens a GZIPInputStream, copies the data in
 * 1024-byte chunks to the chosen output, then closes both streams. File output drops the last
 * extension from the absolute path, while String output decodes the bytes with the platform
 * default charset.
 */
package com.seldatix.ir.util.compress;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

/**
 * GZIP format file Uncompressor
 *
 */
public class GZIPUncompressor {

	private File _file;
	
	public GZIPUncompressor() {}
	
	public GZIPUncompressor(File file) {
		_file = file;
	}
	
	/**
	 * Only a path whose extension is gz, in any letter case, is kept; otherwise _file stays null.
	 */
	public GZIPUncompressor(String filepath) {
		if (isGzipFile(filepath)) {
			_file = new File(filepath);
		}
	}
	
	public void reloadFile(File file) {
		_file = file;
	}
	
	public File uncompress2file() throws FileNotFoundException, IOException {
		File outFile = null;
		GZIPInputStream in = openCompressedFile(_file);
		// The output path is the input path minus its last extension, so /data/log.txt.gz gives
		// /data/log.txt.
		outFile = new File(getFileName(_file.getAbsolutePath()));
		FileOutputStream out = warp(outFile);
		
		readAndWrite(in, out);
		
		close(in, out);
		
		return outFile;
	}
	
	public File uncompress2file(File file) throws FileNotFoundException, IOException {
		reloadFile(file);
		
		File outFile = null;
		GZIPInputStream in = openCompressedFile(_file);
		outFile = new File(getFileName(_file.getAbsolutePath()));
		FileOutputStream out = warp(outFile);
		
		readAndWrite(in, out);
		
		close(in, out);
		
		return outFile;
	}
	
	public File uncompress2file(String filename) throws FileNotFoundException, IOException {
		reloadFile(new File(filename));
		
		File outFile = null;
		GZIPInputStream in = openCompressedFile(_file);
		outFile = new File(getFileName(_file.getAbsolutePath()));
		FileOutputStream out = warp(outFile);
		
		readAndWrite(in, out);
		
		close(in, out);
		
		return outFile;
	}

	public String uncompress2contents() throws FileNotFoundException, IOException {

		GZIPInputStream in = openCompressedFile(_file);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		
		readAndWrite(in, out);
		
		close(in, out);
		
		// new String uses the platform default charset, so how non-ASCII content decodes depends
		// on the JVM setting.
		return new String(out.toByteArray());
	}
	
	public String uncompress2contents(File file) throws FileNotFoundException, IOException {
		reloadFile(file);
		
		GZIPInputStream in = openCompressedFile(_file);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		
		readAndWrite(in, out);
		
		close(in, out);
		
		return new String(out.toByteArray());
	}
	
	public String uncompress2contents(String filename) throws FileNotFoundException, IOException {
		reloadFile(new File(filename));
		
		GZIPInputStream in = openCompressedFile(_file);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		
		readAndWrite(in, out);
		
		close(in, out);
		
		return new String(out.toByteArray());
	}
	
	private FileOutputStream warp(File outFile) throws FileNotFoundException {
		FileOutputStream out = null;		
		out = new FileOutputStream(outFile);

		return out;
		
	}

	private void close(GZIPInputStream in, OutputStream out) throws IOException {
		in.close();
		out.close();
	}

	private void readAndWrite(GZIPInputStream in, OutputStream out)
			throws IOException {
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}
	}

	/**
	 * Building the GZIPInputStream reads the gzip header at once, so a file that is not gzip fails
	 * here with an IOException.
	 */
	private GZIPInputStream openCompressedFile(File inFile) throws FileNotFoundException, IOException {
		GZIPInputStream in = null;	
		in = new GZIPInputStream(new FileInputStream(inFile));

		return in;
	}

	private boolean isGzipFile(String filepath) {
		return getExtension(filepath).equalsIgnoreCase("gz");
	}
	
	 private String getExtension(String path) {
		String ext = "";
		int i = path.lastIndexOf('.');
		// A dot at index 0 or as the last character yields no extension: "a." and ".gz" both give
		// an empty string, while "a.GZ" gives "GZ".
		if (i > 0 && i < path.length() - 1) {
			ext = path.substring(i + 1);
		}
		return ext;
	}
	
	private String getFileName(String path) {
		String fname = "";
		int i = path.lastIndexOf('.');
		// Without a usable dot the name comes back empty rather than unchanged.
		if (i > 0 && i < path.length() - 1) {
			fname = path.substring(0, i);
		}
		return fname;
	}
	
}
