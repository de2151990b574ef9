package com.seldatix.ir.util.common;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static file and directory helpers. DIR and FILE are the two keys of the map that list returns.
 */
public class FileUtil{
	public static final String NONE_EXTENSION = "NONE";
	public static final String DIR = "dir";
	public static final String FILE = "file";
	
	/**
	 * 디렉토리를 포함한 서브디렉토리 및 파일을 모두 삭제한다.
	 * @param dir 
	 * @return 디렉토리 삭제 성공여부 ( 성공 true, 실패 false )
	 */					
    public static final boolean deleteDir(File dir) {
		// A missing path counts as already deleted, so deleting the same path twice still reports
		// success.
		if (!dir.exists()) {
			return true;
		}
		
        if (dir.isDirectory()) 
        {
            String[] children = dir.list();
            // list() gives null when the directory cannot be read, and that counts as failure
            // rather than as an empty directory.
            if (children == null) return false;
            
            // Children go first because File.delete only removes an empty directory. The first
            // failure stops the walk, and entries not yet visited stay in place.
            for (int i=0; i<children.length; i++) {	
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }	
    
    public static final String getLowerExtension(File f) {
    	return getExtention(f, true);
    }	

    public static final String getUpperExtension(File f) {
    	return getExtention(f, false);
    }
    
    /**
     * Returns null for directories, missing paths, names without a dot and names ending in a dot.
     * For example, "a.Txt" gives "txt" or "TXT".
     */
    private static final String getExtention(File f, boolean lower) {
    	if (f.isFile()) {
    		final String n = f.getName();
        	final int idx = n.lastIndexOf('.');
        	if (idx < 0) {
        		return null;
        	}
        	final String ext = n.substring(idx + 1).trim();
        	if (ext.equals("")) {
        		return null;
        	}
        	if (lower) {
        		return ext.toLowerCase();
        	} else {
        		return ext.toUpperCase();
        	}
    	} else {
    		return null;
    	}
    } 
    
    /**
     * Unlike the File overloads, a name with no dot gives NONE_EXTENSION, while a trailing dot
     * still gives null. "a.b.zip" gives "ZIP".
     */
    public static final String getUpperExtension(String n) {
		final int idx = n.lastIndexOf('.');
    	if (idx < 0) {
    		return NONE_EXTENSION;
    	}
    	final String ext = n.substring(idx + 1).trim();
    	if (ext.equals("")) {
    		return null;
    	}
    	return ext.toUpperCase();
    }     
  
    /**
     * Cuts at the first dot, so "a.b.zip" gives "A". A leading dot, as in ".cfg", gives null.
     */
    public static final String getUpperPrefix(String n) {
		final int idx = n.indexOf('.');
    	if (idx < 0) {
    		return null;
    	}
    	final String ext = n.substring(0, idx).trim();
    	if (ext.equals("")) {
    		return null;
    	}
    	return ext.toUpperCase();
    }      
    
    /**
     * Cuts at the last dot and keeps the case, so "a.b.zip" gives "a.b".
     */
    public static final String getFullPrefix(String n) {
    	final int idx = n.lastIndexOf('.');
    	if (idx < 0) {
    		return null;
    	}
    	final String ext = n.substring(0, idx).trim();
    	if (ext.equals("")) {
    		return null;
    	}
    	return ext;
    }        
    
    public static final String getUpperFullPrefix(String n) {
    	final int idx = n.lastIndexOf('.');
    	if (idx < 0) {
    		return null;
    	}
    	final String ext = n.substring(0, idx).trim();
    	if (ext.equals("")) {
    		return null;
    	}
    	return ext.toUpperCase();
    }      
    
    
    /**
     * The mkdirs result is ignored, so the returned File may not exist if creation failed.
     */
    public static final File mkdirs(String path) {
    	final File dirs = new File(path);    
    	dirs.mkdirs();
    	return dirs;
    }
    
    public static final void mkdirs(File[] dirs) {
    	for (int i = 0; i < dirs.length; i++) {
    		dirs[i].mkdirs();
    	}
    }
    
    /**
     * transferTo may move fewer bytes than asked, so the loop runs until position reaches the
     * source size. Each call moves at most 28 MiB (29,360,128 bytes). FileOutputStream creates or
     * truncates the target first.
     */
    public static final void copyFile(File in, File out) throws IOException {
    	final FileChannel sourceChannel = new FileInputStream(in).getChannel();
    	final FileChannel destinationChannel = new FileOutputStream(out).getChannel();
    	
    	final int SIZE = 28*1024*1024;
    	
    	long size = sourceChannel.size();
    	long position = 0;
    	
    	// An empty source has size 0, so the loop never runs and the target is left empty.
    	while (position < size) {
    	   position += sourceChannel.transferTo(position, SIZE, destinationChannel);
    	}
    	
    	sourceChannel.close();
    	destinationChannel.close();
    }   
    
    /**
     * Same chunked copy as the File overload, taking paths instead.
     */
    public static final void copyFile(String in, String out) throws IOException {
    	final FileChannel sourceChannel = new FileInputStream(in).getChannel();
    	final FileChannel destinationChannel = new FileOutputStream(out).getChannel();
    	
    	final int SIZE = 28*1024*1024;
    	
    	long size = sourceChannel.size();
    	long position = 0;
    	
    	while (position < size) {
    	   position += sourceChannel.transferTo(position, SIZE, destinationChannel);
    	}
    	
    	sourceChannel.close();
    	destinationChannel.close();
    }     
    
    /**
     * 파일의 사이즈가 0 인지 확인
     * @param filename
     * @return true 파일사이즈가 0 일때.
     * @return false 파일사이즈가 0 이 아닐때.
     */    
    public static final boolean isEmpty(String filename) {
    	// File.length is also 0 for a missing path, so a missing file counts as empty.
    	if (new File(filename).length() == 0) {
    		return true;
    	}
    	
    	return false;
    }      
    
	/**
	 * 디렉토리 copy.
	 * @param sourceDir
	 * @param targetDir
	 */
	public static final void copyDir(final File sourceDir, final File targetDir) throws IOException {
		// The target is created before listing, so an empty source directory still yields an empty
		// copy.
		targetDir.mkdirs();
		
		File[] files = sourceDir.listFiles();
		// listFiles gives null when the source is not a directory or cannot be read.
		if ( files == null) {
			throw new IOException("The pathname does not denote a directory, or an I/O error has been occurred: " + sourceDir.getAbsolutePath());
		}
		
		for (int i = 0; i < files.length; i++) {
			File sourceFile = files[i];
			// Entries keep their names under the target, and existing target files are
			// overwritten.
			File targetFile = new File(targetDir.getAbsolutePath(), sourceFile.getName());
			if (sourceFile.isDirectory()) {
				copyDir(sourceFile, targetFile);
			} else {
				copyFile(sourceFile, targetFile);
			}
		}
	}      
	
	/**
	 * 디렉토리 바로 아래의 항목들만 지운다. 내용이 있는 서브디렉토리는 지워지지 않으며 이때 false를 반환한다.
	 * @param dir
	 * @return
	 */
    public static final boolean deleteFiles(File dir) {
		if (!dir.exists()) {
			return true;
		}
		
        if (dir.isDirectory()) 
        {
            String[] children = dir.list();
            if (children == null) return false;
            
            for (int i=0; i<children.length; i++) {	
            	File file = new File(dir, children[i]);
                // A subdirectory with content fails to delete and ends the call with false.
                // Entries removed before it stay gone, and later ones are left.
                boolean success = file.delete();
                if (!success) {
                    return false;
                }                
            }
        }
        return true;
    }	    
    
	/**
     * 파일 인코딩이 지정된 BufferedReader를 리턴한다.
     * 파일명의 마지막 '.' 뒤의 문자열을 인코딩으로 사용하며, 지원하지 않는 인코딩이면 default encoding을 사용한다.
     * ex) i18n.UTF-8
     * @param file
     * @return
     * @throws FileNotFoundException
     */
    public static BufferedReader getBufferedReader(File file) throws FileNotFoundException {
    	return getBufferedReader(file.getPath());
    }
    
    /**
     * 파일 인코딩이 지정된 BufferedReader를 리턴한다.
     * 파일명의 마지막 '.' 뒤의 문자열을 인코딩으로 사용하며, 지원하지 않는 인코딩이면 default encoding을 사용한다.
     * ex) i18n.UTF-8
     * @param fileName
     * @return
     * @throws FileNotFoundException
     */
    public static BufferedReader getBufferedReader(String fileName) throws FileNotFoundException {
        
        // The text after the last dot in the whole path is taken as the charset name, e.g.
        // "i18n.UTF-8" reads as UTF-8. A dot in a directory name counts too.
        final int extIndex = fileName.lastIndexOf('.');

        // 확장자가 없으면 default encoding으로 읽음
        if(extIndex < 0) return new BufferedReader(new FileReader(fileName));

        final String extension = fileName.substring(extIndex+1); 

        // The stream is opened before the charset is tried, so the fallback reader reuses it
        // instead of opening the file again.
        FileInputStream in = new FileInputStream(fileName);
        try {
            return new BufferedReader(new InputStreamReader(in, extension));
        } catch (UnsupportedEncodingException e) {
            return new BufferedReader(new InputStreamReader(in)); // the stream already open, default encoding
        }
    }
    
    /**
     * 파일 인코딩이 지정된 BufferedWriter를 리턴한다.
     * 파일명의 마지막 '.' 뒤의 문자열을 인코딩으로 사용하며, 지원하지 않는 인코딩이면 default encoding을 사용한다.
     * ex) i18n.UTF-8
     * @param file
     * @return
     * @throws IOException
     */
    public static BufferedWriter getBufferedWriter(File file) throws IOException {
    	return getBufferedWriter(file.getPath());
    }
    
    /**
     * 파일 인코딩이 지정된 BufferedWriter를 리턴한다.
     * 파일명의 마지막 '.' 뒤의 문자열을 인코딩으로 사용하며, 지원하지 않는 인코딩이면 default encoding을 사용한다.
     * ex) i18n.UTF-8
     * @param fileName
     * @return
     * @throws IOException
     */
    public static BufferedWriter getBufferedWriter(String fileName) throws IOException {
        
        // Same charset rule as getBufferedReader. The file is created or truncated even when the
        // charset falls back to the default.
        final int extIndex = fileName.lastIndexOf('.');

        // 확장자가 없으면 default encoding으로 씀
        if(extIndex < 0) return new BufferedWriter(new FileWriter(fileName));

        final String extension = fileName.substring(extIndex+1); 

        FileOutputStream out = new FileOutputStream(fileName);
        try {
            return new BufferedWriter(new OutputStreamWriter(out, extension));
        } catch (UnsupportedEncodingException e) {
            return new BufferedWriter(new OutputStreamWriter(out)); // the stream already open, default encoding
        }
    }
    
    /**
     * 파일을 파일이름의 알파벳 순서대로 정렬한다.
     * ex) aaa.txt -> bbb.text.zip -> ccc.txt
     * @param files
     * @return
     */
    public static File [] sortWithName(File [] files) {
        
        // String.compareTo orders by UTF-16 code units and is case-sensitive, so "B.txt" sorts
        // before "a.txt". The array is sorted in place and the same array is returned.
        Arrays.sort(files, new Comparator() {
            public int compare(Object o1, Object o2) {
                File f1 = (File)o1;
                File f2 = (File)o2;
                return f1.getName().compareTo(f2.getName());                
            }
        });
        
        return files;
    }
    
    /**
     * 파일을 파일이름의 알파벳 순서대로 정렬한다.
     * ex) aaa.txt -> bbb.text.zip -> ccc.txt
     * @param files
     * @return
     */
    public static List sortWithName(List files) {
        
        // Sorts the given list in place. Every element must be a File, or a ClassCastException
        // follows.
        Collections.sort(files, new Comparator() {
            public int compare(Object o1, Object o2) {
                File f1 = (File)o1;
                File f2 = (File)o2;
                return f1.getName().compareTo(f2.getName());                
            }
        });
        
        return files;
    }    
    
    /**
     * 파일 수정시간 순서대로 정렬한다.
     * @param files
     * @return
     */
    public static File [] sortWithLastModifiedTime(File [] files) {
        
    	// The order comes from TimedFile's natural ordering, and the result is written back into
    	// the given array.
    	TimedFile [] tfiles = new TimedFile[files.length];
    	
    	for ( int i = 0; i < files.length; i++ ) {
    		tfiles[i] = new TimedFile(files[i]);
    	}
    	
    	Arrays.sort(tfiles);
    	
		for ( int i = 0; i < files.length; i++ ) {
			files[i] = tfiles[i].getFile();
		}
    	  
		return files;
    }      
    
    /**
     * 파일 수정시간 순서대로 정렬한다.
     * @param files
     * @return
     */
    public static List sortWithLastModifiedTime(List files) {
        
    	// Unlike the array overload, this returns a new list and leaves the argument's order
    	// unchanged. Elements must be File.
    	TimedFile [] tfiles = new TimedFile[files.size()];
    	
    	for ( int i = 0; i < files.size(); i++ ) {
    		tfiles[i] = new TimedFile((File)files.get(i));
    	}
    	
    	Arrays.sort(tfiles);
    	
    	List rfiles = new ArrayList();
    	for ( int i = 0; i < files.size(); i++ ) {
    		rfiles.add(tfiles[i].getFile());
    	}
    	  
		return rfiles;
    }        
    
    /**
     * 파일명 타입에서 파일 타입으로 변경한다.
     * @param fileNames : 파일명 타입
     * @return 파일 타입
     */
    public static File [] convert(String [] fileNames) {
    	File [] fs = new File[fileNames.length];
    	for ( int i = 0; i < fs.length; i++ ) {
    		fs[i] = new File(fileNames[i]);
    	}
    	
    	return fs;
    }
    
    /**
     * @param files : 파일 타입
     * @return 파일명 타입
     */
    public static String [] getAbsolutePath(File [] files) {
    	String [] fs = new String[files.length];
    	for ( int i = 0; i < fs.length; i++ ) {
    		fs[i] = files[i].getAbsolutePath();
    	}
    	
    	return fs;
    }
    
    /**
     * @param files : 파일 타입
     * @return 파일명 타입
     */
    public static String [] getName(File [] files) {
    	String [] fs = new String[files.length];
    	for ( int i = 0; i < fs.length; i++ ) {
    		fs[i] = files[i].getName();
    	}
    	
    	return fs;
    }    
    
    /**
     * getCanonicalPath can throw IOException, and the first one aborts the whole array.
     */
    public static String [] getCanonicalPath(File [] files) throws IOException {
    	String [] fs = new String[files.length];
    	for ( int i = 0; i < fs.length; i++ ) {
    		fs[i] = files[i].getCanonicalPath();
    	}
    	
    	return fs;
    } 
    
    /**
     * Gives null for a non-directory, and File.list also gives null when the directory cannot be
     * read.
     */
    public static String[] getFileList(String directory) {
        File file = new File(directory);
        if(file.isDirectory()) {
            return file.list();
        } else {
            return null;
        }
    }
    
    /**
     * 두 디렉토리 바로 아래의 파일들이 목록 순서대로 모두 같은 내용인지 확인.
     * @param dir1
     * @param dir2
     * @return true if all files are same. otherwise return false
     */    
    public static boolean compareDir(File dir1, File dir2) {
    	// Files are paired by index in listFiles order, which is not guaranteed to be
    	// alphabetical. Only counts and contents are compared, not names.
    	File [] files1 = dir1.listFiles();
    	File [] files2 = dir2.listFiles();
    	
    	if (files1.length != files2.length) {
    		return false;
    	}
    	
    	for ( int i = 0; i < files1.length; i++ ) {
    		if (!compareFile(files1[i], files2[i])) {
    			return false;
    		}
    	} 
    	
    	return true;
    }
    
    /**
     * 두 디렉토리 바로 아래에서 filter를 통과한 파일들이 목록 순서대로 모두 같은 내용인지 확인.
     * @param dir1
     * @param dir2
     * @param filter
     * @return true if all files are same. otherwise return false
     */   
    public static boolean compareDir(File dir1, File dir2, FilenameFilter filter) {
    	// Same index pairing, over the entries the filter accepts.
    	File [] files1 = dir1.listFiles(filter);
    	File [] files2 = dir2.listFiles(filter);
    	
    	if (files1.length != files2.length) {
    		return false;
    	}
    	
    	for ( int i = 0; i < files1.length; i++ ) {
    		if (!compareFile(files1[i], files2[i])) {
    			return false;
    		}
    	} 
    	
    	return true;
    }    
    
    /**
     * Returns false on any read error as well as on differing content. Two empty files are equal.
     */
    public static boolean compareFile(File file1, File file2) {
    	
    	boolean result = true;
    	
    	InputStream in1 = null;
    	InputStream in2 = null;
    	try {
	        in1 = new FileInputStream(file1);
	        in2 = new FileInputStream(file2);
	        
	        int byte1; 
	        int byte2;
	        
	        // 두 스트림을 항상 함께 읽어 길이가 다른 경우도 불일치로 처리
	        while((byte1 = in1.read()) != -1 | (byte2 = in2.read()) != -1) {
	            // If both streams reach the end in the same round, the loop exits with result
	            // still true.
	            if(byte1 != byte2) {
	            	result = false;
	            	break;
	            }
	        }
	    } catch (IOException e) {
	    	result = false;
	    } finally {
	        try {
	            if(in1 != null) in1.close();
	            if(in2 != null) in2.close();
	        } catch(IOException e) {}
	    }
		   
    	return result;
    }
    
    /**
     * 디렉토리 하위에서 이름에 주어진 문자열을 포함하는 항목 리스트를 리턴한다.
     * @param dir
     * @param containName
     * @return
     */
    public static File[] getFilesContainsWith(File dir, final String containName) {
    	return dir.listFiles(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				// The isDirectory test applies to the listed directory, not the entry. So files
				// and subdirectories whose names contain containName both pass, and the match is
				// case-sensitive.
				if (dir.isDirectory() && name.indexOf(containName) > -1) {
					return true;
				} 
				
				return false;
			}    		
    	});
    }
    
	/**
	 * DIR maps to directory paths, including root itself, and FILE maps to file paths. With
	 * isAbsolutePath false, root "/data" and file "/data/a/b.txt" give "/a/b.txt".
	 */
	public static Map list(String rootDir, boolean isAbsolutePath) throws IOException {
		File root = new File(rootDir);
		if (!root.isDirectory()) {
			throw new IOException(rootDir + " is not a directory.");
		}
		
		Map lsMap = new HashMap();
		ArrayList lsDir = new ArrayList();
		ArrayList lsFile = new ArrayList();		
		
		getList(root, lsDir, lsFile);
		
		if (!isAbsolutePath) {
			ArrayList newlsDir = new ArrayList();
			ArrayList newlsFile = new ArrayList();
			// Stripping by length relies on every collected path starting with root's absolute
			// path.
			int prefixOffset = root.getAbsolutePath().length();

			// 디렉토리
			for (int i = 0; i < lsDir.size(); i++) {
				String current = (String)lsDir.get(i);
				String newlist = current.substring(prefixOffset, current.length());
				
				// Root itself strips to an empty string and is dropped here.
				if (newlist.length() > 0) {
					newlsDir.add(newlist);
				}
			}			
			
			// 파일
			for (int i = 0; i < lsFile.size(); i++) {
				String current = (String)lsFile.get(i);
				String newlist = current.substring(prefixOffset, current.length());
				newlsFile.add(newlist);
			}			
			
			lsDir.clear();
			lsFile.clear();
			
			lsDir.addAll(newlsDir);
			lsFile.addAll(newlsFile);
		}
		
		lsMap.put(DIR, lsDir);
		lsMap.put(FILE, lsFile);

		return lsMap;
	}
	
	/**
	 * Depth-first: a directory is added before its contents.
	 */
	private static void getList(File parent, ArrayList lsDir, ArrayList lsFile) {
		File [] childList = parent.listFiles();
		lsDir.add(parent.getAbsolutePath());
		
		for (int i = 0; i < childList.length; i++) {			
			if (childList[i].isDirectory()) {
				getList(childList[i], lsDir, lsFile);
			} else {
				lsFile.add(childList[i].getAbsolutePath());
			}
		}
	}
	
}
